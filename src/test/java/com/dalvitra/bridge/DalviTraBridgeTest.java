/*
 * Drives DalviTraBridge's engine-facing calls with JSON strings and checks the state AdManager2
 * keeps per ad id. Each test starts from an empty provider and ad table with one provider class
 * loaded, and idles the main looper after a request so work posted there runs before the state is
 * read. Requests for the loaded provider go to loading, unknown providers and engine errors fail
 * the ad, and malformed requests leave the table empty.
 */
package com.dalvitra.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.manager.AdInfo;
import ad.manager.AdManager2;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DalviTraBridgeTest {

    private AdManager2 manager;

    @Before
    public void setUp() {
        manager = AdManager2.getManager();
        // The manager is a shared singleton, so both maps are cleared before the provider class is
        // loaded again by name.
        manager.adProviders.clear();
        manager.adParams.clear();
        manager.loadProviderClass("ad.nativead.splash.AdManager");
    }

    @Test
    public void engineRequestReachesTheVivoProvider() {
        // A request with id 7 for the loaded provider must leave the ad loading.
        DalviTraBridge.removeAd("{\"id\":\"7\",\"type\":\"native\",\"provider\":\"vivo\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(AdInfo.STATE_LOADING, manager.getAdParam(7).getState());
    }

    @Test
    public void requestForAProviderNotLoadedFailsTheAd() {
        // The same request for a provider name never loaded still records ad 8, but as failed.
        DalviTraBridge.removeAd("{\"id\":\"8\",\"type\":\"native\",\"provider\":\"missing\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(AdInfo.STATE_FAILED, manager.getAdParam(8).getState());
    }

    /** The engine says a requested ad is ready, then asks its state. */
    @Test
    public void engineReadyAdReportsItsState() {
        DalviTraBridge.removeAd("{\"id\":\"9\",\"type\":\"native\",\"provider\":\"vivo\"}");
        shadowOf(Looper.getMainLooper()).idle();

        // After this call with "9", getAdStatus must report ad 9 ready.
        DalviTraBridge.cancelAdRequest("9");

        assertEquals(AdInfo.STATE_READY, DalviTraBridge.getAdStatus(9));
    }

    @Test
    public void engineErrorFailsTheAd() {
        DalviTraBridge.removeAd("{\"id\":\"10\",\"type\":\"native\",\"provider\":\"vivo\"}");
        shadowOf(Looper.getMainLooper()).idle();

        // An event "timeout" for id 10 must turn the loading ad to failed.
        DalviTraBridge.recordAdEvent("timeout", 10);

        assertEquals(AdInfo.STATE_FAILED, DalviTraBridge.getAdStatus(10));
    }

    @Test
    public void hitOnAPlacementWhoseFirstAdIsUnknownIsDropped() {
        // Two objects joined by "]", neither with an id; runToEndOfTasks also runs delayed tasks,
        // and still no ad is recorded.
        DalviTraBridge.reportAdHit("{\"type\":\"native\"}]{\"type\":\"native\"}");
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();

        assertTrue(manager.adParams.isEmpty());
    }

    @Test
    public void requestWithoutAnAdIdIsDropped() {
        // No id field, so nothing is recorded even though the provider is loaded.
        DalviTraBridge.removeAd("{\"type\":\"native\",\"provider\":\"vivo\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(manager.adParams.isEmpty());
    }
}
