package com.umeng.socialize;

import android.content.Context;

/** Stand-in for UMeng's UMShareAPI (not served by any registry here): nothing to set up. */
public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }
}
