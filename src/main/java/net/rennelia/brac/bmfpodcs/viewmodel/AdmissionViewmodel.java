/*
 * Passes the Application to AndroidViewModel only; it holds no state and runs no queries.
 */
package net.rennelia.brac.bmfpodcs.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class AdmissionViewmodel extends AndroidViewModel {

    public AdmissionViewmodel(@NonNull Application application) {
        super(application);
    }
}
