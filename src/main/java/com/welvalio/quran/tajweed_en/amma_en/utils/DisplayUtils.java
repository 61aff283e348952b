/*
 * Converts dp to pixels by the screen's dpi over the 160-dpi baseline, so 10 dp at 320 dpi gives
 * 20 px.
 */
package com.welvalio.quran.tajweed_en.amma_en.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayUtils {

    public static float dpToPx(float dp, Context context){
        return dp * (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

}
