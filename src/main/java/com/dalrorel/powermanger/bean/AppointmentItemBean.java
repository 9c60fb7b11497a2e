package com.dalrorel.powermanger.bean;

/**
 * 门店预约item
 */
public class AppointmentItemBean {
    /**
     * date
     */
    public String date;
    /**
     * mobile
     */
    public String mobile;
    /**
     * name
     */
    public String name;
    /**
     * logo
     */
    public String logo;
    /**
     * address
     */
    public String address;
}
