/*
 * Reply of the order creation call with the order id orid and order number orno, which Gson sets
 * through the package-private fields.
 */
package com.dalrorel.powermanger.bean;

/**
 * 创建订单返回信息
 */
public class CreateOrderBean {

    /**
     * orid  订单id
     */
    String orid;
    /**
     * orno 订单号
     */
    String orno;

    public String getOrno() {
        return orno;
    }

    public void setOrno(String orno) {
        this.orno = orno;
    }

    public String getOrid() {
        return orid;
    }

    public void setOrid(String orid) {
        this.orid = orid;
    }
}
