/*
 * One income order row. Only or_id is behind a getter; the other fields are public.
 */
package com.dalrorel.powermanger.bean;

/**
 * 收益订单单条信息
 */
public class IncomeBean {
    private String or_id; // 订单id
    public String pr_name;
    public String number;
    public String or_amount;
    public String icm_amount;
    public String createdon;

    public String getOr_id() {
        return or_id;
    }
}
