/*
 * Walks the makharij levels and the letter-attribute lists from the home screen down to single
 * letters. knowTheClips() has the shadowed media player treat every clip as 500 ms long and record
 * the last data source it gets, so a test can tell which clip a letter played. The illustration is
 * checked through the resource id that the image view's background drawable was loaded from.
 * Screens are reached one by one from the activities that the clicks and row taps start.
 */
package com.welvalio.quran.tajweed_en.amma_en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvalio.qurantajweed.eng.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

public class MakharijTest extends AppTest {

    /**
     * Set by the media info provider each time the player looks up a source; JUnit creates a fresh
     * test instance, so it starts as null in every test.
     */
    DataSource lastClip;

    @Before
    public void knowTheClips() {
        // Host setup: the media player knows each clip as half a second long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            lastClip = source;
            // A duration of 500 ms with a preparation delay of 0, so the clip is ready at once and
            // completes after half a second of looper time.
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
    }

    private static String row(ListView list, int position) {
        // Builds the row's view from the adapter with no view to reuse, then reads its title text.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.makharijitem_txt_title)).getText().toString();
    }

    private static ListView rows(Activity level) {
        return (ListView) level.findViewById(R.id.shlist_lst);
    }

    /** The letters screen adds its letters last to first; this finds a letter's cell by its text. */
    private static TextView letter(Activity letters, String text) {
        // The cells are searched by text because the letters are added last to first, so position
        // does not match reading order.
        LinearLayout cells = (LinearLayout) letters.findViewById(R.id.makharijordesclettersview_lnr_generic);
        for (int i = 0; i < cells.getChildCount(); i++) {
            TextView cell = (TextView) cells.getChildAt(i).findViewById(R.id.letterview2_bnt_v);
            if (cell.getText().toString().equals(text))
                return cell;
        }
        // A missing letter fails the test with its text, instead of ending in a null pointer.
        throw new AssertionError("no letter " + text);
    }

    private int illustration(Activity letters) {
        // The background's source resource id tells which illustration is showing without
        // comparing bitmaps.
        return shadowOf(letters.findViewById(R.id.makharijordesclettersview_img_illustrate).getBackground()).getCreatedFromResId();
    }

    @Test
    public void makharijLevelsLeadToALetterWithItsIllustrationAndClip() {
        MainView home = startApp();
        click(home, R.id.mainview_btn_makhareg);
        Activity top = follow(home);
        assertEquals(home.getString(R.string.makharij), text(top, R.id.shlist_txt_title));
        // The top makharij level has five rows; row 1 is the throat.
        assertEquals(5, rows(top).getAdapter().getCount());
        assertEquals("Al-Jawf (the empty space)", row(rows(top), 0));
        assertEquals("Al-Halq (the throat)", row(rows(top), 1));

        tapRow(rows(top), 1);
        Activity throat = follow(top);
        assertEquals(3, rows(throat).getAdapter().getCount());
        tapRow(rows(throat), 0);
        Activity letters = follow(throat);
        assertEquals("Deepest part of the throat", text(letters, R.id.makharijordesclettersview_txt_subitem));
        // The deepest part of the throat shows two letter cells.
        assertEquals(2, ((LinearLayout) letters.findViewById(R.id.makharijordesclettersview_lnr_generic)).getChildCount());

        letter(letters, "ه").performClick();
        // Both ids are looked up by name at run time, so the test follows the app's resources for
        // ه: drawable h26 for the picture and raw f26 for the sound.
        int h26 = letters.getResources().getIdentifier("h26", "drawable", letters.getPackageName());
        int f26 = letters.getResources().getIdentifier("f26", "raw", letters.getPackageName());
        assertEquals(h26, illustration(letters));
        // The clip is played from an android.resource address made of the package name and the
        // numeric raw id.
        assertEquals(DataSource.toDataSource("android.resource://" + letters.getPackageName() + "/" + f26), lastClip);

        // After 600 ms, longer than the 500 ms clip, the illustration is back to the default first
        // drawable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(R.drawable.first, illustration(letters));

        click(letters, R.id.makharijordesclettersview_btn_home);
        Intent back = shadowOf(letters).getNextStartedActivity();
        assertEquals(MainView.class.getName(), back.getComponent().getClassName());
        // The home button returns to the existing MainView with CLEAR_TOP set, so the screens
        // above it are cleared.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // On the level below, back simply finishes that screen.
        click(throat, R.id.shlist_btn_back2);
        assertTrue(throat.isFinishing());
    }

    @Test
    public void attributesWithAndWithoutOppositesOpenTheirLetters() {
        MainView home = startApp();
        click(home, R.id.mainview_btn_letters);
        Activity top = follow(home);
        assertEquals(home.getString(R.string.letters_desc), text(top, R.id.shlist_txt_title));
        // The no-opposite section is hidden on the top attributes list.
        assertEquals(View.GONE, top.findViewById(R.id.shlist_lnr_nooppesite).getVisibility());

        tapRow(rows(top), 0);
        Activity opposites = follow(top);
        assertTrue(opposites instanceof SafatHasOppesite);
        click(opposites, R.id.safathasoppisite_txt_hams);
        Activity hams = follow(opposites);
        assertEquals(home.getString(R.string.safat_has_oppisite), text(hams, R.id.makharijordesclettersview_txt_title));
        assertEquals("Al-Hams (whispering)", text(hams, R.id.makharijordesclettersview_txt_subitem));
        // Whispering (Al-Hams) lists ten letters.
        assertEquals(10, ((LinearLayout) hams.findViewById(R.id.makharijordesclettersview_lnr_generic)).getChildCount());

        // The top list is still alive under the opened screens, so its second row can be tapped
        // next.
        tapRow(rows(top), 1);
        Activity noOpposites = follow(top);
        // The no-opposite list shows its section and seven attributes, the first being whistling.
        assertEquals(View.VISIBLE, noOpposites.findViewById(R.id.shlist_lnr_nooppesite).getVisibility());
        assertEquals(7, rows(noOpposites).getAdapter().getCount());
        tapRow(rows(noOpposites), 0);
        Activity safir = follow(noOpposites);
        assertEquals(home.getString(R.string.safat_has_no_oppesite), text(safir, R.id.makharijordesclettersview_txt_title));
        assertEquals("As-Safir (whistling)", text(safir, R.id.makharijordesclettersview_txt_subitem));
    }
}
