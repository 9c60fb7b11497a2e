/*
 * Describes one share to the WEIXIN platform. Its type decides which inherited fields isValid
 * requires, and WeixinShareChannel reads those same fields. create fills every field in one call.
 */
package com.dalrorel.powermanger.share;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class WeixinShareContent extends ShareContent {

    private String logTag = WeixinShareContent.class.getSimpleName();

    /**
     * Null until set; isValid then logs a warning and fails.
     */
    public WeixinContentType type;

    public WeixinShareContent(Context context) {
        this.context = context;
        platform = SharePlatform.WEIXIN;
    }

    /**
     * TEXT needs non-empty text, IMG needs an image source, and WEBPAGE needs a target URL, an
     * image and text; title is optional.
     */
    @Override
    public boolean isValid() {
        boolean isValid = false;
        if (type == null) {
            Log.w(logTag, "微信分享配置错误----没有配置分享类型");
        } else if (type == WeixinContentType.TEXT) {
            if (!TextUtils.isEmpty(text)) {
                isValid = true;
            }
        } else if (type == WeixinContentType.IMG) {
            isValid = hasMedia();
        } else if (type == WeixinContentType.WEBPAGE) {
            if (!TextUtils.isEmpty(targetUrl) && hasMedia() && !TextUtils.isEmpty(text)) {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * For example, create(ctx, WEBPAGE, null, "t", "u", params with a resource id) passes isValid
     * even though it has no title.
     */
    public static WeixinShareContent create(Context context, WeixinShareContent.WeixinContentType type, String title, String text, String targetUrl, ContentParams params) {
        WeixinShareContent content = new WeixinShareContent(context);
        content.type = type;
        content.title = title;
        content.text = text;
        content.targetUrl = targetUrl;
        content.params = params;
        return content;
    }

    public enum WeixinContentType {
        TEXT, IMG, WEBPAGE
    }

}
