package com.tencent.mm.opensdk.constants;

/** Stand-in for WeChat's ConstantsAPI (not served by any registry here): request types. */
public interface ConstantsAPI {

    int COMMAND_PAY_BY_WX = 5;
}
