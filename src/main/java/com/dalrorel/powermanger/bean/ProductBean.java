/*
 * Holds a product's name and prs_id as package-private strings with plain getters and setters.
 */
package com.dalrorel.powermanger.bean;

public class ProductBean {
    String name;
    String prs_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrs_id() {
        return prs_id;
    }

    public void setPrs_id(String prs_id) {
        this.prs_id = prs_id;
    }
}
