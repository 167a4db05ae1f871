package com.dalvitra.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.feed.view.AdData;
import ad.manager.AdInfo;
import ad.manager.AdManager2;
import ad.manager.BaseAdAdapter;
import ad.manager.NativeAdProxy;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DalviTraBridgeTest {

    /** A provider plug-in as the config would name it: it answers every load with a native ad. */
    public static class AnsweringProvider extends BaseAdAdapter {
        static final List<AdData> answers = new ArrayList<>();

        @Override
        public String getName() {
            return "answering";
        }

        @Override
        public void checkAD(AdInfo adInfo) {
        }

        @Override
        public void loadAD(AdInfo adInfo) {
            AdData data = new AdData(RuntimeEnvironment.getApplication(), adInfo);
            answers.add(data);
            adInfo.onAdLoaded(data);
        }
    }

    private AdManager2 manager;

    @Before
    public void setUp() {
        manager = AdManager2.getManager();
        manager.adProviders.clear();
        manager.adParams.clear();
        AnsweringProvider.answers.clear();
        manager.loadProviderClass(AnsweringProvider.class.getName());
    }

    @Test
    public void engineRequestReachesTheProviderAndItsAdComesBack() {
        DalviTraBridge.removeAd("{\"id\":\"7\",\"type\":\"native\",\"provider\":\"answering\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, AnsweringProvider.answers.size());
        AdInfo adInfo = manager.getAdParam(7);
        assertEquals(AdInfo.STATE_READY, adInfo.getState());
        assertSame(AnsweringProvider.answers.get(0), NativeAdProxy.getInstance().getNativeData(7));
        assertSame(AnsweringProvider.answers.get(0), manager.getAdView(adInfo));
    }

    @Test
    public void requestForAProviderNotLoadedFailsTheAd() {
        DalviTraBridge.removeAd("{\"id\":\"8\",\"type\":\"native\",\"provider\":\"missing\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AnsweringProvider.answers.isEmpty());
        assertEquals(AdInfo.STATE_FAILED, manager.getAdParam(8).getState());
    }

    @Test
    public void requestWithoutAnAdIdIsDropped() {
        DalviTraBridge.removeAd("{\"type\":\"native\",\"provider\":\"answering\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(manager.adParams.isEmpty());
        assertTrue(AnsweringProvider.answers.isEmpty());
    }
}
