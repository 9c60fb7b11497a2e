/*
 * Income list reply: the total as a string, under the key spelled totle_income, and the IncomeBean
 * entries.
 */
package com.dalrorel.powermanger.bean;

import java.util.List;

/**
 * 收益列表信息
 */
public class IncomeListBean {
    String totle_income;// 	string	总收入
    /**
     * Null when the key is absent, as no empty list is set by default.
     */
    List<IncomeBean> member_income_orders;

    public String getTotle_income() {
        return totle_income;
    }

    public void setTotle_income(String totle_income) {
        this.totle_income = totle_income;
    }

    public List<IncomeBean> getMember_income_orders() {
        return member_income_orders;
    }

    public void setMember_income_orders(List<IncomeBean> member_income_orders) {
        this.member_income_orders = member_income_orders;
    }
}
