/*
 * Order detail reply that Gson fills from JSON keys matching the field names, with the ordered
 * products in product_list. Every scalar value, amounts, status and dates included, is a String.
 * getPaywayStr is the only method with logic; the others read or write one field.
 */
package com.dalrorel.powermanger.bean;

import java.util.List;

public class OrderDetailBean {
    private String pr_name;
    private String number;
    private String or_amount;
    private String order_no;
    private String paydate;
    /**
     * or_isuse and status are kept as the raw strings from the reply; nothing in this class turns
     * them into labels.
     */
    private String or_isuse;
    private String status;
    private String createdon;
    private String payway;
    private String service_time;
    private String sp_id;
    private String sp_name;
    private String sp_address;

    /**
     * Null when the reply has no product_list key, because no empty list is created.
     */
    private List<ProductBean> product_list;

    /**
     * ord_id is declared below its accessors; where a field sits in the class does not change how
     * Gson maps it.
     */
    public String getOrd_id() {
        return ord_id;
    }

    public void setOrd_id(String ord_id) {
        this.ord_id = ord_id;
    }

    private String ord_id;
    private String canceldate;// 	string	取消时间
    private String or_usedate;/// 	string	使用时间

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

    /**
     * Maps the payment code to a label: "1" is 支付宝, "2" is 微信, anything else, null included, is
     * 未知. Trimming runs only on values of two or more characters, so " 1" becomes "1" and matches.
     * The trimmed value is written back, so getPayway returns it from then on.
     */
    public String getPaywayStr() {
        if (payway != null && payway.length()>1){
            payway = payway.trim();
        }
        return "1".equals(payway) ? "支付宝" : "2".equals(payway) ? "微信" : "未知";
    }

    public String getPayway() {
        return payway;
    }

    public void setPayway(String payway) {
        this.payway = payway;
    }

    public String getService_time() {
        return service_time;
    }

    public void setService_time(String service_time) {
        this.service_time = service_time;
    }

    public String getSp_id() {
        return sp_id;
    }

    public void setSp_id(String sp_id) {
        this.sp_id = sp_id;
    }

    public String getSp_name() {
        return sp_name;
    }

    public void setSp_name(String sp_name) {
        this.sp_name = sp_name;
    }

    public String getSp_address() {
        return sp_address;
    }

    public void setSp_address(String sp_address) {
        this.sp_address = sp_address;
    }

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

    public List<ProductBean> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<ProductBean> product_list) {
        this.product_list = product_list;
    }
}
