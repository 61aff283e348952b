/*
 * BitmapDrawable whose bitmap is recycled when setCached(false) is called, while setCached(true)
 * does nothing.
 */
package com.welvalio.quran.tajweed_en.amma_en.customui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Page drawable whose bitmap is recycled once the page cache lets go of it.
 */
public class RecyclingBitmapDrawable extends BitmapDrawable {

    public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public void setCached(boolean isCached) {
        Bitmap bitmap = getBitmap();
        // The isRecycled check makes repeated releases harmless, and a recycled bitmap can no
        // longer be drawn.
        if (!isCached && bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
