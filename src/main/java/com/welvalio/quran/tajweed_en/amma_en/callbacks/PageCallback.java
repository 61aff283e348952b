/*
 * Declares four callbacks that take a frame number, a surah string or nothing.
 */
package com.welvalio.quran.tajweed_en.amma_en.callbacks;

public interface PageCallback {
    void onPageSelected(int frameNumber);
    void onRefresh();
    void onSurahSelected(String sura);
    void onDismiss();
}
