package com.welvalio.quran.tajweed_en.amma_en.listeners;

/**
 * Carries no clip, only signals that the clip finished playing.
 */
public interface ZoomListener {
    void onPlaybackCompleted();
}
