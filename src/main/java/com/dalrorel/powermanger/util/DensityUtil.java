/*
 * Converts dp to whole pixels with the display density and reports the screen width in pixels;
 * dp2px and dipToPx only forward to dip2px.
 */
package com.dalrorel.powermanger.util;

import android.content.Context;

/**
 * dp to px and screen size.
 */
public class DensityUtil {

    private static final DensityUtil INSTANCE = new DensityUtil();

    public static DensityUtil getInstance() {
        return INSTANCE;
    }

    public int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, cast to 28 rather than 27.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Side of the square product picture: the screen width. */
    public int getImageSize(Context context) {
        return getScreenWidth(context);
    }
}
