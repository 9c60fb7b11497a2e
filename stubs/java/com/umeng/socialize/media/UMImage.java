package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/** Stand-in for UMeng's UMImage (not served by any registry here): the picture of a share. */
public class UMImage {

    private final Object source;

    /** A drawable resource id. */
    public UMImage(Context context, int resId) {
        source = resId;
    }

    /** A url or a file path. */
    public UMImage(Context context, String urlOrPath) {
        source = urlOrPath;
    }

    public UMImage(Context context, Bitmap bitmap) {
        source = bitmap;
    }

    public UMImage(Context context, byte[] bytes) {
        source = bytes;
    }

    /** The resource id, url or path, bitmap or bytes it was made from. */
    public Object getSource() {
        return source;
    }
}
