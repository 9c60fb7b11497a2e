/*
 * Base class for per-platform senders. Subclasses set context and listener and pass
 * umShareListener to the SDK. Its callbacks show a toast using context, then forward the result to
 * listener, converting the SDK's platform back to a SharePlatform.
 */
package com.dalrorel.powermanger.share;

import android.content.Context;
import android.widget.Toast;

import com.dalrorel.powermanger.R;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class ShareChannel {


    public Context context;

    public ShareListener listener;

    public abstract void share(ShareContent content);


    /**
     * Each channel creates its own instance. It reads context and listener only when a callback
     * arrives, so they can be assigned after this field is initialised.
     */
    public UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // The toast is shown even when there is no listener, so context must be non-null by
            // the time any callback arrives.
            Toast.makeText(context, R.string.share_success, Toast.LENGTH_SHORT).show();
            if (listener != null) {
                listener.onSuccess(toPlatform(share_media));
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(context, R.string.share_failed, Toast.LENGTH_SHORT).show();
            if (listener != null) {
                listener.onError(toPlatform(share_media), throwable);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(context, R.string.share_cancel, Toast.LENGTH_SHORT).show();
            if (listener != null) {
                listener.onCancel(toPlatform(share_media));
            }
        }

        // QQ, WEIXIN, WEIXIN_CIRCLE and SINA map to their SharePlatform values. Any other media
        // gives null, and that null is passed on to the listener.
        private SharePlatform toPlatform(SHARE_MEDIA media) {
            SharePlatform platform = null;
            if (media == SHARE_MEDIA.QQ) {
                platform = SharePlatform.QQ;
            } else if (media == SHARE_MEDIA.WEIXIN) {
                platform = SharePlatform.WEIXIN;
            } else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                platform = SharePlatform.CIRCLE;
            } else if (media == SHARE_MEDIA.SINA) {
                platform = SharePlatform.WEIBO;
            }
            return platform;
        }

    };
}
