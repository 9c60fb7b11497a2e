/*
 * Posts a local image file to /Upload/HeadPic with OkHttp and reports the outcome to one
 * registered UploadCallback. uploadImage captures the callback current at call time and enqueues
 * the request on OkHttp's threads. Both the failure path and the response path end in deliver,
 * which posts to the main looper before calling back. A result counts as success only when the
 * HTTP status is successful, the JSON parses as ObjModeBean<String>, its code is "0" and its data
 * is not empty; anything else becomes uploadFail.
 */
package com.dalrorel.powermanger.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalrorel.powermanger.api.ApiConfig;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads an avatar image (a {@code file://} Uri) to /Upload/HeadPic as raw image/jpeg bytes.
 * The reply's Data is the stored relative path. Every callback runs on the main thread.
 */
public class ImageUploader {

    public interface UploadCallback {
        void setUploadProgress(long bytesWritten, long totalSize);

        void uploadSuccess(String url);

        void uploadFail();
    }

    /**
     * Created on first use by getInstance, which ignores its Context argument.
     */
    private static ImageUploader instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UploadCallback callback;

    public static synchronized ImageUploader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageUploader();
        }
        return instance;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    public void uploadImage(Uri uri) {
        // Captured now, so a later setCallback does not redirect the result of an upload already
        // in flight.
        final UploadCallback cb = callback;
        final File file = new File(uri.getPath());
        // File.length() gives 0 for a missing file, and deliver then skips the progress report.
        final long total = file.length();
        Request request = new Request.Builder()
                .url(ApiConfig.baseUrl + "/Upload/HeadPic")
                .post(RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(cb, total, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String path = null;
                try {
                    if (response.isSuccessful()) {
                        // string() reads the whole body. A malformed body or a Gson error lands in
                        // the catch and leaves path null, which deliver turns into a failure.
                        ObjModeBean<String> bean = new Gson().fromJson(response.body().string(),
                                new TypeToken<ObjModeBean<String>>() {
                                }.getType());
                        if (bean != null && "0".equals(bean.getCode())) {
                            path = bean.getData();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closes the response on every path so its connection is released.
                    response.close();
                }
                deliver(cb, total, path);
            }
        });
    }

    /** Reports the whole file as sent, then success with the path, or failure when path is empty. */
    private void deliver(final UploadCallback cb, final long total, final String path) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cb == null) {
                    return;
                }
                if (TextUtils.isEmpty(path)) {
                    cb.uploadFail();
                } else {
                    if (total > 0) {
                        cb.setUploadProgress(total, total);
                    }
                    cb.uploadSuccess(path);
                }
            }
        });
    }
}
