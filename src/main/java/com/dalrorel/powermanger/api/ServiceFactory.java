/*
 * Builds a Retrofit implementation of a service interface; each call creates a new OkHttp client
 * with 60-second connect, read and write timeouts, retry on connection failure and BASIC logging,
 * plus a Gson converter.
 */
package com.dalrorel.powermanger.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceFactory {

    /**
     * 创建默认的Retrofit Service网络请求对象
     */
    public static <T> T createService(Class<T> serviceClass) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // 不记录请求体，避免密码等内容进入日志
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A timeout surfaces in ApiCallback.onFailure as SocketTimeoutException and is reported as
        // TIMEOUT_ERROR.
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        builder.addInterceptor(loggingInterceptor);
        Retrofit.Builder rBuilder = new Retrofit.Builder();
        // baseUrl is read at this moment, so ApiConfig.initEnvironment must already have run.
        rBuilder.baseUrl(ApiConfig.baseUrl);
        rBuilder.addConverterFactory(GsonConverterFactory.create());
        //创建手动注入okhttp的Retrofit
        rBuilder.client(builder.build());
        Retrofit retrofit = rBuilder.build();
        return retrofit.create(serviceClass);
    }

}
