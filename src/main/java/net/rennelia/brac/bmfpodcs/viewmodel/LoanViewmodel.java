/*
 * Gives the loan screens their data. Form configuration and CSI records come from the shared
 * database as LiveData, and the insurance product id comes from the preferences.
 * getPremiumCalculation posts a request to the premium server on a new thread and delivers the
 * result through its own LiveData.
 */
package net.rennelia.brac.bmfpodcs.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.rennelia.brac.bmfpodcs.database.PoDcsDb;
import net.rennelia.brac.bmfpodcs.database.entites.CsiEntity;
import net.rennelia.brac.bmfpodcs.database.entites.FormConfigEntity;
import net.rennelia.brac.bmfpodcs.database.model.PremiumAmountResponse;
import net.rennelia.brac.bmfpodcs.utils.MyPreferences;

public class LoanViewmodel extends AndroidViewModel {

    private static final String TAG = "LoanViewmodel";
    /**
     * Taken once, when the ViewModel is created, from the process-wide instance.
     */
    private final PoDcsDb poDcsDb;

    public LoanViewmodel(@NonNull Application application) {
        super(application);
        poDcsDb = PoDcsDb.getInstance(application);
    }

    public LiveData<List<FormConfigEntity>> getLoanFormList() {
        return poDcsDb.loanDao().getLoanFormList();
    }

    public LiveData<CsiEntity> getloancsi(String loanId) {
        return poDcsDb.loanDao().getLoanCsi(loanId);
    }

    /** The proposal's insurance product id, as the loan-proposal start received it. */
    public String getInsuranceProductId() {
        // Null when the proposal start stored none.
        return MyPreferences.get(getApplication()).getString(MyPreferences.INSURANCE_PRODUCT_ID, null);
    }

    /**
     * Posts the premium server's answer, asked off the main thread. When the server can't be reached
     * or refuses, the request itself is posted: its status is unset (0).
     */
    public LiveData<PremiumAmountResponse> getPremiumCalculation(PremiumAmountResponse request) {
        // A new LiveData per call, so each call starts its own thread and reports separately.
        MutableLiveData<PremiumAmountResponse> answer = new MutableLiveData<>();
        // Read on the calling thread before the worker starts; the default applies when no server
        // is set.
        String server = MyPreferences.get(getApplication()).getString(MyPreferences.PREMIUM_SERVER, MyPreferences.DEFAULT_PREMIUM_SERVER);
        // Network access on the main thread throws NetworkOnMainThreadException, so the request
        // runs on this separate thread.
        new Thread(() -> {
            PremiumAmountResponse response = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(server).openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                // Needed before getOutputStream can send a body.
                connection.setDoOutput(true);
                // Closing the stream finishes the body before the response code is read.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(new Gson().toJson(request).getBytes(StandardCharsets.UTF_8));
                }
                // Any status other than 200 leaves response null, so the request is posted
                // instead.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                        // Gson returns null for an empty body, which also falls back to the
                        // request.
                        response = new Gson().fromJson(in, PremiumAmountResponse.class);
                    }
                }
            } catch (IOException | JsonParseException e) {
                Log.e(TAG, "premium request failed", e);
            }
            // postValue is used because this runs off the main thread; observers receive the value
            // on the main thread.
            answer.postValue(response != null ? response : request);
        }).start();
        return answer;
    }
}
