package com.dalrorel.powermanger.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 订单签名: payinfo for Alipay, the other fields for WeChat pay.
 */
public class SignBean {
    private String payinfo;

    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;
    @SerializedName("package")
    public String packageValue;

    public String getPayinfo() {
        return payinfo;
    }
}
