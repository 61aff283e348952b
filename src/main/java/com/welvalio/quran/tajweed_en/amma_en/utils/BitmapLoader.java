/*
 * Decodes an image file into a bitmap scaled to suit the current screen. A bounds-only decode
 * first reads the image size. calculateInSampleSize then picks a power-of-two factor against the
 * screen's pixel size, and that factor is divided by four, never going below 1. A second decode
 * loads the pixels with the reduced factor. The display and screen-size fields are overwritten on
 * each call, so concurrent calls on one instance share them.
 */
package com.welvalio.quran.tajweed_en.amma_en.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;

import java.io.File;

public class BitmapLoader {

    /**
     * Display and screen size from the last decodeSampledBitmap call that had an activity.
     */
    Display display;
    int screenWidth, screenHeight;
    private SharedPreferences prefs;

    /**
     * Returns the largest power of two that keeps both halved dimensions above the request.
     * Example: a 2000x3000 image (width x height) and a 500x800 request give halves of 1000 and
     * 1500. At a factor of 1, 1500>800 and 1000>500, so the factor becomes 2. At 2, 750 is not
     * above 800, so 2 is returned.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image already within the requested width and height keeps a factor of 1.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Double the sample size while both halved dimensions stay larger than requested
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;


    }

    /**
     * Returns null when activity is null or decoding runs out of memory. Otherwise it returns the
     * result of the second decode, which BitmapFactory may also leave null for an unreadable file.
     */
    public Bitmap decodeSampledBitmap(File file, Activity activity) {

        Bitmap bitmap = null;
        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ALPHA_8;
            options.inDither = false;
            // With bounds only, decodeFile fills outWidth and outHeight but allocates no pixels,
            // so the first decode below is used only for its effect on options.
            options.inJustDecodeBounds = true;
            options.inMutable = true;
            DisplayMetrics metrics = new DisplayMetrics();
            if (activity != null) {
                display = activity.getWindowManager().getDefaultDisplay();
                display.getMetrics(metrics);

                screenHeight = metrics.heightPixels;
                screenWidth = metrics.widthPixels;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                // The request is the full screen in pixels, taken from the default display's
                // metrics.
                int sampleSize = calculateInSampleSize(options, screenWidth, screenHeight);
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                    if (screenWidth > 800) {
                        // Integer division by four after the power-of-two factor: 16 becomes 4, 8
                        // becomes 2, and any factor of 4 or less becomes 1. The image is therefore
                        // decoded at up to four times the screen-matched resolution per side.
                        if (sampleSize > 4) {
                            sampleSize /= 4;
                        } else {
                            sampleSize = 1;
                        }

                    } else {
                        if (sampleSize > 4) {
                            sampleSize /= 4;
                        } else {
                            sampleSize = 1;
                        }
                    }

                    options.inSampleSize = sampleSize;
                    options.inPurgeable = false;
                    options.inScaled = false;
                    // Must be cleared before the real decode; left true, decodeFile would again
                    // return no bitmap.
                    options.inJustDecodeBounds = false;

                    // Requests a collection before the full pixel buffer is allocated.
                    System.gc();
                    Runtime.getRuntime().gc();

                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                } else {
                    if (screenHeight > 1000) {
                        if (sampleSize > 4) {
                            sampleSize /= 4;
                        } else {
                            sampleSize = 1;
                        }

                        options.inSampleSize = sampleSize;
                        options.inPurgeable = false;
                        options.inScaled = false;
                        options.inJustDecodeBounds = false;
                        System.gc();
                        Runtime.getRuntime().gc();
                        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    } else {
                        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                        prefs.getFloat("RatioLandscape", -1f);
                        if (sampleSize > 4) {
                            sampleSize /= 4;
                        } else {
                            sampleSize = 1;
                        }

                        options.inSampleSize = sampleSize;
                        options.inPurgeable = false;
                        options.inScaled = false;
                        options.inJustDecodeBounds = false;
                        System.gc();
                        Runtime.getRuntime().gc();
                        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    }
                }
            } else {
                // Without an activity no screen size is known and no pixel decode happens, so null
                // is returned.
                options.inSampleSize = 1;
            }
        } catch (OutOfMemoryError ex) {
            System.gc();
            Runtime.getRuntime().gc();

        }
        return bitmap;
    }

}
