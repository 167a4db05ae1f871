/*
 * Covers two bridge-side classes. WebJsBridge must forward a page click, a load finish and a close
 * to its AdPlayController in call order. For the click it must hand over the type and the AdData
 * it was built with. MediaListenerWrapper must accept calls before any listener is set and keep
 * going after the listener throws.
 */
package com.vivo.mobilead.unified.base.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebJsBridgeTest {

    @Test
    public void pageClickReachesThePlayControllerWithTheAd() {
        AdData adData = new AdData();
        // Every controller call appends to one list, so the list's order is the order of the
        // bridge calls.
        final List<Object> heard = new ArrayList<>();
        WebJsBridge bridge = new WebJsBridge(RuntimeEnvironment.getApplication(), adData, new AdPlayController() {
            @Override public void onWebClose() { heard.add("close"); }
            @Override public void onWebClick(int type, AdModel adModel) { heard.add(type); heard.add(adModel.adData); }
            @Override public void onProgressChanged(int progress) { }
            @Override public void onPageFinished() { heard.add("finished"); }
        });

        bridge.commonClick(2);
        bridge.onLoadFinish();
        bridge.onClose();

        // Four entries: the click adds two, its type and its ad data, and finish and close add one
        // each.
        assertEquals(4, heard.size());
        assertEquals(2, heard.get(0));
        assertSame(adData, heard.get(1));
        assertEquals(List.of("finished", "close"), heard.subList(2, 4));
    }

    @Test
    public void mediaListenerThatThrowsDoesNotStopThePlayer() {
        final List<String> heard = new ArrayList<>();
        MediaListenerWrapper wrapper = new MediaListenerWrapper();
        // Called before any listener is set; this must not throw.
        wrapper.onVideoStart();
        wrapper.setListener(new MediaListener() {
            @Override public void onVideoStart() { throw new IllegalStateException("media app fault"); }
            @Override public void onVideoCompletion() { heard.add("completion"); }
            @Override public void onVideoPause() { }
            @Override public void onVideoPlay() { }
            @Override public void onVideoError(VivoAdError adError) { }
            @Override public void onVideoCached() { }
        });

        // The listener throws here; the wrapper must contain it, or the exception would end the
        // test before completion is sent.
        wrapper.onVideoStart();
        wrapper.onVideoCompletion();

        // Only completion is recorded, as the throwing start adds nothing.
        assertEquals(List.of("completion"), heard);
    }
}
