/*
 * Builds a signed request envelope around a payload. The constructors set fixed Action, AppKey,
 * Format, Platform and SignMethod values and stamp the current time and app version. They then
 * store an md5 of a string built from those values placed between two copies of the secret. The
 * constructor without data signs an empty data part. The setters do not re-sign, so changing any
 * field after construction leaves Sign computed from the old values.
 */
package com.dalrorel.powermanger.bean;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrorel.powermanger.util.CommonUtils;

public class Request<T>{

    private String Action;
    private String AppKey;
    /**
     * Payload. The first constructor signs its Gson JSON text, not its toString output.
     */
    private T Data;
    private String Format;
    private String Platform;
    private String SignMethod;
    private String Timestamp;
    private String Version;
    private String Sign;

    public String getAction() {
        return Action;
    }

    public void setAction(String Action) {
        this.Action = Action;
    }

    public String getAppKey() {
        return AppKey;
    }

    public void setAppKey(String AppKey) {
        this.AppKey = AppKey;
    }

    public T getData() {
        return Data;
    }

    public void setData(T Data) {
        this.Data = Data;
    }

    public String getFormat() {
        return Format;
    }

    public void setFormat(String Format) {
        this.Format = Format;
    }

    public String getPlatform() {
        return Platform;
    }

    public void setPlatform(String Platform) {
        this.Platform = Platform;
    }

    public String getSignMethod() {
        return SignMethod;
    }

    public void setSignMethod(String SignMethod) {
        this.SignMethod = SignMethod;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String Timestamp) {
        this.Timestamp = Timestamp;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String Sign) {
        this.Sign = Sign;
    }

    @Override
    public String toString() {
        return "Request{" +
                "Action='" + Action + '\'' +
                ", AppKey='" + AppKey + '\'' +
                ", Data=" + Data +
                ", Format='" + Format + '\'' +
                ", Platform='" + Platform + '\'' +
                ", SignMethod='" + SignMethod + '\'' +
                ", Timestamp='" + Timestamp + '\'' +
                ", Version='" + Version + '\'' +
                ", Sign='" + Sign + '\'' +
                '}';
    }

    /**
     * Parameter names go into the sign string in a fixed order, each followed directly by its
     * value. For example, with Action empty the segment is "action" with nothing after it, then
     * "app_keyshop". Changing any name, order or default here changes every signature.
     */
    public Request(Context context, String app_secret, T data) {
        this.Data=data;
        Action="";
        AppKey="shop";
        Format="json";
        Platform="Android";
        SignMethod="md5";
        // setTimestamp below stores this same value, so the timestamp sent matches the one signed.
        String timestamp=System.currentTimeMillis()+"";

        // 签名串: 密钥 + 各参数名与值 + 密钥, 再取 md5
        StringBuffer sb = new StringBuffer();
        sb.append(app_secret);
        sb.append("action").append(Action);
        sb.append("app_key").append(AppKey);
        // The signature covers this exact JSON text, so the field order and formatting that Gson
        // produces with default settings are part of what gets signed.
        sb.append("data").append(new Gson().toJson(data));
        sb.append("format").append(Format);
        sb.append("platform").append(Platform);
        sb.append("sign_method").append(SignMethod);
        sb.append("timestamp").append(timestamp);
        // getVersionName is called again below to fill Version, and both calls must return the
        // same text for Sign to match the stored field.
        sb.append("version").append(CommonUtils.getVersionName(context));
        sb.append(app_secret);
        setTimestamp(timestamp);
        setVersion(CommonUtils.getVersionName(context));
        setSign(CommonUtils.md5(sb.toString()));

    }

    /**
     * Works like the other constructor but for requests without a payload. Data stays null, and
     * the data segment is "data" with nothing after it rather than Gson's text for null.
     */
    public Request(Context context, String app_secret) {
        this.Data=null;
        Action="";
        AppKey="shop";
        Format="json";
        Platform="Android";
        SignMethod="md5";
        String timestamp=System.currentTimeMillis()+"";

        StringBuffer sb = new StringBuffer();
        sb.append(app_secret);
        sb.append("action").append(Action);
        sb.append("app_key").append(AppKey);
        sb.append("data").append("");
        sb.append("format").append(Format);
        sb.append("platform").append(Platform);
        sb.append("sign_method").append(SignMethod);
        sb.append("timestamp").append(timestamp);
        sb.append("version").append(CommonUtils.getVersionName(context));
        sb.append(app_secret);
        setTimestamp(timestamp);
        setVersion(CommonUtils.getVersionName(context));
        setSign(CommonUtils.md5(sb.toString()));

    }
}
