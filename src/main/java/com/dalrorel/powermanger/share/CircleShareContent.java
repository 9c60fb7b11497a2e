/*
 * Describes one share to the WEIXIN_CIRCLE platform. The chosen CircleContentType decides which
 * inherited fields isValid requires, and CircleShareChannel reads those same fields to build the
 * request. create fills every field in one call.
 */
package com.dalrorel.powermanger.share;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class CircleShareContent extends ShareContent {

    private String logTag = CircleShareContent.class.getSimpleName();

    public CircleShareContent(Context context) {
        this.context = context;
        this.platform = SharePlatform.CIRCLE;
    }

    /**
     * Null until set; isValid treats null as a configuration error and logs it.
     */
    public CircleContentType type;

    /**
     * TEXT needs non-empty text, IMG needs an image source, and WEBPAGE needs a target URL, an
     * image and text; title is never required. A WEBPAGE with a URL and an image but empty text is
     * rejected.
     */
    @Override
    public boolean isValid() {
        boolean isValid = false;
        if (type == null) {
            Log.w(logTag, "微信分享配置错误----没有配置分享类型");
        } else if (type == CircleShareContent.CircleContentType.TEXT) {
            if (!TextUtils.isEmpty(text)) {
                isValid = true;
            }
        } else if (type == CircleShareContent.CircleContentType.IMG) {
            isValid = hasMedia();
        } else if (type == CircleShareContent.CircleContentType.WEBPAGE) {
            if (!TextUtils.isEmpty(targetUrl) && hasMedia() && !TextUtils.isEmpty(text)) {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * params is stored as given, so one object can be shared by several contents, as
     * ShareDialog.Builder.addWebpage does.
     */
    public static CircleShareContent create(Context context, CircleShareContent.CircleContentType type,
                                            String title, String text, String targetUrl, ShareContent.ContentParams params) {
        CircleShareContent content = new CircleShareContent(context);
        content.type = type;
        content.title = title;
        content.text = text;
        content.targetUrl = targetUrl;
        content.params = params;
        return content;
    }

    public enum CircleContentType {
        TEXT, IMG, WEBPAGE
    }

}
