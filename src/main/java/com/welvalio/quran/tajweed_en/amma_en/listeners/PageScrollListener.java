package com.welvalio.quran.tajweed_en.amma_en.listeners;

/**
 * Signals when page scrolling begins and ends, with no position data.
 */
public interface PageScrollListener {
    void onScrollStarted();
    void onScrollStopped();
}
