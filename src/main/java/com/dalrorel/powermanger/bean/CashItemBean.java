/*
 * One row of the withdrawal record list, with helpers that turn the numeric status into a label, a
 * coloured label and a paid flag.
 */
package com.dalrorel.powermanger.bean;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

/**
 * 提现记录单条信息
 */
public class CashItemBean {
    /**
     * applydate 申请时间
     */
    public String applydate;
    /**
     * cash 提现金额
     */
    public String cash;
    /**
     * fee 手续费
     */
    public String fee;
    /**
     * status 状态，0 待打款，1 已打款
     */
    public int status;
    /**
     * bankname 银行名称
     */
    public String bankname;
    /**
     * bankno 银行卡号
     */
    public String bankno;
    /**
     * paydate 付款日期
     */
    public String paydate;

    /**
     * Builds the label from getStatusStr and colours all of it: orange #e67817 for status 0, grey
     * #999999 for any other value, so status 1 reads grey "已打款".
     */
    public CharSequence getStytleStatus() {
        String statusStr = getStatusStr();
        SpannableStringBuilder stylestatus = new SpannableStringBuilder(statusStr);
        if (status == 0) {
            stylestatus.setSpan(new ForegroundColorSpan(Color.parseColor("#e67817")), 0, statusStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            stylestatus.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, statusStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return stylestatus;
    }


    /**
     * A status other than 0 or 1 falls through the switch and yields an empty string.
     */
    public String getStatusStr() {
        String result = "";
        switch (status) {
            case 0:
                result = "待打款";
                break;
            case 1:
                result = "已打款";
                break;
        }
        return result;
    }


    /**
     * Only status 1 counts as paid; 0 and any unknown value return false.
     */
    public boolean isPayed() {
        return status == 1;
    }
}
