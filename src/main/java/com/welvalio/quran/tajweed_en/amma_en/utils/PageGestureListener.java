/*
 * Turns touch gestures on a page image into app actions. A confirmed single tap toggles the host
 * screen's controls. A horizontal fling longer than 50 pixels is reported to the TouchListener as
 * left or right. A long press goes to handleLongPress when an image view was given.
 */
package com.welvalio.quran.tajweed_en.amma_en.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.welvalio.quran.tajweed_en.amma_en.QuranView;
import com.welvalio.quran.tajweed_en.amma_en.customui.QuranImageView;
import com.welvalio.quran.tajweed_en.amma_en.listeners.TouchListener;

public class PageGestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * Must be a QuranView, because single taps cast it to one.
     */
    Context context;
    QuranImageView imageView;
    float startX, endX;

    TouchListener pageListener;
    public PageGestureListener(Context context, QuranImageView imageView,
                               TouchListener pageListener)
    {
        this.context = context;
        this.imageView = imageView;
        this.pageListener = pageListener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Consuming double taps means a single tap is confirmed only when no second tap follows.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event)
    {

        ((QuranView)context).toggleControls();
        return true;
    }
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        startX = e1.getX();
        endX = e2.getX();
        // Positive when the finger moved left. Example: from x 300 to 100 gives 200 and
        // onFlingLeft, and from 100 to 300 gives -200 and onFlingRight. A move of 50 pixels or
        // less triggers nothing, and velocity is not used.
        float dx = startX - endX;

        if (Math.abs(dx) > 50) {
            if (dx < 0) {
                if (pageListener != null)
                    pageListener.onFlingRight();
            }
        }
        if(dx > 50)
        {
            if(pageListener != null)
                pageListener.onFlingLeft();
        }
        // The fling is reported as consumed whether or not a page turn fired.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event)
    {
        if(imageView != null)
        {
            handleLongPress(event);

        }
    }

    public void handleLongPress(MotionEvent e)
    {

    }
}
