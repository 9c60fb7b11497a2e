package com.baidu.mapapi.map;

/** Stand-in for Baidu's BitmapDescriptor (not served by any registry here): a drawable resource id. */
public class BitmapDescriptor {

    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
