package net.rennelia.brac.bmfpodcs.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A form-config label carries both texts as JSON, {"en":"Insurer name","bn":"..."}. A label that
 * isn't in that form is the same in both languages.
 */
public class LabelParing {

    /** The English text, which the screens compare with their row names. */
    public static String getLevelDataParsing(String label) {
        return text(label, "en");
    }

    /** The text in the app's language. */
    public static String setLabelLanguage(Context context, String label) {
        return text(label, MyPreferences.isEnglish(context) ? "en" : "bn");
    }

    private static String text(String label, String language) {
        try {
            return new JSONObject(label).getString(language);
        } catch (JSONException e) {
            return label;
        }
    }
}
