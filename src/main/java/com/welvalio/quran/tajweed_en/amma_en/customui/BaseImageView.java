/*
 * Plain ImageView subclass with the two usual constructors: one for code, and one for layout
 * inflation with attributes.
 */
package com.welvalio.quran.tajweed_en.amma_en.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Common parent of the app's image views.
 */
public class BaseImageView extends ImageView {

    public BaseImageView(Context context) {
        super(context);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
