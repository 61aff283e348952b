/*
 * Checks what a launch sets up and how the home screen's buttons behave, using startApp and
 * context from AppTest. On first launch the app stores a default colour list in the shared
 * preferences named after app_name, and a second test shows that a colour list already there is
 * left unchanged. The other tests cover the back-button close dialog and the two about screens.
 */
package com.welvalio.quran.tajweed_en.amma_en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.welvalio.quran.tajweed_en.amma_en.utils.AppConstants;
import com.welvalio.qurantajweed.eng.R;

import org.junit.Test;

public class LaunchTest extends AppTest {

    /**
     * The preferences file is named by the app_name string, and mode 0 makes it private, so these
     * tests read the same file the app writes.
     */
    private SharedPreferences prefs() {
        return context.getSharedPreferences(context.getString(R.string.app_name), 0);
    }

    @Test
    public void launcherShowsSplashThenHomeAndStoresDefaultColours() {
        MainView home = startApp();

        assertSame(context, App.getContext());
        assertNotNull(home.findViewById(R.id.mainview_btn_gozaamma));
        // The default is nine colours, each followed by a comma, the last one included.
        assertEquals("#ff0000,#990000,#b2b2b2,#003300,#00cc00,#0066ff,#B75B00,#f34901,#ff9933,",
                prefs().getString(AppConstants.colorsAppliedKey, null));
    }

    @Test
    public void savedColoursSurviveTheNextLaunch() {
        // commit() writes synchronously, so the value is on disk before startApp runs.
        prefs().edit().putString(AppConstants.colorsAppliedKey, "#000000,").commit();

        startApp();

        // The launch kept the saved value and did not put the defaults back.
        assertEquals("#000000,", prefs().getString(AppConstants.colorsAppliedKey, null));
    }

    @Test
    public void backAsksBeforeClosingAndNoKeepsTheApp() {
        MainView home = startApp();

        home.onBackPressed();
        AlertDialog dialog = latestDialog();
        assertEquals(context.getString(R.string.close_app), messageOf(dialog));
        // The negative button is No, which must close the dialog and leave the home screen
        // running.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);

        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void aboutButtonsOpenTheirScreensWithAWayBack() {
        MainView home = startApp();

        click(home, R.id.mainview_btn_about);
        Activity about = follow(home);
        assertTrue(about instanceof AboutView);
        assertEquals(context.getString(R.string.about_title),
                ((TextView) about.findViewById(R.id.about_txt_title)).getText().toString());
        // The back button finishes the about screen rather than starting a new one.
        click(about, R.id.about_btn_back);
        assertTrue(about.isFinishing());

        // The home screen is still running, so it can open the second about screen straight away.
        click(home, R.id.mainview_btn_other);
        Activity other = follow(home);
        assertTrue(other instanceof AboutMoshaf);
        assertEquals(context.getString(R.string.about_moshaf_text),
                ((TextView) other.findViewById(R.id.about_txt_text)).getText().toString());
    }
}
