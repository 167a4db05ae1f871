package com.vivo.mobilead.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
    public void playbackStartsPausesAndResumesThroughTheCallback() {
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
                events.add("resume");
            }

            public void onVideoPause() {
                events.add("pause");
            }

            public void onVideoBuffering(int percent) {
            }

            public void onVideoProgress(long currentTimeMs, long durationMs) {
            }

            public void onVideoCompletion() {
            }

            public void onVideoError(int what, int extra, String message) {
            }
        });

        player.startPlayback();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        player.pausePlayback();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isPlaying());
        player.resumePlayback();
        shadowOf(Looper.getMainLooper()).idle();
        player.release();

        assertEquals("start", events.get(0));
        assertTrue(events.contains("pause"));
        assertTrue(events.contains("resume"));
    }
}
