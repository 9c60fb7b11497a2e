/*
 * Income detail reply that Gson fills straight into package-private fields, with getters and
 * setters for each. It carries order data (order_no, or_id, or_amount, number), shop data (sp_id,
 * sp_name, sp_address), the product name, the member and mobile, the type and a creation time.
 */
package com.dalrorel.powermanger.bean;

/**
 * 收益详情 bean
 */
public class IncomeDetailBean {

    String number;// 	string	数量
    String sp_address;// 	string	门店信息
    String order_no;// 	string	订单号
    String or_amount;//string	订单金额
    /**
     * Every field is a String, including amounts, counts and dates, so callers must parse numbers
     * themselves and handle null for any key the reply omits.
     */
    String or_id;
    String sp_name;
    String mobile;
    String icm_amount;
    String type;
    String mu_user_id;
    String createdon;
    String pr_name;
    String sp_id;

    /**
     * The accessors only read and write the fields; no value is converted, trimmed or defaulted on
     * the way through.
     */
    public String getOr_id() {
        return or_id;
    }

    public void setOr_id(String or_id) {
        this.or_id = or_id;
    }

    public String getMu_user_id() {
        return mu_user_id;
    }

    public void setMu_user_id(String mu_user_id) {
        this.mu_user_id = mu_user_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIcm_amount() {
        return icm_amount;
    }

    public void setIcm_amount(String icm_amount) {
        this.icm_amount = icm_amount;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public String getSp_id() {
        return sp_id;
    }

    public void setSp_id(String sp_id) {
        this.sp_id = sp_id;
    }

    public String getSp_address() {
        return sp_address;
    }

    public void setSp_address(String sp_address) {
        this.sp_address = sp_address;
    }

    public String getSp_name() {
        return sp_name;
    }

    public void setSp_name(String sp_name) {
        this.sp_name = sp_name;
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
}
