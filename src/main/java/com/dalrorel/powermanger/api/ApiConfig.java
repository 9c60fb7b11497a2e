/*
 * Holds the base URL that ServiceFactory builds every service against, and selects it from the run
 * environment saved in preferences. initEnvironment reads RUN_ENVIRONMENT through SpUtils and
 * overwrites the static baseUrl, so it must run before services are created.
 */
package com.dalrorel.powermanger.api;

import android.content.Context;
import android.text.TextUtils;

import com.dalrorel.powermanger.util.SpUtils;

public class ApiConfig {

    public static final String RUN_ENVIRONMENT = "RunEnvironment";
    public static final String ENVIRONMENT_DEV = "EnvironmentDev";
    public static final String ENVIRONMENT_TEST = "EnvironmentTest";
    public static final String ENVIRONMENT_STAGE = "EnvironmentStage";
    public static final String ENVIRONMENT_ONLINE = "EnvironmentOnline";

    /**
     * Services built before a later change keep the URL they were built with, since ServiceFactory
     * reads this only at creation.
     */
    public static String baseUrl = "https://api.example";//online正式

    /**
     * 初始化网络库环境
     */
    public static void initEnvironment(Context context) {
        String environment = SpUtils.getString(context, ApiConfig.RUN_ENVIRONMENT);
        // Matching ignores case; a stored value matching none of the four constants leaves baseUrl
        // unchanged, while a null or empty value resets it to the online URL.
        if (!TextUtils.isEmpty(environment)) {
            if (environment.equalsIgnoreCase(ENVIRONMENT_DEV)) {
                baseUrl = "http://192.168.206.191:20031";//dev开发
            }
            if (environment.equalsIgnoreCase(ENVIRONMENT_TEST)) {
                baseUrl = "http://192.168.206.192:20001";//test 测试
            }
            if (environment.equalsIgnoreCase(ENVIRONMENT_STAGE)) {
                baseUrl = "https://api-test.example";//stage 阶段
            }
            if (environment.equalsIgnoreCase(ENVIRONMENT_ONLINE)) {
                baseUrl = "https://api.example";//online正式
            }
        } else {
            baseUrl = "https://api.example";//online正式
        }
    }
}
