/*
 * A read-only id and name pair for one base-data entry, exposed through getters only.
 */
package com.dalrorel.powermanger.bean;

/**
 * 基础数据单项 (brand, drivekm, carage)
 */
public class BaseDateBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
