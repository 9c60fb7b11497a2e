/*
 * Sends shares to the WEIXIN platform through the Umeng ShareAction builder. share only acts on a
 * WeixinShareContent that passes isValid. shareWeixin then builds the request from the content's
 * type and registers the inherited umShareListener, which turns the result into calls on the
 * listener.
 */
package com.dalrorel.powermanger.share;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class WeixinShareChannel extends ShareChannel {

    private String logTag = WeixinShareChannel.class.getSimpleName();

    public WeixinShareChannel(Context context, ShareListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void share(ShareContent content) {
        // Content of the wrong class only logs a warning, and invalid content is dropped without a
        // log; neither case reaches the listener.
        if (!(content instanceof WeixinShareContent)) {
            Log.w(logTag, "微信分享配置错误----类型不匹配");
        } else {
            WeixinShareContent weixin = (WeixinShareContent) content;
            if (weixin.isValid()) {
                shareWeixin(weixin);
            }
        }
    }

    private void shareWeixin(WeixinShareContent content) {
        if (content.type == WeixinShareContent.WeixinContentType.TEXT) {
            // Each branch casts the content's context to Activity, so the content must be built
            // with an Activity.
            new ShareAction((Activity) content.context)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(umShareListener)
                    .withText(content.text.toString())
                    .share();
        } else if (content.type == WeixinShareContent.WeixinContentType.IMG) {
            new ShareAction((Activity) content.context)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(umShareListener)
                    .withMedia(content.buildMedia())
                    .share();
        } else if (content.type == WeixinShareContent.WeixinContentType.WEBPAGE) {
            // Unlike the circle channel, a missing title is passed as null instead of being
            // replaced by the text. Text, image and target URL have already been checked by
            // isValid.
            new ShareAction((Activity) content.context)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(umShareListener)
                    .withTitle(content.title != null ? content.title.toString() : null)
                    .withText(content.text.toString())
                    .withMedia(content.buildMedia())
                    .withTargetUrl(content.targetUrl.toString())
                    .share();
        }
    }



}
