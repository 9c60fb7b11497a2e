/*
 * Sends shares to the WEIXIN_CIRCLE platform through the Umeng ShareAction builder. share accepts
 * any ShareContent but only acts on a CircleShareContent that passes isValid. shareCircle then
 * builds the payload from the content's type and registers the inherited umShareListener. That
 * listener reports the outcome to the ShareListener given to the constructor.
 */
package com.dalrorel.powermanger.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class CircleShareChannel extends ShareChannel {

    private String logTag = CircleShareChannel.class.getSimpleName();

    public CircleShareChannel(Context context, ShareListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void share(ShareContent content) {
        // Content of another class only logs a warning, and invalid content is dropped without a
        // log. In neither case does any callback reach the listener.
        if (!(content instanceof CircleShareContent)) {
            Log.w(logTag, "朋友圈分享配置错误----类型不匹配");
        } else {
            CircleShareContent circle = (CircleShareContent) content;
            if (circle.isValid()) {
                shareCircle(circle);
            }
        }
    }

    private void shareCircle(CircleShareContent content) {
        // Each branch casts the content's context to Activity, so content built with any other
        // Context throws ClassCastException here. A type that matches no branch shares nothing.
        if (content.type == CircleShareContent.CircleContentType.TEXT) {
            new ShareAction((Activity) content.context)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(umShareListener)
                    .withText(content.text.toString())
                    .share();
        } else if (content.type == CircleShareContent.CircleContentType.IMG) {
            // isValid has already confirmed an image source, and buildMedia checks the same
            // sources, so the image passed here is never null.
            new ShareAction((Activity) content.context)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(umShareListener)
                    .withMedia(content.buildMedia())
                    .share();
        } else if (content.type == CircleShareContent.CircleContentType.WEBPAGE) {
            // Title is optional for WEBPAGE; without one the text, which isValid requires, stands
            // in for it.
            new ShareAction((Activity) content.context)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(umShareListener)
                    .withTitle(TextUtils.isEmpty(content.title) ? content.text.toString() : content.title.toString())
                    .withText(content.text.toString())
                    .withMedia(content.buildMedia())
                    .withTargetUrl(content.targetUrl.toString())
                    .share();
        }
    }
}
