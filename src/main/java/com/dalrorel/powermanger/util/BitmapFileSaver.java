/*
 * Renders text as a QR code bitmap with ZXing and writes any bitmap to a file as JPEG. The two
 * methods share no state. Only saveBitmap needs the getInstance singleton, since createQrCode is
 * static.
 */
package com.dalrorel.powermanger.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap to file, and QR code bitmaps.
 */
public class BitmapFileSaver {

    private static final BitmapFileSaver INSTANCE = new BitmapFileSaver();

    public static BitmapFileSaver getInstance() {
        return INSTANCE;
    }

    /** A size×size black-on-white QR code of the content. */
    public static Bitmap createQrCode(String content, int size) throws WriterException {
        // The matrix can come back larger than size when size is too small for the code plus its
        // quiet zone, so the real width and height are read back from it.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
        int w = matrix.getWidth(), h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Row-major fill: pixel (x, y) goes to index y*w + x. In a 100-wide matrix, (3, 2)
                // lands at 203, which is the layout createBitmap expects.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Writes the bitmap into the file as JPEG; false on any failure. */
    public boolean saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) return false;
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90. compress's own false on an encoding failure is passed on. JPEG keeps no
            // alpha channel.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
