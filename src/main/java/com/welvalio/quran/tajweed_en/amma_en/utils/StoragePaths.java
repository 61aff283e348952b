/*
 * Builds folder paths under the app's external files directory, and holds page-size and cache
 * settings as shared mutable static fields.
 */
package com.welvalio.quran.tajweed_en.amma_en.utils;

import com.welvalio.quran.tajweed_en.amma_en.App;

import java.io.File;

public class StoragePaths
{
    public static int maxPageWidth, maxPageHeight;
    public static int statusBarOffset = -1;
    public static boolean useCache = true;
    /**
     * Ends with a separator, so a file name can be appended directly. getExternalFilesDir returns
     * null when shared storage is unavailable, and the call then throws NullPointerException.
     */
    public static String getAhkamHtmlDir()
    {
        return App.getContext().getExternalFilesDir(null).getAbsolutePath() + File.separator + "Ahkam Tajweed" + File.separator + "Ahkam_html" + File.separator;
    }
    public static String getPagesDir()
    {
        return App.getContext().getExternalFilesDir(null).getAbsolutePath() + File.separator + "Ahkam Tajweed" + File.separator + "pages" + File.separator;
    }

    public static String getEAhkamHtmlDir()
    {
        // Unlike the other two paths, this one has no trailing separator.
        return App.getContext().getExternalFilesDir(null).getAbsolutePath() + File.separator + "Ahkam Tajweed" + File.separator + "Ahkam_html" + File.separator + "eAhkamhtml";
    }
}
