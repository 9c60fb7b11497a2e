/*
 * Receives WeChat's callback intents and passes them to IWXAPI.handleIntent. onResp turns a pay
 * response's errCode into a PayResultEvent on the default EventBus. Every response, pay or not,
 * finishes the activity, so it lives for a single callback.
 */
package com.dalrorel.powermanger.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalrorel.powermanger.bean.PayResultEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Opened by WeChat with the pay result; posts it (0 paid, -1 failed, -2 cancelled) as a
 * PayResultEvent for PayActivity and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /** Same placeholder id MyApplication gives PlatformConfig.setWeixin. */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the newest callback when the activity is reused instead
        // of recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayResultEvent event = new PayResultEvent();
            // errCode passes through unchanged, so subscribers see the SDK's own result codes.
            event.setPayResult(resp.errCode);
            EventBus.getDefault().post(event);
        }
        finish();
    }
}
