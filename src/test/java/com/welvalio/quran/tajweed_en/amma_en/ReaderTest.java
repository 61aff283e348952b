/*
 * Drives the Quran reader on the downloaded pages, which homeWithPages() copies from the server
 * folder into the pages folder after granting storage access. From the home button to the index, a
 * sura row opens QuranView at the pager item for that sura's page. The page images load
 * asynchronously, so tests wait until pageImage() finds the wanted page with its drawable set. The
 * app saves the current pager item, not the page number, as the string preference lastPage: item
 * 22 is page 582, and item 23 is page 1.
 */
package com.welvalio.quran.tajweed_en.amma_en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.welvalio.quran.tajweed_en.amma_en.customui.QuranImageView;
import com.welvalio.quran.tajweed_en.amma_en.utils.StoragePaths;
import com.welvalio.qurantajweed.eng.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

public class ReaderTest extends AppTest {

    private static final String STORAGE[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** Home screen with storage granted and the downloaded pages on storage. */
    private MainView homeWithPages() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        MainView home = startApp();
        File pages = new File(StoragePaths.getPagesDir());
        // The folder is created before the copy, since Files.copy does not create parent folders.
        pages.mkdirs();
        for (File page : new File("stubs/download-server/pages").listFiles())
            Files.copy(page.toPath(), new File(pages, page.getName()).toPath());
        return home;
    }

    private NavigationView openIndex(MainView home) {
        click(home, R.id.mainview_btn_gozaamma);
        return (NavigationView) follow(home);
    }

    /** Opens the reader from the index at the sura in that row (Al-Fatiha is row 0, An-Naba row 1). */
    private QuranView openSura(NavigationView index, int row) {
        tapRow((ListView) index.findViewById(R.id.surasview_lst_suras), row);
        return (QuranView) follow(index);
    }

    /**
     * Returns only a child that shows the given page with its bitmap already set, and null
     * otherwise, so it can be used directly as a wait condition.
     */
    private static QuranImageView pageImage(ViewGroup pager, int page) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            QuranImageView image = (QuranImageView) pager.getChildAt(i).findViewById(R.id.qpage_img_one);
            if (image != null && image.getPageNumber() == page && image.getDrawable() != null)
                return image;
        }
        return null;
    }

    /**
     * Reads the same preferences file as the app, named by app_name.
     */
    private String lastPage() {
        return context.getSharedPreferences(context.getString(R.string.app_name), 0).getString("lastPage", null);
    }

    @Test
    public void readerButtonOpensTheIndexAndASuraOpensItsPage() throws Exception {
        NavigationView index = openIndex(homeWithPages());
        ListView suras = (ListView) index.findViewById(R.id.surasview_lst_suras);
        // The index lists 38 suras.
        assertEquals(38, suras.getAdapter().getCount());

        QuranView reader = openSura(index, 1);
        // Before its page arrives, the page view is as wide as the pager, with no measure spec bits.
        QuranImageView empty = (QuranImageView) reader.pager.getChildAt(0).findViewById(R.id.qpage_img_one);
        assertNull(empty.getDrawable());
        assertEquals(reader.pager.getWidth(), empty.getMeasuredWidthAndState());

        // An-Naba's page 582 is pager item 22, and that item number is what gets saved as
        // lastPage.
        assertEquals(22, reader.pager.getCurrentItem());
        assertEquals("22", lastPage());
        assertEquals("Page : 582", text(reader, R.id.moshaf_txt_pageno));
        assertEquals("Surat: النبأ", text(reader, R.id.moshaf_txt_suraname));
        waitFor(() -> pageImage(reader.pager, 582) != null);
    }

    @Test
    public void aRecreatedReaderStillShowsItsPage() throws Exception {
        NavigationView index = openIndex(homeWithPages());
        tapRow((ListView) index.findViewById(R.id.surasview_lst_suras), 1);
        // The reader is built from the intent the index started, giving a controller that can
        // recreate the activity.
        ActivityController<QuranView> reader = Robolectric.buildActivity(QuranView.class, shadowOf(index).getNextStartedActivity()).setup();

        // Recreation destroys the activity and builds a new one, so the page has to load again
        // into the new pager.
        reader.recreate();

        waitFor(() -> pageImage(reader.get().pager, 582) != null);
    }

    @Test
    public void aLargePageIsDecodedSampledDownForTheScreen() throws Exception {
        MainView home = homeWithPages();
        // A blank 2600 by 3800 grey PNG overwrites page 582.
        BufferedImage large = new BufferedImage(2600, 3800, BufferedImage.TYPE_BYTE_GRAY);
        ImageIO.write(large, "png", new File(StoragePaths.getPagesDir(), "582_0.png"));

        QuranView reader = openSura(openIndex(home), 1);

        waitFor(() -> pageImage(reader.pager, 582) != null);
        // On the host's 320x470 screen the bounds give a sample size of 8, which portrait cuts to 2.
        assertEquals(1300, ((BitmapDrawable) pageImage(reader.pager, 582).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void turningThePageKeepsItAndShowsItsNumber() throws Exception {
        QuranView reader = openSura(openIndex(homeWithPages()), 1);

        reader.pager.setCurrentItem(23);
        // Idling the main looper lets the page-change handling save lastPage and update the labels
        // before the checks run.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("23", lastPage());
        // Item 23 is page 1, so the labels switch to Al-Fatiha.
        assertEquals("Page : 1", text(reader, R.id.moshaf_txt_pageno));
        assertEquals("Surat: الفاتحة", text(reader, R.id.moshaf_txt_suraname));
    }

    @Test
    public void aTapShowsAndHidesTheControlsAndMoreOpensTheIndex() throws Exception {
        // Row 0 opens Al-Fatiha, which is page 1.
        QuranView reader = openSura(openIndex(homeWithPages()), 0);
        waitFor(() -> pageImage(reader.pager, 1) != null);
        QuranImageView image = pageImage(reader.pager, 1);
        View controls = reader.findViewById(R.id.moshaf_lnr_top);

        // Each tap flips the controls, first from hidden to shown and then back.
        tap(image);
        assertEquals(View.VISIBLE, controls.getVisibility());
        tap(image);
        assertEquals(View.GONE, controls.getVisibility());

        click(reader, R.id.moshaf_btn_more);
        // More finishes the reader while it opens the index.
        assertTrue(reader.isFinishing());
        assertTrue(follow(reader) instanceof NavigationView);
    }

    private static void tap(View view) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 20, 20, 0));
        // Down and up land on the same point 50 ms apart, which makes a tap rather than a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        // Idling 500 ms of looper time lets any work the tap posted with a delay run before the
        // test checks the controls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void bookmarkIsListedWithItsSuraAndDeletedAfterConfirming() throws Exception {
        QuranView reader = openSura(openIndex(homeWithPages()), 1);
        ToggleButton bookmark = (ToggleButton) reader.findViewById(R.id.moshaf_btn_favourite);
        // Three presses end with the toggle on, and the list below must still hold exactly one
        // bookmark.
        bookmark.performClick();
        bookmark.performClick();
        bookmark.performClick();

        click(reader, R.id.moshaf_btn_more);
        NavigationView index = (NavigationView) follow(reader);
        // The by-page option shows the bookmarks list.
        click(index, R.id.navigationview_option_bypage);
        ListView bookmarks = (ListView) index.findViewById(R.id.bookmarks_lst);
        assertEquals(1, bookmarks.getAdapter().getCount());
        View row = bookmarks.getAdapter().getView(0, null, bookmarks);
        assertEquals("النبأ", ((android.widget.TextView) row.findViewById(R.id.bookmark_txt_sname)).getText().toString());

        tapRow(bookmarks, 0);
        // Tapping the bookmark opens the reader again at item 22, page 582.
        assertEquals(22, ((QuranView) follow(index)).pager.getCurrentItem());

        // The delete button of the row view built above asks for confirmation, and the list is
        // fetched again after OK to see it emptied.
        row.findViewById(R.id.bookmark_btn_delete).performClick();
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        bookmarks = (ListView) index.findViewById(R.id.bookmarks_lst);
        assertEquals(0, bookmarks.getAdapter().getCount());
    }

    @Test
    public void withoutStorageAccessTheReaderButtonOpensNothing() {
        MainView home = startApp();

        click(home, R.id.mainview_btn_gozaamma);

        // Without storage access the button only starts the system permission request, with
        // request code 124, and opens no screen of its own.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(124, shadowOf(home).getLastRequestedPermission().requestCode);
    }
}
