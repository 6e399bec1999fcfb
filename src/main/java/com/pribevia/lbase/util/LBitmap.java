package com.pribevia.lbase.util;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;

/**
 * Bitmap helpers: bitmapToByte delegates to the utilcode library's ImageUtils, and recycle skips
 * null or already recycled bitmaps, so repeated calls do nothing.
 */
public class LBitmap {
    public static byte[] bitmapToByte(Bitmap bitmap) {
        return ImageUtils.bitmap2Bytes(bitmap);
    }

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
    }
}
