/*
 * Wraps one Baidu LocationClient per instance. The constructor creates the client and applies the
 * cached default option; listeners are registered on that client, and start and stop switch
 * updates on and off. setOption swaps the option, stopping a running client first without
 * restarting it, so start must be called again to resume. start and stop check isStarted under a
 * shared lock, so repeated calls do nothing.
 */
package com.dalrorel.powermanger.location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {
    private  LocationClient locationClient = null;
    private LocationClientOption currentOption;
    private LocationClientOption defaultOption;
    private Object lock = new Object();
    
    /**
     * 构造函数
     */
    public LocationHelper(Context locationContext) {
        // locationClient is an instance field, so it is always null here and each helper gets a
        // new client; the lock field is already set because field initializers run before the
        // constructor body.
        synchronized (lock) {
            if (locationClient == null) {
            	locationClient=new LocationClient(locationContext);
        		locationClient.setLocOption(getDefaultOption());
            }
        }
    }
    
    /**
     * 注册定位监听
     *
     * @param listener
     *            定位监听
     * @return true-注册成功；false-注册失败
     */
    public boolean registerListener(BDLocationListener listener) {
        // Returns false only for a null listener; any other listener is passed to the client with
        // no duplicate check here.
        boolean isSuccess = false;
        if (listener != null) {
        	locationClient.registerLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }
    
    /**
     * 注销定位监听
     *
     * @param listener
     *            定位监听
     */
    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
        	locationClient.unRegisterLocationListener(listener);
        }
    }
    
    /**
     * 设置定位属性
     *
     * @param option
     *            LocationClientOption的实例
     * @return true-设置成功；false-设置失败
     */
    public boolean setOption(LocationClientOption option) {
        boolean isSuccess = false;
        if (option != null) {
            // A running client is stopped before the new option is applied and is left stopped.
            if (locationClient.isStarted()) {
            	locationClient.stop();
            }
            currentOption = option;
            locationClient.setLocOption(option);
            isSuccess = true;
        }
        return isSuccess;
    }
    
    /**
     * 返回定位属性
     */
    public LocationClientOption getOption() {
        // Null until setOption succeeds, because the default applied in the constructor is not
        // stored in currentOption.
        return currentOption;
    }
    

    /**
     * 默认的定位参数
     */
    public LocationClientOption getDefaultOption() {
        // Built once and cached, so every call returns the same object and changes a caller makes
        // to it stay in place.
        if (defaultOption == null) {
        	defaultOption = new LocationClientOption();
        	defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        	defaultOption.setCoorType(LocationConstants.COOR_BD09LL);//（bd09ll）百度经纬度坐标系
        	// 5000 ms between location requests while the client runs.
        	defaultOption.setScanSpan(5000);
            // 获取地址信息
        	defaultOption.setIsNeedAddress(true);
        	defaultOption.setIsNeedLocationDescribe(true);
        	defaultOption.setNeedDeviceDirect(false);
        	defaultOption.setLocationNotify(false);
        	defaultOption.setIgnoreKillProcess(true);
        	defaultOption.setIsNeedLocationDescribe(true);
        	defaultOption.setIsNeedLocationPoiList(true);
        	defaultOption.SetIgnoreCacheException(false);
        	defaultOption.setIsNeedAltitude(false);
        }
        return defaultOption;
    }
    
    /**
     * 开启定位
     */
    public void start() {
        synchronized (lock) {
            // The null and isStarted checks make a second start call do nothing, and stop below
            // does the same in reverse.
            if (locationClient != null && !locationClient.isStarted()) {
            	locationClient.start();
            }
        }
    }
    
    /**
     * 停止定位
     */
    public void stop() {
        synchronized (lock) {
            if (locationClient != null && locationClient.isStarted()) {
            	locationClient.stop();
            }
        }
    }

}
