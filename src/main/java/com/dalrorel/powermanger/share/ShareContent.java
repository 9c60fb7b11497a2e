/*
 * Base payload for a share: text fields, a target platform and optional image sources. Each
 * subclass decides in isValid which fields its type needs. hasMedia and buildMedia test the same
 * five sources in the same way, so content that passes hasMedia always yields a non-null image.
 */
package com.dalrorel.powermanger.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.media.UMImage;

public abstract class ShareContent {


    /**
     * Set by each subclass constructor. ShareItem picks the icon and title from it, and
     * ShareDialog checks whether that platform's client is installed.
     */
    public SharePlatform platform;

    /**
     * Channels cast this to Activity before sharing.
     */
    public Context context;

    public CharSequence title;
    public CharSequence text;
    public CharSequence targetUrl;
    public ContentParams params;


    /**
     * Any number of sources can be set; buildMedia uses only the first one in its order. Each
     * setter returns this, so calls can be chained.
     */
    public static class ContentParams {

        public CharSequence imageUrl;

        public CharSequence imagePath;

        /**
         * 0 means no resource, because both checks treat 0 as unset.
         */
        public int imageResId;

        public Bitmap bitmap;

        public byte[] imageBytes;


        public ContentParams setImageUrl(CharSequence imgUrl) {
            this.imageUrl = imgUrl;
            return this;
        }

        public ContentParams setImagePath(CharSequence path) {
            this.imagePath = path;
            return this;
        }

        public ContentParams setImageResId(int resId) {
            this.imageResId = resId;
            return this;
        }

        public ContentParams setBitmap(Bitmap img) {
            this.bitmap = img;
            return this;
        }

        public ContentParams setImageBytes(byte[] bytes) {
            this.imageBytes = bytes;
            return this;
        }

    }

    public abstract boolean isValid();

    // Uses the first image source that is set: resource, url, path, bitmap, bytes
    public UMImage buildMedia() {
        UMImage img = null;
        // If both imageResId and imageUrl are set, the resource image is used and the URL is
        // ignored. params must be non-null here and in hasMedia, since both read it directly.
        if (params.imageResId != 0) {
            img = new UMImage(context, params.imageResId);
        } else if (!TextUtils.isEmpty(params.imageUrl)) {
            img = new UMImage(context, params.imageUrl.toString());
        } else if (!TextUtils.isEmpty(params.imagePath)) {
            img = new UMImage(context, params.imagePath.toString());
        } else if (params.bitmap != null) {
            img = new UMImage(context, params.bitmap);
        } else if (params.imageBytes != null) {
            img = new UMImage(context, params.imageBytes);
        }
        // Stays null when no source is set.
        return img;
    }

    public boolean hasMedia() {
        return params.imageResId != 0 || !TextUtils.isEmpty(params.imageUrl) ||
                !TextUtils.isEmpty(params.imagePath) || params.bitmap != null || params.imageBytes != null;
    }

}
