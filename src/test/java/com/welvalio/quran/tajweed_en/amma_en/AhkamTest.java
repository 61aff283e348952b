/*
 * Drives the Ahkam lessons from the home screen through the lesson list and the lesson viewer. It
 * covers the two bundled lessons, the purchase prompt when the third is reached unpaid, and a
 * later lesson that opens only once bought and on storage. Helpers open the list, open lesson one,
 * read the URL the viewer's web view last loaded, and press the forward button. Purchase state is
 * switched with BillingService.setOwnedForTest, and lesson files are put on storage by copying
 * them from the test server files.
 */
package com.welvalio.quran.tajweed_en.amma_en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.welvalio.quran.tajweed_en.amma_en.billing.PurchaseManager;
import com.welvalio.quran.tajweed_en.amma_en.utils.StoragePaths;
import com.welvalio.qurantajweed.eng.R;

import org.junit.Test;

import store.billing.BillingService;

import java.io.File;
import java.nio.file.Files;

public class AhkamTest extends AppTest {

    static AhkamLessonsView openList() {
        MainView home = startApp();
        click(home, R.id.main_btn_ahkam);
        return (AhkamLessonsView) follow(home);
    }

    static AhkamView openFirstLesson() {
        AhkamLessonsView list = openList();
        ListView lessons = (ListView) list.findViewById(R.id.ahkamlessons_lst);
        // The list holds 29 titles, matching lessons 01 to 29.
        assertEquals(29, lessons.getAdapter().getCount());
        tapRow(lessons, 0);
        return (AhkamView) follow(list);
    }

    static String shownUrl(AhkamView lesson) {
        return shadowOf(lesson.webView).getLastLoadedUrl();
    }

    /** The forward button; its listener sits on the view with id ahkam_btn_prev. */
    static void next(AhkamView lesson) {
        click(lesson, R.id.ahkam_btn_prev);
    }

    @Test
    public void theListOpensLessonOneAndNextShowsLessonTwo() {
        AhkamView lesson = openFirstLesson();
        String[] titles = lesson.getResources().getStringArray(R.array.ahkam_lessons);

        // The first two lessons load from the app's assets, not from storage.
        assertEquals("file:///android_asset/01.html", shownUrl(lesson));
        assertEquals(titles[0], text(lesson, R.id.ahkam_txt_lessontitle));

        next(lesson);
        assertEquals("file:///android_asset/02.html", shownUrl(lesson));
        assertEquals(titles[1], text(lesson, R.id.ahkam_txt_lessontitle));

        click(lesson, R.id.ahkam_btn_back);
        Intent home = shadowOf(lesson).getNextStartedActivity();
        assertEquals(MainView.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(lesson.isFinishing());
    }

    @Test
    public void unpaidThirdLessonAsksForThePurchaseAndStaysOnLessonTwo() {
        AhkamView lesson = openFirstLesson();
        next(lesson);

        // Going forward from lesson two reaches lesson three, which is unpaid, so a purchase
        // dialog appears and lesson two stays shown.
        next(lesson);
        AlertDialog ask = latestDialog();
        assertEquals(lesson.getString(R.string.purchase_ahkam_lessons_message), messageOf(ask));
        assertEquals("file:///android_asset/02.html", shownUrl(lesson));

        // Pressing purchase does not make the item owned here, so the next forward press raises a
        // new dialog.
        press(ask, DialogInterface.BUTTON_POSITIVE);
        next(lesson);
        assertNotSame(ask, latestDialog());
        assertEquals("file:///android_asset/02.html", shownUrl(lesson));

        // ahkam_btn_next steps back, here from lesson two to lesson one.
        click(lesson, R.id.ahkam_btn_next);
        assertEquals("file:///android_asset/01.html", shownUrl(lesson));
        click(lesson, R.id.ahkam_btn_back2);
        assertTrue(lesson.isFinishing());
    }

    @Test
    public void aLaterLessonInTheListOpensOnlyWhenBoughtAndOnStorage() throws Exception {
        AhkamLessonsView list = openList();
        ListView lessons = (ListView) list.findViewById(R.id.ahkamlessons_lst);

        // Row 4 is lesson 5, and while unpaid it shows the purchase dialog and starts nothing.
        tapRow(lessons, 4);
        assertEquals(list.getString(R.string.purchase_ahkam_lessons_message), messageOf(latestDialog()));
        assertNull(shadowOf(list).getNextStartedActivity());

        BillingService.setOwnedForTest(PurchaseManager.AHKAM_LESSONS_ITEM, true);
        tapRow(lessons, 4);
        // Once the item is owned, the missing 05.html brings the download dialog instead.
        assertEquals(list.getString(R.string.filesnotfound), messageOf(latestDialog()));
        assertNull(shadowOf(list).getNextStartedActivity());

        putOnStorage("05.html");
        tapRow(lessons, 4);
        AhkamView lesson = (AhkamView) follow(list);
        // Lessons past the second load from the Ahkam html folder on storage.
        assertEquals("file://" + StoragePaths.getEAhkamHtmlDir() + "/05.html", shownUrl(lesson));
        assertEquals(list.getResources().getStringArray(R.array.ahkam_lessons)[4], text(lesson, R.id.ahkam_txt_lessontitle));

        // Back to lesson 4, not on storage yet: the download dialog, and lesson 5 stays current.
        click(lesson, R.id.ahkam_btn_next);
        assertEquals(list.getString(R.string.filesnotfound), messageOf(latestDialog()));
        putOnStorage("04.html");
        click(lesson, R.id.ahkam_btn_next);
        assertEquals("file://" + StoragePaths.getEAhkamHtmlDir() + "/04.html", shownUrl(lesson));
    }

    /**
     * Copies one lesson from the server files into the Ahkam html folder. Files.copy without
     * options throws if the target already exists.
     */
    private static void putOnStorage(String lesson) throws Exception {
        File file = new File(StoragePaths.getEAhkamHtmlDir(), lesson);
        file.getParentFile().mkdirs();
        Files.copy(new File(DownloadTest.SERVER_FILES, "Ahkam_html/" + lesson).toPath(), file.toPath());
    }
}
