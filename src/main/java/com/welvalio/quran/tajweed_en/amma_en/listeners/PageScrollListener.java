package com.welvalio.quran.tajweed_en.amma_en.listeners;

/**
 * The answer to a two-button question: confirmed or cancelled.
 */
public interface PageScrollListener {
    void onConfirm();
    void onCancel();
}
