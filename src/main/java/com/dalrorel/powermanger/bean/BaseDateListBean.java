/*
 * Gson target for the base data reply: three lists of BaseDateBean (drivekm, carage, brand) and a
 * srcdomain string.
 */
package com.dalrorel.powermanger.bean;

import java.util.List;

/**
 * 基础数据
 */
public class BaseDateListBean {
    /**
     * drivekm
     */
    List<BaseDateBean> drivekm;
    /**
     * carage
     */
    List<BaseDateBean> carage;
    /**
     * brand
     */
    List<BaseDateBean> brand;
    public String srcdomain;

    /**
     * Gson uses this no-argument constructor, so srcdomain is empty rather than null when the
     * reply omits it; the lists get no such default and stay null when their keys are missing.
     */
    public BaseDateListBean() {
        srcdomain = "";
    }

    public List<BaseDateBean> getBrand() {
        return brand;
    }

    public void setBrand(List<BaseDateBean> brand) {
        this.brand = brand;
    }

    public List<BaseDateBean> getDrivekm() {
        return drivekm;
    }

    public void setDrivekm(List<BaseDateBean> drivekm) {
        this.drivekm = drivekm;
    }

    public List<BaseDateBean> getCarage() {
        return carage;
    }

    public void setCarage(List<BaseDateBean> carage) {
        this.carage = carage;
    }
}
