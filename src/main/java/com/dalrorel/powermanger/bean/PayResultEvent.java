/*
 * Carries a single integer payment result through a getter and setter.
 */
package com.dalrorel.powermanger.bean;

public class PayResultEvent {
    private int payResult;

    public int getPayResult() {
        return payResult;
    }

    public void setPayResult(int payResult) {
        this.payResult = payResult;
    }
}
