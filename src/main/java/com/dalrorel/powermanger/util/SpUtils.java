package com.dalrorel.powermanger.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings kept in one SharedPreferences file.
 */
public class SpUtils {

    private static final String FILE = "settings";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The stored value, or "" when absent. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /** Stores the value; returns whether it was written. */
    public static boolean putValue(Context context, String key, String value) {
        return prefs(context).edit().putString(key, value).commit();
    }
}
