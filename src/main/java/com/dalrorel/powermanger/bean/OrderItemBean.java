/*
 * Holds one order's fields as strings plus an integer payment-way code, and turns the status pair
 * into display text. getStatusStr maps the combination of status and or_isuse to a label.
 * getStytleStatus wraps that same label in one color span that covers the whole text, with the
 * color chosen from the same pair. Both methods call equals on status and or_isuse, so both fields
 * must be set to non-null values before either method runs.
 */
package com.dalrorel.powermanger.bean;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class OrderItemBean {

    private String paydate;
    private String or_usedate;
    private String canceldate;
    private String pr_logo;
    private String ord_id;
    private String order_no;
    private String pr_name;
    private String number;
    private String or_amount;
    private String status;
    private String or_isuse;
    private String createdon;
    /**
     * Integer code: 1 and 2 have their own labels in getPaywayStr, and any other value, including
     * the default 0, reads as the unknown label.
     */
    private int payway;

    public String getPaydate() {
        return paydate;
    }

    public void setPaydate(String paydate) {
        this.paydate = paydate;
    }

    public String getOr_usedate() {
        return or_usedate;
    }

    public void setOr_usedate(String or_usedate) {
        this.or_usedate = or_usedate;
    }

    public String getCanceldate() {
        return canceldate;
    }

    public void setCanceldate(String canceldate) {
        this.canceldate = canceldate;
    }

    public String getPr_logo() {
        return pr_logo;
    }

    public void setPr_logo(String pr_logo) {
        this.pr_logo = pr_logo;
    }

    public String getOrd_id() {
        return ord_id;
    }

    public void setOrd_id(String ord_id) {
        this.ord_id = ord_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getPr_name() {
        return pr_name;
    }

    public void setPr_name(String pr_name) {
        this.pr_name = pr_name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getOr_amount() {
        return or_amount;
    }

    public void setOr_amount(String or_amount) {
        this.or_amount = or_amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOr_isuse() {
        return or_isuse;
    }

    public void setOr_isuse(String or_isuse) {
        this.or_isuse = or_isuse;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public String getPaywayStr(){
        // Starts as the unknown label, so a code with no case, such as 0 or 3, falls through the
        // switch and returns it.
        String rtn="未知";
        switch (payway){
            case 1:
                rtn="支付宝";
                break;
            case 2:
                rtn="微信";
                break;
        }
        return rtn;
    }

    public int getPayway() {
        return payway;
    }

    public void setPayway(int payway) {
        this.payway = payway;
    }

    /**
     * Colors the text from getStatusStr over its full length. Only the pending-payment pair and
     * the paid-but-unused pair get their own colors. Every other pair, including the cancelled
     * one, takes the last color. If the label is empty, the span covers zero characters.
     */
    public CharSequence getStytleStatus(){
        String content=getStatusStr();
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        if (status.equals("0") && or_isuse.equals("0")) { //0 待付款   0 待使用
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#e67817")), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (status.equals("2") && or_isuse.equals("0")) {  //2 已支付  未使用
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#4ba938")), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
       return  style;
    }

    /**
     * Checks the pairs in order and returns the first match. A pair not listed, for example status
     * "4" with or_isuse "1", or status "1" with any or_isuse, returns an empty string.
     */
    public String getStatusStr(){
        String result ="";
        if (status.equals("0") && or_isuse.equals("0")) { //0 待付款   0 待使用
            result= "待付款";
        } else if (status.equals("2") && or_isuse.equals("0")) {  //2 已支付  未使用
            result= "未使用";
        }else if (status.equals("2") && or_isuse.equals("1")) {  //2 已支付  已使用
            result= "已使用";
        }else if (status.equals("4") && or_isuse.equals("0")) { //4 已取消

            result= "已取消";
        }
        return result;
    }
}
