package com.welvalio.quran.tajweed_en.amma_en.listeners;

public interface ScrollPositionListener {
    /**
     * Horizontal comes first and vertical second, so keep this argument order.
     */
    void onScrolled(int horizontalPosition, int verticalPosition);
}
