package com.isseiaoki.simplecropview.callback;

/** Stand-in for SimpleCropView's load callback (not served by any registry here). */
public interface LoadCallback {

    /** The image could not be loaded. */
    void onError();

    /** The image is loaded and shown. */
    void onSuccess();
}
