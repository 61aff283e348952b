/*
 * Receives a drawable, null when loading failed, with its page result.
 */
package com.welvalio.quran.tajweed_en.amma_en.bitmaps;

import android.graphics.drawable.BitmapDrawable;

public interface PageImageCallback {
    void onImageLoaded(BitmapDrawable drawable, PageResult result);
}
