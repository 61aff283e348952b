/*
 * Plays one raw audio resource at a time through a single process-wide instance. setResId stores
 * the resource id in a static field that play reads later. play releases any existing player
 * before creating a new one, so a new call cuts off the sound already playing. When playback
 * finishes, the player is released and the ZoomListener, if set, receives onPlaybackCompleted.
 */
package com.welvalio.quran.tajweed_en.amma_en.data;

import android.content.Context;
import android.media.MediaPlayer;

import com.welvalio.quran.tajweed_en.amma_en.listeners.ZoomListener;

public class AudioPlayer {
    MediaPlayer player;
    MediaPlayer.OnCompletionListener completionListener;
    /**
     * Static, so the id is shared by every reference and stays until the next setResId call.
     */
    static int resId;
    static AudioPlayer instance = null;

    /**
     * The instance is created on the first call; the null check uses no locking.
     */
    public static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    /**
     * Does nothing when no player exists, for example before play or after completion has released
     * it.
     */
    public void pause() {
        if (player != null)
            player.pause();
    }

    public void setResId(int resId) {
        AudioPlayer.resId = resId;
    }

    public void play(Context context) {

        // On completion the player is stopped, released and cleared. The listener, if one is set,
        // is then notified through onPlaybackCompleted.
        completionListener = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                player.stop();
                player.release();
                player = null;
                if (listener != null) {
                    listener.onPlaybackCompleted();
                }
            }
        };
        // The previous player is stopped and released first, so two players never play at the same
        // time.
        if (player !=null)
        {
            if (player.isPlaying())
                player.stop();
            player.release();
            player = null ;
        }

        if (player == null) {
            // create returns a player that is already prepared, so start can follow directly.
            player = MediaPlayer.create(context, resId);
        }
        player.setOnCompletionListener(completionListener);
        player.start();

    }

    /**
     * Read by the completion callback built in play.
     */
    ZoomListener listener;

    public void setListener(ZoomListener listener) {
        this.listener = listener;
    }

}
