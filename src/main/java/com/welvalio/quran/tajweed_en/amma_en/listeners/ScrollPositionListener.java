package com.welvalio.quran.tajweed_en.amma_en.listeners;

public interface ScrollPositionListener {
    /**
     * A row's control was clicked: the row's index comes first and the id it carries second.
     */
    void onItemClicked(int index, int id);
}
