package com.umeng.socialize;

import android.app.Dialog;

/** Stand-in for UMeng's Config (not served by any registry here). */
public class Config {

    /** The progress dialog the app hands to the share SDK. */
    public static Dialog dialog;
}
