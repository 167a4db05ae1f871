/*
 * Runs VideoPlayerView through one playback with no ad data and records which media callbacks
 * fire. The anonymous AdWebCallback writes only start and completion into a shared list. The test
 * starts playback and pumps the Robolectric main looper until completion appears. It then checks
 * that the first and last events are in order and that the player has stopped.
 */
package com.vivo.mobilead.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewTest {

    @Test
    public void aVideoWithoutLengthStartsAndCompletes() {
        // Callback names go into the list in arrival order; only two callbacks record anything, so
        // no other callback can change the first or last entry.
        final List<String> events = new ArrayList<>();
        VideoPlayerView player = new VideoPlayerView(RuntimeEnvironment.getApplication());
        player.setMediaCallback(new AdWebCallback() {
            public void onVideoInit() {
            }

            public void onVideoPrepared() {
            }

            public void onVideoStart() {
                events.add("start");
            }

            public void onVideoResume() {
            }

            public void onVideoPause() {
            }

            public void onVideoBuffering(int percent) {
            }

            public void onVideoProgress(long currentTimeMs, long durationMs) {
            }

            public void onVideoCompletion() {
                events.add("completion");
            }

            public void onVideoError(int what, int extra, String message) {
            }
        });

        player.startPlayback();
        // At most 100 rounds of idling plus a 20 ms sleep, about 2 seconds in all; the loop stops
        // once completion is seen, and an interrupt ends it early and leaves the outcome to the
        // assertions.
        for (int i = 0; i < 100 && !events.contains("completion"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }

        // without ad data the video is 0 ms long, so the first progress tick completes it
        assertEquals("start", events.get(0));
        assertEquals("completion", events.get(events.size() - 1));
        // Completion must also leave the player not playing, not just fire the callback.
        assertFalse(player.isPlaying());
    }
}
