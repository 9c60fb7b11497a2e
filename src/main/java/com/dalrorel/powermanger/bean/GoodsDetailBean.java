/*
 * A read-only goods detail: the list-row fields plus info, a share link and a list of
 * GoodsItemBean items. Only iscollect is public and writable, so a screen can change the collected
 * state locally.
 */
package com.dalrorel.powermanger.bean;

import java.util.List;

/**
 * 商品详情
 */
public class GoodsDetailBean {
    private String logo;
    private String name;
    private String price;
    private String backamount; // 分享回报
    private String info; // HTML
    private String shareurl;
    private List<GoodsItemBean> detail;
    /** 是否已收藏 */
    public boolean iscollect;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getBackamount() {
        return backamount;
    }

    public String getInfo() {
        return info;
    }

    public String getShareurl() {
        return shareurl;
    }

    public List<GoodsItemBean> getDetail() {
        return detail;
    }
}
