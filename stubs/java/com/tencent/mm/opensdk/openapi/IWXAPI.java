package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/** Stand-in for WeChat's IWXAPI (not served by any registry here). */
public interface IWXAPI {

    boolean registerApp(String appId);

    /** Hands the request to WeChat, which answers by opening the app's wxapi entry activity. */
    boolean sendReq(BaseReq req);

    /** Passes WeChat's answer carried by the intent to the handler; false when it carries none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
