/*
 * Startup screen that sends several asynchronous requests together: a login with the saved
 * account, base data, the city list, and an app update check when there is a network connection
 * and storage permission. Each request adds one to pendingRequests, and every reply or failure
 * callback takes one away. enterMainIfReady opens MainActivity and finishes once the count is
 * zero. A 5-second CountDownTimer forces the count to zero, which caps how long the screen waits.
 * Successful replies store base data, replace the saved city list and refresh the stored sign-in
 * row.
 */
package com.dalrorel.powermanger;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.google.gson.Gson;
import com.dalrorel.commonlib.Update.ObjModeBean;
import com.dalrorel.commonlib.Update.UpdateAgent;
import com.dalrorel.commonlib.Update.UpdateListener;
import com.dalrorel.commonlib.util.LogUtil;
import com.dalrorel.powermanger.bean.BaseDateListBean;
import com.dalrorel.powermanger.bean.LoginBean;
import com.dalrorel.powermanger.data.CityBean;
import com.dalrorel.powermanger.data.SignInfo;
import com.dalrorel.powermanger.presenter.SplashPresenter;
import com.dalrorel.powermanger.util.NetworkUtils;
import com.dalrorel.powermanger.util.SpUtils;
import com.dalrorel.powermanger.view.DataView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class SplashActivity extends Activity implements DataView {

    /**
     * Without a network connection, the activity finishes itself after this many milliseconds.
     */
    private static final int SPLASH_DELAY_MS = 1000;
    /**
     * Request flags passed to the presenter. They come back as flag in loadDataOKWithCode and tell
     * the city-list reply apart from the login reply.
     */
    private final int cityListRequest = 1, loginRequest = 2;
    /**
     * Nothing in this class sets it to true, so back presses are forwarded.
     */
    private boolean backPressBlocked = false;
    /**
     * Counts outstanding requests, for example 4 with a saved account and an update check. Four
     * callbacks bring it to 0, and the last one opens MainActivity.
     */
    private volatile int pendingRequests = 0;
    private SignInfo signInfo;
    /**
     * Runs for 5000 ms with 500 ms ticks. onTick is empty, so only onFinish matters.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(5000, 500) {
        @Override
        public void onTick(final long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // time limit reached: stop waiting for pending requests
            pendingRequests = 0;
            // Because the count was just forced to zero, this call always opens MainActivity. A
            // reply that arrives later drops the count below zero, so its own enterMainIfReady
            // does nothing.
            enterMainIfReady();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The presenter must exist before the three load methods below, because each of them sends
        // its request through dataLoader.
        dataLoader = new SplashPresenter(this);
        loginWithSavedAccount();
        loadBaseData();
        loadLevelData();
        if (NetworkUtils.isNetworkAvailable(this)) {
            //write external storage permission
            if (ContextCompat.checkSelfPermission(SplashActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // On this path no update check starts, so nothing is added to the count for it.
                ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 26);
            } else {
                checkAppUpdate();
            }
        } else {
            // Finishing after the delay also triggers onDestroy, which cancels the timer and
            // detaches the presenter.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    finish();
                }
            }, SPLASH_DELAY_MS);
        }
        // The timer starts on every path, after all requests have been sent.
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching keeps late presenter callbacks away from a destroyed activity. The timer is
        // nulled, so enterMainIfReady skips its cancel call afterwards.
        if (dataLoader != null) dataLoader.detachView();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void loadBaseData() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "0");
        dataLoader.loadBaseData(map);
        // The count is raised after each request is sent, and each request gets exactly one
        // decrement in a callback.
        pendingRequests++;
    }

    private void loadLevelData() {
        Map<String, String> map = new HashMap<>();
        map.put("level", "2");
        // Asks for the level "2" list under cityListRequest, so loadDataOKWithCode can recognise
        // the reply.
        dataLoader.loadCityList(cityListRequest, map);
        pendingRequests++;
    }

    private void loginWithSavedAccount() {
        // Only the first stored SignInfo row is used. With no row, no login is sent and the count
        // stays the same.
        signInfo = SignInfo.findFirst(SignInfo.class);
        if (signInfo != null) {
            Map<String, String> map = new HashMap<>();
            map.put("mobile", signInfo.getMobile());
            map.put("password", signInfo.getPassword());
            // The loginRequest reply updates the stored SignInfo.
            dataLoader.requestInfo(loginRequest, map);
            pendingRequests++;
        }
    }

    private void enterMainIfReady() {
        if (pendingRequests == 0) {
            // Cancelling stops onFinish from starting MainActivity a second time.
            if (countDownTimer != null) countDownTimer.cancel();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    private void checkAppUpdate() {
        UpdateAgent agent = new UpdateAgent();
        agent.setPackageName(getPackageName());
        agent.setUpdateListener(new UpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatusCode, ObjModeBean updateInfo) {
                LogUtil.getInstance().i("update_end", new Date(System.currentTimeMillis()) + "");
                // The update reply is counted as finished whatever the status. Status 1 tries to
                // enter straight away, statuses 2, 3 and 4 check the phone-state permission first,
                // and any other status waits for the remaining callbacks or the timer.
                pendingRequests--;
                switch (updateStatusCode) {
                    case 1:
                        enterMainIfReady();
                        break;
                    case 2:
                    case 3:
                        requestPhoneStatePermission();
                        break;
                    case 4:
                        requestPhoneStatePermission();
                        break;
                    default:
                        break;
                }
            }
        });
        LogUtil.getInstance().i("update_start", new Date(System.currentTimeMillis()) + "");
        agent.update(this);
        pendingRequests++;
    }

    private void requestPhoneStatePermission() {
        if (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 24. On this path entry depends on the other callbacks or the timer.
            ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 24);
        } else {
            enterMainIfReady();
        }
    }

    @Override
    public void onBackPressed() {
        if (!backPressBlocked) super.onBackPressed();
    }

    @Override
    public void showData(com.dalrorel.powermanger.bean.ObjModeBean objModeBean) {
        // A null bean or null data skips storing but still counts as a reply.
        if (objModeBean != null && objModeBean.getData() != null) {
            MyApplication.baseDateList = (BaseDateListBean) objModeBean.getData();
            String json = new Gson().toJson(MyApplication.baseDateList);
            LogUtil.getInstance().i("BaseData", json);
            // The same JSON is kept both in SharedPreferences and in MyApplication.baseDateList.
            SpUtils.putValue(this, "BaseData", json);
        }
        pendingRequests--;
        enterMainIfReady();
    }

    @Override
    public void loadDataOKWithCode(int flag, com.dalrorel.powermanger.bean.ObjModeBean bean) {
        // The city-list reply is treated as successful only when its code is the string "0".
        if (flag == cityListRequest && bean != null && bean.getCode().equals("0")) {
            List<CityBean> cityBeanList = new ArrayList<>();
            try {
                cityBeanList = (List<CityBean>) bean.getData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Old cities are deleted only when the new list has entries, so an empty reply leaves
            // the stored list as it was.
            if (cityBeanList.size() > 0) CityBean.deleteAll(CityBean.class);
            DataSupport.saveAll(cityBeanList);
        }
        if (flag == loginRequest && bean != null && bean.getData() != null) {
            LoginBean loginBean = (LoginBean) bean.getData();
            // Falls back to the stored row in case signInfo was not loaded in
            // loginWithSavedAccount.
            if (signInfo == null) signInfo = SignInfo.findFirst(SignInfo.class);
            // Copies the type, id, mobile and parent id from the login reply. The stored password
            // is left unchanged.
            signInfo.setType(loginBean.mu_type);
            signInfo.setMu_id(loginBean.mu_id);
            signInfo.setMobile(loginBean.mobile);
            signInfo.setParent_id(loginBean.parent_id);
            signInfo.save();
        }
        // Every success callback counts down, whatever the flag or the contents of the reply.
        pendingRequests--;
        enterMainIfReady();
    }

    @Override
    public void loadDataFailureWithCode(int flag, String msg) {
        // A failed request also counts as finished, so one failure does not block entry to
        // MainActivity.
        pendingRequests--;
        enterMainIfReady();
    }

    /**
     * Set in onCreate. It is used by the load methods and detached in onDestroy.
     */
    SplashPresenter dataLoader;
}
