package com.baidu.mapapi.map;

/** Stand-in for Baidu's BitmapDescriptorFactory (not served by any registry here). */
public class BitmapDescriptorFactory {

    /** Keeps the id only, so no Context is needed yet. */
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
