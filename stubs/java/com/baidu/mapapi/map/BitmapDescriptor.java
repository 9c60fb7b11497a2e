package com.baidu.mapapi.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Stand-in for Baidu's BitmapDescriptor (not served by any registry here): a drawable resource id, decoded when first drawn. */
public class BitmapDescriptor {

    private final int resId;
    private Bitmap bitmap;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    Bitmap bitmap(Resources resources) {
        if (bitmap == null) bitmap = BitmapFactory.decodeResource(resources, resId);
        return bitmap;
    }
}
