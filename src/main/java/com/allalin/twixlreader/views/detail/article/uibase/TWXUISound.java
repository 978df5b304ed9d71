/*
 * Keeps one player for the whole app in static fields, together with the TWXSound it holds, and
 * TWXUIAction reads and drives these fields directly. createAudio pauses or resumes when asked for
 * the sound that is already current; otherwise it records the new sound, replaces or resets the
 * player and loads the sound's local file. A delay in seconds postpones the start through a
 * one-shot Timer, and stopSound releases a playing player. A failed load clears the current sound
 * so the next request reloads it.
 */
package com.allalin.twixlreader.views.detail.article.uibase;

import android.media.MediaPlayer;

import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.views.detail.TWXDetailPageArticle;
import com.allalin.twixlreader.views.detail.article.model.TWXSound;
import com.allalin.twixlreader.views.detail.article.util.TWXFileLocator;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class TWXUISound {
    /**
     * Null before the first sound and after a playing sound is stopped through stopSound.
     */
    public static MediaPlayer audiostream;
    public static TWXSound mSound;

    public static void createAudio(final TWXDetailPageArticle detailPage, final TWXSound sound, final int delay) {
        // A running movie is stopped first, whichever branch follows.
        detailPage.stopMovieBecauseSoundStarted(0);

        // Matching ids mean a toggle instead of a reload: requesting sound 7 while 7 plays pauses
        // it, and requesting it again resumes it.
        if (mSound != null && sound.getId() == mSound.getId()) {
            if (audiostream != null) {
                if (audiostream.isPlaying()) {
                    audiostream.pause();
                } else {
                    // Delay the start of the sound with the time from the file in seconds
                    if (delay > 0) {
                        // The captured player is started only if it is still the current one when
                        // the timer fires, so a sound replaced during the delay is not started.
                        final MediaPlayer player = audiostream;
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            public void run() {
                                timer.cancel();
                                if (audiostream == player) {
                                    player.start();
                                }
                            }
                        }, delay  * 1000);
                    } else {
                        audiostream.start();
                    }
                }
            }
            return;
        }else{
            mSound = sound;
        }

        // Only a playing player is released; a paused or stopped one is kept and reset below,
        // which returns it to the idle state that setDataSource requires.
        if (audiostream != null && audiostream.isPlaying()) {
            audiostream.stop();
            audiostream.reset();
            audiostream.release();
            audiostream = null;
        }

        if (audiostream == null) {
            audiostream = new MediaPlayer();
        } else {
            audiostream.reset();
        }

        try {
            loadSoundFromStorage(detailPage, sound);

            // prepare is synchronous, so the player is fully prepared, or has thrown, before the
            // listener is set.
            audiostream.prepare();

            trackAnalytics(sound);

            audiostream.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer player) {
                    // Delay the start of the sound with the time from the file in seconds
                    if (delay > 0) {
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            public void run() {
                                timer.cancel();
                                if (audiostream == player) {
                                    player.start();
                                }
                            }
                        }, delay  * 1000);
                    } else {
                        audiostream.start();
                    }

                    player.setLooping(sound.isLoop());
                }
            });
        } catch (Exception e) {
            // Clearing mSound makes the next request for this id take the full load path instead
            // of the toggle path; audiostream itself is left as it is.
            mSound = null;
            TWXLogger.error("Error in creating audio stream");
        }
    }

    /**
     * Acts only on a playing player; a paused one is kept along with its mSound.
     */
    public static void stopSound() {
        if (audiostream != null && audiostream.isPlaying()) {
            audiostream.stop();
            audiostream.reset();
            audiostream.release();
            audiostream = null;
            mSound = null;
        }
    }

    private static void trackAnalytics(TWXSound sound) {
        sound.getAnalyticsName();
        Integer.toString(sound.getId());
    }

    /**
     * The sound URL is resolved against the article file to a local path; setDataSource's
     * IOException propagates to createAudio's catch.
     */
    private static void loadSoundFromStorage(TWXDetailPageArticle detailPage, TWXSound sound) throws IOException {
        String url = TWXFileLocator.getPathForUrl(sound.getUrl(), detailPage.articleFile).toString();
        audiostream.setDataSource(url);
    }
}
