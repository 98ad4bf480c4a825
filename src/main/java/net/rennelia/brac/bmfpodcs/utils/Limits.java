package net.rennelia.brac.bmfpodcs.utils;

import net.rennelia.brac.bmfpodcs.App;

public class Limits {

    /** Inclusive age range, in full years, of the insurer of a double insurance. */
    public static final int DOUBLE_INSURER_MIN_AGE = 18;
    public static final int DOUBLE_INSURER_MAX_AGE = 60;

    /** The app's string resource formatted with the arguments. */
    public static String getString(int resId, Object... args) {
        return App.instance.getString(resId, args);
    }
}
