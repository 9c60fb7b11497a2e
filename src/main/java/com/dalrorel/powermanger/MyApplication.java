/*
 * Sets up process-wide services once at startup and holds state that activities share. onCreate
 * starts LitePal through super, then the share SDK, Fresco with an OkHttp network stack and sized
 * caches, the map SDK, one LocationHelper, the API environment, crash reporting and the WeChat
 * platform settings. Activities reach locationHelper and locationInfo by casting getApplication().
 * The static activity list lets any caller finish every activity registered in it.
 */
package com.dalrorel.powermanger;

import android.app.Activity;

import okhttp3.OkHttpClient;

import com.baidu.mapapi.SDKInitializer;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.tencent.bugly.crashreport.CrashReport;
import com.dalrorel.powermanger.bean.BaseDateListBean;
import com.dalrorel.powermanger.api.ApiConfig;
import com.dalrorel.powermanger.data.LocationInfo;
import com.dalrorel.powermanger.location.LocationHelper;
import com.dalrorel.powermanger.util.CommonUtils;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.LinkedList;

import org.litepal.LitePalApplication;

public class MyApplication extends LitePalApplication {

    /**
     * Changed only by addActivity and removeActivity, which callers must pair; otherwise finished
     * activities stay referenced here.
     */
    private static LinkedList<Activity> activityStack = new LinkedList<Activity>();

    public static void addActivity(Activity activty) {
        activityStack.add(activty);
    }

    public static void removeActivity(Activity activty) {
        if (activty != null)
            activityStack.remove(activty);
    }

    /**
     * finish only asks an activity to close, so each activity stays in the list until it calls
     * removeActivity. An exception stops the loop and is printed.
     */
    public static void finishAll() {
        try {
            for (Activity activty : activityStack)
                if (activty != null)
                    activty.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LocationInfo locationInfo; // 单例对象
    public static double latitude = -1;
    public static double longitude = -1;
    public LocationHelper locationHelper; // 定位工具类

    public static BaseDateListBean baseDateList;


    private static final String IMAGE_CACHE_NAME = "dspad_image_cache";
    /**
     * 300 << 20 is 300 × 1,048,576 = 314,572,800 bytes for Fresco's disk cache.
     */
    public static final int DISK_CACHE_MAX_SIZE = 300 << 20;
    private OkHttpClient okHttpClient;

    private static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
    /**
     * One third of the maximum heap; with a 256 MB heap that is about 85 MB. It caps both the
     * bitmap cache and its eviction queue.
     */
    public static final int MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 3;

    public MyApplication() {
        // Set in the constructor so the field is non-null before onCreate runs; after a fix,
        // MainActivity writes the same singleton back.
        locationInfo = LocationInfo.getInstance(); // 单例对象
    }

    @Override
    public void onCreate() {
        //init LitePalApplication
        super.onCreate();

        //init UMeng ShareSDK
        UMShareAPI.get(this);

        //init Fresco
        okHttpClient = new OkHttpClient();
        // Fresco is set up here, before any activity can load images, with downsampling on and the
        // bitmap cache sized by the supplier below.
        Fresco.initialize(this,
                OkHttpImagePipelineConfigFactory.newBuilder(this, okHttpClient)
                        .setDownsampleEnabled(true)
                        .setBitmapMemoryCacheParamsSupplier(
                                new Supplier<MemoryCacheParams>() {
                                    @Override
                                    public MemoryCacheParams get() {
                                        // Returns new params on each call, built from the
                                        // constants above. Entry counts and entry size are left at
                                        // Integer.MAX_VALUE, so only the byte limits apply.
                                        return getMemoryCacheParams();
                                    }

                                    public MemoryCacheParams getMemoryCacheParams() {
                                        return new MemoryCacheParams(
                                                MyApplication.MEMORY_CACHE_SIZE,          // Max total size of elements in the cache
                                                Integer.MAX_VALUE,            // Max entries in the cache
                                                MyApplication.MEMORY_CACHE_SIZE,          // Max total size of elements in eviction queue
                                                Integer.MAX_VALUE,            // Max length of eviction queue
                                                Integer.MAX_VALUE);                       // Max cache entry size
                                    }
                                }
                        )
                        .setMainDiskCacheConfig(
                                DiskCacheConfig.newBuilder(this)
                                        .setBaseDirectoryPath(CommonUtils.getExternalCacheDirectory(this))
                                        .setBaseDirectoryName(IMAGE_CACHE_NAME)
                                        .setMaxCacheSize(DISK_CACHE_MAX_SIZE)
                                        .build()
                        )
                        .build());


        // 在使用 SDK 各组间之前初始化 context 信息
        SDKInitializer.initialize(getApplicationContext());

        // 百度定位API
        locationHelper = new LocationHelper(getApplicationContext());

        //init app environment
        ApiConfig.initEnvironment(getApplicationContext());

        // 腾讯bugly，建议在测试时开启调试模式（设为true），上线前需改为 false 。
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);


        // 微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
    }
}
