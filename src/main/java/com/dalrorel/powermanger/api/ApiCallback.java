/*
 * Adapts Retrofit's Callback to two outcomes, onSuccess and onError, for replies wrapped in
 * ObjModeBean. onResponse calls onSuccess only when the HTTP call succeeded, a body exists and its
 * code parses to 0; a nonzero code goes to onError with the server's code and message. Missing
 * bodies and HTTP error statuses become exceptions sent through onFailure, which maps the
 * exception type to an ApiErrorCode constant and a fixed message.
 */
package com.dalrorel.powermanger.api;

import com.google.gson.JsonSyntaxException;
import com.dalrorel.powermanger.bean.ObjModeBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

public abstract class ApiCallback<T extends ObjModeBean> implements Callback<T> {

    /**
     * 请求失败或返回码非0时回调
     */
    public abstract void onError(int err_code, String err_msg);

    public abstract void onSuccess(Response<T> response);


    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                // getCode returns a String, so a null or non-numeric code makes Integer.valueOf
                // throw NumberFormatException, which this method does not catch.
                Integer status = Integer.valueOf(response.body().getCode());
                if (status == 0) {
                    onSuccess(response);
                } else {
                    onError(Integer.valueOf(response.body().getCode()), response.body().getMsg());
                }
            } else {
                // A successful status with no body is reported as a parse error, because onFailure
                // maps JsonSyntaxException to PARSE_ERROR.
                onFailure(call, new JsonSyntaxException("data parser error"));
            }
        } else {
            // A plain Exception is neither a network type nor a RuntimeException, so non-2xx
            // statuses end up as NETWORK_ERROR.
            onFailure(call, new Exception("response error,detail = " + response.raw().toString()));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // The order of tests matters: JsonSyntaxException is a RuntimeException subclass, so
        // checking RuntimeException first would report parse errors as RUNTIME_ERROR.
        if (t instanceof SocketTimeoutException) { // 请求超时
            onError(ApiErrorCode.TIMEOUT_ERROR, "连接超时，稍后重试");
        } else if (t instanceof ConnectException) { // 连接错误
            onError(ApiErrorCode.NETWORK_CONNECT_ERROR, "网络连接错误");
        } else if (t instanceof JsonSyntaxException) { // 解析错误
            onError(ApiErrorCode.PARSE_ERROR, "返回数据格式错误");
        } else if (t instanceof RuntimeException) {
            onError(ApiErrorCode.RUNTIME_ERROR, "无法访问，稍后重试");
        } else {
            onError(ApiErrorCode.NETWORK_ERROR, "网络异常");
        }
    }
}
