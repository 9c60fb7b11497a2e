package com.dalrorel.powermanger.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Runs an Alipay payment off the main thread and reports 0 (paid), -2 (cancelled) or -1 (failed)
 * back on the main thread.
 */
public class AlipayPayer {

    public interface AlipayCallback {
        void onAliPayResult(int resultCode);
    }

    private final Activity activity;
    private final AlipayCallback callback;

    public AlipayPayer(Activity activity, AlipayCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** @param orderInfo the signed order string from the server (SignBean.payinfo) */
    public void pay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                String status = result == null ? null : result.get("resultStatus");
                final int code = "9000".equals(status) ? 0 : "6001".equals(status) ? -2 : -1;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAliPayResult(code);
                    }
                });
            }
        }).start();
    }
}
