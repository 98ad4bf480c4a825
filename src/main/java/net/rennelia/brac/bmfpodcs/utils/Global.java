/*
 * Static helpers shared by the screens. They keep proposal state in static fields, read the
 * proposal ids back from the preferences and check the network. They also fill and select spinners
 * from the dropdown table through SyncDao. The static fields last only as long as the process, and
 * are null until LoanProposalActivity sets them.
 */
package net.rennelia.brac.bmfpodcs.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.rennelia.brac.bmfpodcs.database.PoDcsDb;
import net.rennelia.brac.bmfpodcs.database.model.Instalment;

public class Global {

    /** Set by the loan-proposal start from the proposal it opens. */
    public static String BranchCode;
    public static Instalment instalment;

    /**
     * 0 when no value was ever stored.
     */
    public static int getProcessID(Context context) {
        return MyPreferences.get(context).getInt(MyPreferences.PROCESS_ID, 0);
    }

    public static int getPrerequisiteID(Context context) {
        return MyPreferences.get(context).getInt(MyPreferences.PREREQUISITE_ID, 0);
    }

    public static boolean isNetworkAvailable(Activity activity) {
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // unavailable.
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** "Select" followed by the dropdown labels of that type, set on the spinner. */
    public static ArrayAdapter<String> setpSpinnerData(Context context, String type, ArrayAdapter<String> adapter, Spinner spinner) {
        // "Select" takes position 0, so the label at index i of the query result appears at
        // spinner position i + 1.
        List<String> items = new ArrayList<>();
        items.add("Select");
        // Runs the query on the calling thread, which the database permits.
        items.addAll(Arrays.asList(PoDcsDb.getInstance(context).syncDao().getDropdownData(type)));
        // The passed adapter is replaced, so callers must keep the returned one for
        // setSpinnerValue.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, items);
        spinner.setAdapter(adapter);
        return adapter;
    }

    public static void setSpinnerValue(ArrayAdapter<String> adapter, String value, Spinner spinner) {
        // Finds the value by equals on the label, giving -1 when it's absent. In that case the
        // current selection stays.
        int position = adapter.getPosition(value);
        if (position >= 0) {
            spinner.setSelection(position);
        }
    }

    public static void setEditTextValue(String value, EditText editText) {
        // A null value leaves the field's existing text.
        if (value != null) {
            editText.setText(value);
        }
    }

    /** The dropdown label of that id and type. */
    public static String getTypeValueFromID(Context context, int id, String type) {
        // Null when no row matches.
        return PoDcsDb.getInstance(context).syncDao().getDropdownLabel(id, type);
    }
}
