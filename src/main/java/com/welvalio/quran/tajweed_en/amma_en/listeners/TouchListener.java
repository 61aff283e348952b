package com.welvalio.quran.tajweed_en.amma_en.listeners;

/**
 * Tap and long-press notifications carry no event or coordinates.
 */
public interface TouchListener {
    void onTap();
    void onLongPress();
}
