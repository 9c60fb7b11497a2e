package com.isseiaoki.simplecropview.b;

/** Stand-in for SimpleCropView's load callback (not served by any registry here; names kept). */
public interface c_2 {

    /** The image could not be loaded. */
    void a();

    /** The image is loaded and shown. */
    void b();
}
