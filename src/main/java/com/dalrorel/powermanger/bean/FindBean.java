/*
 * Entry of the shop and device lists that Gson fills from the reply; Serializable, with
 * coordinates as lng and lat.
 */
package com.dalrorel.powermanger.bean;

import java.io.Serializable;

/**
 * 发现列表
 */
public class FindBean implements Serializable{
    public String id; // id
    public String name; //电站名称
    public String logo;
    public String address;
    public String mobile;
    public String distance;

    private int alliance; // 是否联盟
    public int cnt;//联盟成员数
    public double lng;// 经度
    public double lat;// 纬度

    /**
     * alliance is private and exposed only as this flag: 1 gives true, any other value false.
     */
    public boolean isAlliance() {
        return alliance == 1;
    }
}
