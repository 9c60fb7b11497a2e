package com.dalrorel.powermanger.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * The file behind a file:// or content:// URI.
 */
public class UriFileResolver {

    private static final UriFileResolver INSTANCE = new UriFileResolver();

    public static UriFileResolver getInstance() {
        return INSTANCE;
    }

    /** file:// → its path; content:// → the MediaStore DATA path (null when unknown). */
    public File resolve(Context context, Uri uri) {
        if (!"content".equals(uri.getScheme())) return new File(uri.getPath());
        Cursor c = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (c == null) return null;
        try {
            return c.moveToFirst() && c.getString(0) != null ? new File(c.getString(0)) : null;
        } finally {
            c.close();
        }
    }
}
