/*
 * Shared constants for the database file name and a preference key, plus a resource-id lookup by
 * name.
 */
package com.welvalio.quran.tajweed_en.amma_en.utils;

import android.content.Context;

public class AppConstants {

    public static String databaseName = "quran.sqlite";

    public static String colorsAppliedKey = "ColorsApplied";
    /**
     * Returns 0 when no resource with that name and type exists in this app's package.
     */
    public static int getResourceId(String resourceName, String resourceType, Context context) {
        return context.getResources().getIdentifier(resourceName, resourceType, context.getPackageName());
    }
}
