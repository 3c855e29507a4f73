package com.talrivan.lingximusic.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.talrivan.lingximusic.application.MyApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers for the avatar upload.
 */
public class BitmapUtil {
    private static final int MAX_BYTES = 100 * 1024;

    /**
     * Writes the bitmap as a JPEG under 100 KB (quality lowered in steps of 10, down to 10) into
     * the app's cache folder and returns that file. With no bitmap, or when writing fails, the
     * returned file does not exist, so the upload that follows fails.
     */
    public static File compressImage(Bitmap bitmap) {
        Context context = MyApp.getContext();
        File dir = new File(context != null ? context.getCacheDir()
                : new File(System.getProperty("java.io.tmpdir")), "image");
        dir.mkdirs();
        File file = new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
        if (bitmap == null) {
            return file;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
        } catch (IOException e) {
            file.delete();
        }
        return file;
    }
}
