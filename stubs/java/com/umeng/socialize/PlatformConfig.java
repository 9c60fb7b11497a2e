package com.umeng.socialize;

/** Stand-in for UMeng's PlatformConfig (not served by any registry here): the keys are not needed. */
public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }
}
