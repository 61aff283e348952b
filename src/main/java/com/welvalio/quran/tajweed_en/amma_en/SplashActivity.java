/*
 * Shows a full-screen splash for about two seconds and then replaces itself with MainView. On each
 * start it writes a default colour list to preferences, but only if none is stored yet. It then
 * runs SplashTask, whose sleep happens on a background thread, so the wait does not block the main
 * thread.
 */
package com.welvalio.quran.tajweed_en.amma_en;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.welvalio.quran.tajweed_en.amma_en.utils.AppConstants;
import com.welvalio.quran.tajweed_en.amma_en.utils.PrefsHelper;
import com.welvalio.qurantajweed.eng.R;

public class SplashActivity extends Activity
{
    PrefsHelper preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        preferences=PrefsHelper.getInstance(this, getString(R.string.app_name));
        // store the default colour set on first launch
        if (preferences.getString(AppConstants.colorsAppliedKey)==null)
            preferences.putString(AppConstants.colorsAppliedKey, "#ff0000,#990000,#b2b2b2,#003300,#00cc00,#0066ff,#B75B00,#f34901,#ff9933,");
        new SplashTask().execute();
    }
    class SplashTask extends AsyncTask<Void,Void,Void>
    {

        @Override
        protected Void doInBackground(Void... params)
        {
            try {
                // If the sleep is interrupted, the stack trace is printed and the task ends early,
                // still leading to MainView.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            // Runs on the main thread once the wait ends; finishing first means going back from
            // MainView does not return to the splash.
            finish();
            startActivity(new Intent(SplashActivity.this, MainView.class));
        }
    }
}
