package com.welvalio.quran.tajweed_en.amma_en.listeners;

/**
 * Horizontal fling notifications carry no event or coordinates.
 */
public interface TouchListener {
    void onFlingLeft();
    void onFlingRight();
}
