/*
 * Loads images into SimpleDraweeViews through Fresco and reads decoded bitmaps back from its
 * memory cache. Every method goes through Fresco's static entry points or drawee views, so Fresco
 * must be initialized before any of them runs.
 */
package com.dalrorel.powermanger.util;

import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Fresco image loading.
 */
public class FrescoHelper {

    public static void loadImage(SimpleDraweeView view, String url) {
        view.setImageURI(Uri.parse(url));
    }

    /** Loads the image decoded at about w×h (e.g. a local crop preview). */
    public static void loadResizedImage(SimpleDraweeView view, String uri, int w, int h) {
        // With ResizeOptions the pipeline decodes at about w×h instead of the source's full
        // resolution, which keeps large local photos small in memory.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri))
                .setResizeOptions(new ResizeOptions(w, h)).build();
        // Passing the old controller lets Fresco reuse it instead of building a new one for each
        // load.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController()).setImageRequest(request).build());
    }

    /** A copy of the bitmap Fresco's memory cache holds for that URI, or null. */
    public static Bitmap getCachedBitmap(Uri uri) {
        ImagePipeline pipeline = Fresco.getImagePipeline();
        CloseableReference<CloseableImage> ref =
                pipeline.getCachedImage(pipeline.getCacheKey(ImageRequest.fromUri(uri), null));
        try {
            if (ref != null && ref.get() instanceof CloseableBitmap) {
                // The copy is made while the reference is still open. The cached bitmap may be
                // recycled once the reference is released, so the method never returns it
                // directly.
                return Bitmap.createBitmap(((CloseableBitmap) ref.get()).getUnderlyingBitmap());
            }
            return null;
        } finally {
            // Releases the cache reference on every return path, including the null one.
            CloseableReference.closeSafely(ref);
        }
    }
}
