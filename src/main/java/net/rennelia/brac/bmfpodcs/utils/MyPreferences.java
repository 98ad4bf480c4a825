package net.rennelia.brac.bmfpodcs.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings; the loan-proposal start stores the proposal's ids here. */
public class MyPreferences {

    public static final String LANGUAGE = "language";
    public static final String PROCESS_ID = "processId";
    public static final String PREREQUISITE_ID = "prerequisiteId";
    public static final String INSURANCE_PRODUCT_ID = "insuranceProductId";
    public static final String PREMIUM_SERVER = "premiumServer";
    /** The premium server stand-in of stubs/ on this machine. */
    public static final String DEFAULT_PREMIUM_SERVER = "http://localhost:8089/premium";

    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** English unless the language is set to Bangla ("bn"). */
    public static boolean isEnglish(Context context) {
        return !"bn".equals(get(context).getString(LANGUAGE, "en"));
    }
}
