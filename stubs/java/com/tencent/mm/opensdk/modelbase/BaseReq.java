package com.tencent.mm.opensdk.modelbase;

/** Stand-in for WeChat's BaseReq (not served by any registry here): a request to WeChat. */
public abstract class BaseReq {

    /** One of the ConstantsAPI types. */
    public abstract int getType();
}
