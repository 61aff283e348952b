/*
 * Wraps one private preferences file in a lazily created single instance with string read and
 * write.
 */
package com.welvalio.quran.tajweed_en.amma_en.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    Context context;

    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    static PrefsHelper instance;

    private PrefsHelper(Context ctx, String prefsName) {
        context = ctx;
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * The first call fixes the context and file name; later calls return that instance and ignore
     * their arguments.
     */
    public static PrefsHelper getInstance(Context ctx, String prefsName)
    {
        if(instance == null)
            instance = new PrefsHelper(ctx, prefsName);
        return instance;
    }

    public String getString(String key)
    {
        // Null when the key has never been stored.
        return prefs.getString(key, null);
    }

    public void putString(String key, String value)
    {
        editor.putString(key, value);
        // commit writes to disk synchronously on the calling thread.
        editor.commit();
    }
}
