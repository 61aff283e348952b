/*
 * Stores the Application instance in a static field during onCreate, so getContext returns it
 * afterward; before then it returns null.
 */
package com.welvalio.quran.tajweed_en.amma_en;

import android.app.Application;
import android.content.Context;

public class App extends Application {
    private static App instance;

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        c.a.a_2.a(new c.a.a_2.b_2());

    }
}
