/*
 * Names the single downloaded page set and reports whether it is on storage. getSource returns the
 * shared instance only when the first page file exists and null otherwise, so callers check for
 * null before loading.
 */
package com.welvalio.quran.tajweed_en.amma_en.bitmaps;

import android.content.Context;

import com.welvalio.quran.tajweed_en.amma_en.utils.StoragePaths;

import java.io.File;

/**
 * The page set on storage that PageBitmapLoader reads, in StoragePaths.getPagesDir(). Its name
 * goes into the page cache keys.
 */
public class PageDataSource {

    private static PageDataSource instance;

    /**
     * Created on the first call and kept for the process, and it holds no state of its own.
     */
    public static PageDataSource getInstance() {
        if (instance == null) {
            instance = new PageDataSource();
        }
        return instance;
    }

    /**
     * Returns null while the pages are not on storage.
     */
    public static PageDataSource getSource(Context context) {
        return getInstance().isAvailable(context) ? getInstance() : null;
    }

    /**
     * Like the home screen, takes the first page file to mean the whole set is present.
     */
    public boolean isAvailable(Context context) {
        // getPagesDir must end with a separator, since the file name is appended directly.
        return new File(StoragePaths.getPagesDir() + "001_0.png").exists();
    }

    public String getCurrentName() {
        return "pages";
    }

    /**
     * Only one page set is downloaded, so the fallback is that same set.
     */
    public String getFallbackName() {
        return getCurrentName();
    }
}
