/*
 * Tests the Baghdadya drill screen reached from the home screen, where each word button shows a
 * word image and four letter images and plays letter clips in turn. The media player gives every
 * clip a length of 500 ms and records every requested clip. A test therefore ends a clip by
 * advancing the main looper 600 ms and reads the played list to see what came next. Shown images
 * are checked through the resource ids their drawables were created from. The current letter is
 * found from which letter button carries the highlight.
 */
package com.welvalio.quran.tajweed_en.amma_en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageButton;

import com.welvalio.quran.tajweed_en.amma_en.data.AudioPlayer;
import com.welvalio.qurantajweed.eng.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class BaghdadyaTest extends AppTest {

    /**
     * Letter buttons 1 to 4, in the order markedLetter counts them.
     */
    static final int[] LETTER_BUTTONS = {R.id.baghdadya_btn_letter1, R.id.baghdadya_btn_letter2, R.id.baghdadya_btn_letter3, R.id.baghdadya_btn_letter4};

    /** Every clip the app asked the player for, in order. */
    final List<DataSource> played = new ArrayList<>();
    BaghdadyaView drill;

    @Before
    public void openDrill() {
        // Host setup: the media player knows each clip as half a second long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
        // The app starts only after the provider is in place, so every clip it asks for is
        // recorded.
        MainView home = startApp();
        click(home, R.id.mainview_btn_baghadadya);
        drill = (BaghdadyaView) follow(home);
    }

    private DataSource clip(String name) {
        int id = drill.getResources().getIdentifier(name, "raw", drill.getPackageName());
        // Clips are built as android.resource URIs from the raw resource id, the form the played
        // entries are compared against.
        return DataSource.toDataSource("android.resource://" + drill.getPackageName() + "/" + id);
    }

    private int drawable(String name) {
        return drill.getResources().getIdentifier(name, "drawable", drill.getPackageName());
    }

    private void assertShown(String word, String... letters) {
        assertEquals(drawable(word), shadowOf(drill.findViewById(R.id.baghdadya_img_word).getBackground()).getCreatedFromResId());
        for (int i = 0; i < 4; i++)
            assertEquals(drawable(letters[i]), shadowOf(drill.findViewById(LETTER_BUTTONS[i]).getBackground()).getCreatedFromResId());
    }

    private int markedLetter() {
        for (int i = 0; i < 4; i++)
            if (shadowOf(((ImageButton) drill.findViewById(LETTER_BUTTONS[i])).getDrawable()).getCreatedFromResId() == R.drawable.highlight_rect)
                return i + 1;
        // 0 means no letter button shows the highlight.
        return 0;
    }

    private void finishClip() {
        // 600 ms is past the 500 ms clip length, so the running clip completes within this call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private MediaPlayer player() {
        // Reads AudioPlayer's private player field, and AppTest clears the shared AudioPlayer
        // before each test.
        return ReflectionHelpers.getField(AudioPlayer.getInstance(), "player");
    }

    @Test
    public void aWordButtonShowsItsImagesAndPlaysItsFirstLetter() {
        click(drill, R.id.baghbtn_btn_l3);

        assertShown("bw3_1", "ht3_1", "ht3_2", "ht3_3", "ht3_4");
        assertEquals(1, markedLetter());
        assertEquals(clip("s03_01"), played.get(played.size() - 1));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player()).getState());
    }

    @Test
    public void eachClipEndStepsToTheNextLetterAndTheFourthStops() {
        click(drill, R.id.baghbtn_btn_l2);
        // Word 2 starts on letter 1, and each clip end then plays letters 2, 3 and 4 in turn, so
        // the second end plays s02_03.
        for (int letter = 2; letter <= 4; letter++) {
            finishClip();
            assertEquals(clip("s02_0" + letter), played.get(played.size() - 1));
            assertShown("bw2_" + letter, "ht2_1", "ht2_2", "ht2_3", "ht2_4");
            assertEquals(letter, markedLetter());
        }
        // Two more ends after letter 4 play nothing, so without auto play 4 clips are played in
        // all.
        finishClip();
        finishClip();
        assertEquals(4, played.size());
    }

    @Test
    public void autoPlayGoesOnToTheNextWordAndEndsAfterTheLast() {
        ((android.widget.CheckBox) drill.findViewById(R.id.baghdadya_chk_autoplay)).setChecked(true);
        click(drill, R.id.baghbtn_btn_l27);
        // Word 27 plays s27_01 on the click and s27_02 to s27_04 on three ends. The fourth end
        // moves to word 28 as the fifth clip.
        for (int i = 0; i < 4; i++)
            finishClip();
        assertEquals(clip("s28_01"), played.get(played.size() - 1));
        assertShown("bw28_1", "ht28_1", "ht28_2", "ht28_3", "ht28_4");

        // Three ends play s28_02 to s28_04, giving 8 clips, and further ends add nothing since
        // word 28 is the last.
        for (int i = 0; i < 5; i++)
            finishClip();
        assertEquals(8, played.size());
        assertShown("bw28_4", "ht28_1", "ht28_2", "ht28_3", "ht28_4");

        click(drill, R.id.baghdadya_btn_reload);
        assertEquals(clip("s28_01"), played.get(played.size() - 1));
    }

    @Test
    public void letterButtonAndReloadPlayTheChosenWord() {
        click(drill, R.id.baghbtn_btn_l5);
        MediaPlayer first = player();

        click(drill, R.id.baghdadya_btn_letter3);
        // Pressing a letter ends the first player, and player() now returns a different one.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(clip("s05_03"), played.get(played.size() - 1));
        assertShown("bw5_3", "ht5_1", "ht5_2", "ht5_3", "ht5_4");
        assertEquals(3, markedLetter());

        click(drill, R.id.baghdadya_btn_reload);
        assertEquals(clip("s05_01"), played.get(played.size() - 1));
        assertEquals(1, markedLetter());
    }

    @Test
    public void backAndHomeLeavePausingTheAudio() {
        click(drill, R.id.baghbtn_btn_l1);
        click(drill, R.id.baghdadya_btn_back2);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player()).getState());
        assertTrue(drill.isFinishing());

        MainView home = startApp();
        click(home, R.id.mainview_btn_baghadadya);
        Activity again = follow(home);
        click(again, R.id.baghbtn_btn_l1);
        click(again, R.id.baghdadya_btn_back);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player()).getState());
        Intent back = shadowOf(again).getNextStartedActivity();
        assertEquals(MainView.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
