/*
 * Loads a float-icon ad through FloatIconAdManager and checks that the ad ends in its failure
 * path. The SDK is initialised first, then an AdInfo carries the id, the position id and a
 * callback that records the outcome. The request finishes off the test thread, so the test polls
 * for the callback while draining the main looper.
 */
package com.galbetec.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import ad.feed.view.AdActionType;
import ad.manager.AdInfo;
import ad.nativead.splash.FloatIconAdManager;
import android.os.Looper;

import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FloatIconAdProxyTest {

    @Test
    public void floatIconLoadReachesTheBundledAdAndReportsItsRequestError() throws Exception {
        // The SDK needs applicationInit before any ad is loaded; the anonymous controller keeps
        // its default answers.
        GalbeTecHelper.from().applicationInit(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-7").setCustomController(new VCustomController() {
                }).build(), null);
        AdInfo adInfo = new AdInfo();
        adInfo.setParam(AdInfo.KEY_ID, "5");
        adInfo.setParam(AdInfo.KEY_POS_ID, "pos-1");
        final AtomicReference<String> failure = new AtomicReference<>();
        // The callback writes into an AtomicReference because it may run on another thread;
        // onLoaded stores the marker "loaded" so that a success also ends the wait below.
        adInfo.setCallback(new AdInfo.Callback() {
            @Override
            public void onFailed(String adType, String message) {
                failure.set(message);
            }

            @Override
            public void onLoaded(AdActionType data) {
                failure.set("loaded");
            }
        });

        new FloatIconAdManager().loadIconAD(adInfo);
        // the ad core's request runs in the background and ends in its error path (the server is hidden)
        for (int i = 0; i < 50 && failure.get() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(failure.get());
        assertNotEquals("loaded", failure.get());
        // Besides calling onFailed, the failure path must leave the AdInfo in STATE_FAILED.
        assertEquals(AdInfo.STATE_FAILED, adInfo.getState());
    }
}
