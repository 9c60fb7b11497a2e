/*
 * Copies each field of a server-signed SignBean one to one into a PayReq and sends it. Nothing is
 * checked or signed locally, so empty fields go out unchanged. The activity serves only as the
 * context for the API object.
 */
package com.dalrorel.powermanger.pay;

import android.app.Activity;

import com.dalrorel.powermanger.bean.SignBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a server-signed order to WeChat. The result comes back through
 * wxapi.WXPayEntryActivity as a PayResultEvent.
 */
public class WechatPayer {
    private final Activity activity;

    public WechatPayer(Activity activity) {
        this.activity = activity;
    }

    public void pay(SignBean sign) {
        // The API object is created and registered with the appid from each order, so the app id
        // comes from the server reply, not from a constant.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, sign.appid);
        api.registerApp(sign.appid);
        PayReq req = new PayReq();
        req.appId = sign.appid;
        req.partnerId = sign.partnerid;
        req.prepayId = sign.prepayid;
        req.packageValue = sign.packageValue;
        req.nonceStr = sign.noncestr;
        req.timeStamp = sign.timestamp;
        req.sign = sign.sign;
        api.sendReq(req);
    }
}
