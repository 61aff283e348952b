/*
 * Sizes a page image so that its bitmap fills the screen width and, in portrait, also fits below
 * the status bar. onMeasure first looks in default SharedPreferences for a stored scale ratio and
 * target size for the current orientation. If none is stored, it calls fitToScreen, which works
 * them out from the drawable's bitmap and the display metrics, writes them back and sets the
 * measured size. The fitted size is also published through static fields on StoragePaths, where
 * the status bar offset is cached as well.
 */
package com.welvalio.quran.tajweed_en.amma_en.customui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.welvalio.quran.tajweed_en.amma_en.utils.DisplayUtils;
import com.welvalio.quran.tajweed_en.amma_en.utils.StoragePaths;

public class QuranImageView extends BaseImageView {

    /**
     * ratioMultiplier is the bitmap-to-view scale in use; savedRatio is the stored value, negative
     * when nothing is stored for the orientation.
     */
    float ratioMultiplier = 1f, savedRatio;
    /**
     * Target measured size in pixels, either read from prefs or computed by fitToScreen.
     */
    int width, height;
    int pageNumber;
    /**
     * Used for prefs, resources and the Activity cast in fitToScreen.
     */
    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    public QuranImageView(Context context) {
        super(context);
        this.context = context;
    }

    public QuranImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public QuranImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (context != null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            prefsEditor = prefs.edit();

            // Portrait and landscape use separate keys because the available width and height
            // differ by orientation.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                savedRatio = prefs.getFloat("RatioPORTRAIT", -1f);
                width = prefs.getInt("NewPORTRAITWidth", 0);
                height = prefs.getInt("NewPORTRAITHeight", 0);

                // The -1 default means no ratio is stored yet, so the size is computed and then
                // read back from prefs.
                if (savedRatio < 0) {
                    fitToScreen(widthMeasureSpec, heightMeasureSpec);
                    // If fitToScreen stored nothing, savedRatio comes back as -1, and the next
                    // measure runs fitToScreen again.
                    savedRatio = prefs.getFloat("RatioPORTRAIT", -1f);
                    width = prefs.getInt("NewPORTRAITWidth", 0);
                    height = prefs.getInt("NewPORTRAITHeight", 0);
                } else {
                    // Stored sizes are applied as they are, without looking at the measure specs
                    // or the current bitmap.
                    setMeasuredDimension(width, height);
                }
            } else {
                savedRatio = prefs.getFloat("RatioLandscape", -1f);
                width = prefs.getInt("NewLandscapeWidth", 0);
                height = prefs.getInt("NewLandscapeHeight", 0);

                if (savedRatio < 0) {
                    fitToScreen(widthMeasureSpec, heightMeasureSpec);
                    savedRatio = prefs.getFloat("RatioLandscape", -1f);
                    width = prefs.getInt("NewLandscapeWidth", 0);
                    height = prefs.getInt("NewLandscapeHeight", 0);
                } else {
                    setMeasuredDimension(width, height);
                }
            }
            // ratioMultiplier ends up mirroring what is stored for this orientation.
            ratioMultiplier = savedRatio;
        }

    }

    private void fitToScreen(int widthMeasureSpec, int heightMeasureSpec) {


        // Only a BitmapDrawable supplies a bitmap to size from; any other drawable, or no
        // drawable, falls through to the spec sizes at the end.
        Drawable drawable = this.getDrawable();
        Bitmap bitmap = null;

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;

            if (bitmapDrawable != null) {

                bitmap = bitmapDrawable.getBitmap();

            }
        }
        if (bitmap != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // This margin also sets the shrink step below, which is margin / 2.
            int margin = (int) DisplayUtils.dpToPx(2, context);
            // status bar offset, computed once and cached
            int screenHeight = StoragePaths.statusBarOffset;
            // While the cached offset is negative, it is computed as the status bar height plus 2
            // px and stored, so later calls reuse it.
            if (screenHeight < 0) {
                screenHeight = getStatusBarHeight() + 2;
                StoragePaths.statusBarOffset = screenHeight;
            }

            // Available width is the display width minus the margin; screenHeight is reused for
            // the display height minus the offset. Example: 1080 px wide with a 6 px margin gives
            // 1074; 1920 px high with a 63 px bar plus 2 gives 1855.
            int screenWidth = displayMetrics.widthPixels - margin;
            screenHeight = displayMetrics.heightPixels - screenHeight;

            float imageHeight = bitmap.getHeight();
            float imageWidth = bitmap.getWidth();

            // Scale that makes the bitmap fill the available width. Example: a 1000 x 1500 bitmap
            // with 1074 px available gives 1.074, so the size is 1074 x 1611, which already fits
            // in 1855.
            ratioMultiplier = (float) screenWidth / (float) imageWidth;
            width = (int) (ratioMultiplier * imageWidth);
            height = (int) (ratioMultiplier * imageHeight);

            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // savedRatio is the value onMeasure read, so the loop runs when nothing was stored
                // for portrait.
                if (savedRatio < 0) {
                    // shrink the width step by step until the page fits vertically
                    while (height > screenHeight) {
                        // Each pass removes margin / 2 px from the target width. Example: 3 px with
                        // a 6 px margin, so 1074 becomes 1071.
                        screenWidth -= margin / 2;
                        // The scale is recomputed from the narrowed width on each pass. Example: a
                        // 1000 x 1800 bitmap starts at 1074 x 1933, which is over 1855; after 15
                        // passes of 3 px the width is 1029, the ratio 1.029 and the height 1852,
                        // so the loop stops.
                        ratioMultiplier = (float) screenWidth / (float) imageWidth;
                        // savedRatio is also overwritten here, so after the loop it no longer
                        // holds the negative marker until onMeasure reads prefs again.
                        savedRatio = ratioMultiplier;
                        width = (int) (ratioMultiplier * imageWidth);
                        height = (int) (ratioMultiplier * imageHeight);
                    }
                    // Values are stored only when the height ends strictly below the available
                    // height; an exact fit is applied for this pass but not stored.
                    if (height < screenHeight) {
                        prefsEditor.putFloat("RatioPORTRAIT", ratioMultiplier);
                        prefsEditor.putInt("NewPORTRAITWidth", width);
                        prefsEditor.putInt("NewPORTRAITHeight", height);
                        // commit writes before returning, so the read-back in onMeasure right
                        // after sees these values.
                        prefsEditor.commit();
                    }
                } else {
                    ratioMultiplier = savedRatio;
                    width = (int) (ratioMultiplier * imageWidth);
                    height = (int) (ratioMultiplier * imageHeight);
                }


            } else {
                // In landscape, the width-filling size is stored without a height check, so the
                // page can be taller than the display.
                prefsEditor.putFloat("RatioLandscape", ratioMultiplier);
                prefsEditor.putInt("NewLandscapeWidth", width);
                prefsEditor.putInt("NewLandscapeHeight", height);
                prefsEditor.commit();
            }

            // Sets the size for this pass and publishes it through StoragePaths; within this view,
            // only this path updates those static fields.
            this.setMeasuredDimension(width, height);
            StoragePaths.maxPageWidth = width;
            StoragePaths.maxPageHeight = height;
        } else {
            // Without a bitmap, the view takes the full spec sizes, whatever the spec mode.
            this.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        }

    }

    public float getRatioMultiplier() {
        return ratioMultiplier;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    /**
     * Looks up the platform status_bar_height dimension by name and returns 0 when that resource
     * id is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
