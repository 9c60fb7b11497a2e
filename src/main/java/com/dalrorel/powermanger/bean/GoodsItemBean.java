package com.dalrorel.powermanger.bean;

/**
 * 商品下拉框
 */
public class GoodsItemBean {
    public String did; // 商品id
    public String dname; // 名称
}
