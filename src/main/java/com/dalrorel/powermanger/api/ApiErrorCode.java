package com.dalrorel.powermanger.api;

/**
 * Client-side codes, 90 to 94, that ApiCallback.onFailure passes to onError when a failure carries
 * no server code.
 */
public class ApiErrorCode {

    /**
     * 无法与服务器建立连接
     */
    public static final int NETWORK_CONNECT_ERROR = 90;
    /**
     * 网络连接超时
     */
    public static final int TIMEOUT_ERROR = 91;
    /**
     * 运行时异常
     */
    public static final int RUNTIME_ERROR = 92;
    /**
     * 解析错误
     */
    public static final int PARSE_ERROR = 93;
    /**
     * 网络异常
     */
    public static final int NETWORK_ERROR = 94;
}
