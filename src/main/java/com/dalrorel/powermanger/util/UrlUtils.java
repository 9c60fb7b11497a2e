package com.dalrorel.powermanger.util;

import android.text.TextUtils;

import com.dalrorel.powermanger.MyApplication;
import com.dalrorel.powermanger.bean.BaseDateListBean;

/**
 * Turns the server's relative image paths into full URLs.
 */
public class UrlUtils {

    /**
     * null/empty → ""; http(s) URLs unchanged; else srcdomain + path with one '/' between
     * (path as is while no base data is loaded).
     */
    public static String withDomain(String path) {
        if (TextUtils.isEmpty(path)) return "";
        BaseDateListBean base = MyApplication.baseDateList;
        if (path.startsWith("http") || base == null || TextUtils.isEmpty(base.srcdomain)) return path;
        return base.srcdomain.replaceAll("/+$", "") + "/" + path.replaceAll("^/+", "");
    }
}
