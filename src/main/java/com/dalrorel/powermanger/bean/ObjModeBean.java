/*
 * Envelope of a server reply: a string Code, a message Msg and typed Data, where code 0 means
 * success to ApiCallback.
 */
package com.dalrorel.powermanger.bean;

/**
 * 接口网络返回数据 是否  成功
 * <p/>
 * 0-成功
 */
public class ObjModeBean<T> {
    /**
     * Kept as a String; ApiCallback converts it with Integer.valueOf.
     */
    private String Code;
    private String Msg;
    private T Data;

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }
}
