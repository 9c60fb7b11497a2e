/*
 * Passes tag and message unchanged to android.util.Log at info or debug level, through one shared
 * instance.
 */
package com.dalrorel.commonlib.util;

import android.util.Log;

/**
 * Logging through android.util.Log.
 */
public class LogUtil {

    private static final LogUtil INSTANCE = new LogUtil();

    public static LogUtil getInstance() {
        return INSTANCE;
    }

    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
