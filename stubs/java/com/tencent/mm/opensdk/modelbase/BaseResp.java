package com.tencent.mm.opensdk.modelbase;

/** Stand-in for WeChat's BaseResp (not served by any registry here): WeChat's answer. */
public abstract class BaseResp {

    /** 0 done, -1 failed, -2 cancelled by the user. */
    public int errCode;

    /** The ConstantsAPI type of the request answered. */
    public abstract int getType();
}
