package com.welvalio.quran.tajweed_en.amma_en.listeners;

/**
 * Carries no zoom value, only signals that the zoom changed.
 */
public interface ZoomListener {
    void onZoomChanged();
}
