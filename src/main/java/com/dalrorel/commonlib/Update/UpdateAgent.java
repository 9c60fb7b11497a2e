/*
 * Builds a JSON check request from the installed versionCode of packageName, sends it with OkHttp
 * off the main thread, and turns the reply into one status code. Every outcome, including failures
 * before any request is made, goes through deliver, which posts to the main looper. For status 3,
 * deliver shows a dialog, and the listener hears only from that dialog's dismiss listener. The
 * listener must be set before update is called; serverUrl is static, so all instances share it.
 */
package com.dalrorel.commonlib.Update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asks the update service (POST {@link #serverUrl}/App/CheckUpdate) for a newer version of a
 * package and reports the outcome to the {@link UpdateListener}, once, on the main thread:
 * 1 up to date, 2 reply refused or unusable, 3 newer version (after its dialog closed),
 * 4 request failed.
 */
public class UpdateAgent {

    /** Address of the update service, e.g. "http://host:port"; null = none (status 4). */
    public static String serverUrl;

    private String packageName;
    private UpdateListener listener;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUpdateListener(UpdateListener listener) {
        this.listener = listener;
    }

    /** Starts the check in the background; the listener is never called from here. */
    public void update(final Activity activity) {
        final Handler main = new Handler(Looper.getMainLooper());
        // HttpUrl.parse returns null for a string it cannot parse, so a malformed serverUrl gives
        // status 4 just like a null one.
        HttpUrl base = serverUrl == null ? null : HttpUrl.parse(serverUrl);
        // If the package is not installed, or the lookup throws for any other reason, base is
        // cleared and the check ends with status 4 without a request.
        int code = 0;
        try {
            code = activity.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            base = null;
        }
        final int installed = code;
        if (base == null) {
            // Even this early failure is posted instead of calling the listener directly, so the
            // listener always runs later, on the main thread.
            deliver(main, activity, 4, null);
            return;
        }
        // The body becomes {"Data":{"package":...,"versionCode":"12"}}. versionCode is sent as a
        // string, and LinkedHashMap keeps this key order.
        Map<String, String> data = new LinkedHashMap<>();
        data.put("package", packageName);
        data.put("versionCode", String.valueOf(installed));
        String json = new Gson().toJson(Collections.singletonMap("Data", data));
        Request request = new Request.Builder().url(base.resolve("/App/CheckUpdate"))
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, activity, 4, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ObjModeBean bean = null;
                // The response is always closed. A non-2xx reply, an unreadable body or unparsable
                // JSON leaves bean null, and an empty body also parses to null, so each of these
                // gives status 4.
                try (Response r = response) {
                    if (r.isSuccessful()) bean = new Gson().fromJson(r.body().string(), ObjModeBean.class);
                } catch (Exception e) {
                    bean = null;
                }
                int status;
                // The checks run in this order, so a refused Code wins over any version data. With
                // installed 12 and Code "0": server versionCode 12 gives 1, 13 with an empty url
                // gives 2, and 13 with a url gives 3.
                if (bean == null) status = 4;
                else if (!"0".equals(bean.Code)) status = 2;
                else if (bean.Data == null || bean.Data.versionCode <= installed) status = 1;
                else if (TextUtils.isEmpty(bean.Data.url)) status = 2;
                else status = 3;
                deliver(main, activity, status, bean);
            }
        });
    }

    /** On the main thread: status 3 offers the version first, then reports once it closed. */
    private void deliver(Handler main, final Activity activity, final int status, final ObjModeBean bean) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // When the activity is finishing, no dialog is shown and status 3 goes straight to
                // the listener.
                if (status == 3 && !activity.isFinishing()) {
                    offer(activity, bean);
                } else {
                    listener.onUpdateReturned(status, bean);
                }
            }
        });
    }

    /**
     * Both buttons and a back press dismiss the dialog, so onDismiss reports 3 exactly once in
     * each case. With the positive button, the url is opened first.
     */
    private void offer(final Activity activity, final ObjModeBean bean) {
        final ObjModeBean.Version version = bean.Data;
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本" + (version.versionName == null ? "" : " " + version.versionName))
                .setMessage(version.note)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.url)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        listener.onUpdateReturned(3, bean);
                    }
                })
                .show();
    }
}
