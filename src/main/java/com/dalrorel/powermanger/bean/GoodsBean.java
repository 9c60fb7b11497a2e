/*
 * A read-only summary of one goods list row. Every field is a String, so price and backamount are
 * shown as sent, not parsed as numbers.
 */
package com.dalrorel.powermanger.bean;

/**
 * 商品列表单条信息
 */
public class GoodsBean {
    private String id;
    private String logo;
    private String name;
    private String price;
    private String backamount; // 分享回报

    public String getId() {
        return id;
    }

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
}
