/*
 * Home product list reply: a total count as a string and a list of GoodsBean.
 */
package com.dalrorel.powermanger.bean;

import java.util.List;

/**
 * 首页列表商品数据
 */
public class HomeBean {
   String TotalCount;
    /**
     * The field is named List, which hides the imported type inside this class, so the accessors
     * spell out java.util.List.
     */
    List<GoodsBean> List;

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }

    public java.util.List<GoodsBean> getList() {
        return List;
    }

    public void setList(java.util.List<GoodsBean> list) {
        List = list;
    }
}
