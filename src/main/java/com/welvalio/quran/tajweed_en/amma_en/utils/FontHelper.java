/*
 * Applies typefaces loaded from app assets to the text views in a view tree. Each public method
 * loads its typeface on first use into a static field, then walks the tree recursively. Later
 * calls reuse the cached typeface, so the context is needed only for that first load.
 */
package com.welvalio.quran.tajweed_en.amma_en.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

public class FontHelper {
    /**
     * Process-wide caches, each filled once by its own apply method.
     */
    private static Typeface nawarFont, nawarFontAlt, hacenFont;
    public static void applyFont(Context context, View view)
    {
       if(nawarFont == null)
            nawarFont = Typeface.createFromAsset(context.getAssets(),"fonts/AraESNawar-Regular.otf");
        applyTypeface(view, nawarFont);
    }

    /**
     * Depth-first walk: container views are not styled themselves, only their non-container
     * descendants.
     */
    private static void applyTypeface(View view, Typeface tf) {
        if(view instanceof ViewGroup) {
            for(int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                applyTypeface(((ViewGroup) view).getChildAt(i), tf);
            }
        } else {
            // Leaves that match none of these types, such as images, are left unchanged.
            if(view instanceof TextView) {
                ((TextView) view).setTypeface(tf);
            } else if (view instanceof EditText) {
                ((EditText) view).setTypeface(tf);
            } else if (view instanceof RadioButton) {
                ((RadioButton) view).setTypeface(tf);
            } else if (view instanceof Button) {
                ((Button) view).setTypeface(tf);
            }
        }
    }

    public static void applyNawarFont(Context context, View view)
    {
        if(nawarFontAlt == null)
            nawarFontAlt = Typeface.createFromAsset(context.getAssets(),"fonts/AraESNawar-Regular.otf");
        applyTypeface(view, nawarFontAlt);
    }

    public static void applyHacenFont(Context context, View view)
    {
        if(hacenFont == null)
            hacenFont = Typeface.createFromAsset(context.getAssets(),"fonts/Hacen Liner Print-out Light.ttf");
        applyTypeface(view, hacenFont);
    }
}
