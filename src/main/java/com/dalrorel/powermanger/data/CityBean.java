/*
 * Holds one city's values as public strings; extending LitePal's DataSupport lets instances be
 * saved to the local database, and Serializable lets them be serialized.
 */
package com.dalrorel.powermanger.data;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class CityBean extends DataSupport implements Serializable {

    public String cityid;
    public String cityname;
    public String firstchar;
    public String lng;
    public String lat;

    public CityBean(String cityname) {
        this.cityname = cityname;
    }
}
