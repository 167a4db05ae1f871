package com.galbetec.cache;

import static org.junit.Assert.assertEquals;

import ad.feed.view.AdActionType;
import ad.manager.AdInfo;
import ad.nativead.splash.FloatIconAdManager;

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
    public void floatIconLoadReachesTheBundledAdAndReportsItsNoAdResult() {
        GalbeTecHelper.from().applicationInit(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-7").setCustomController(new VCustomController() {
                }).build(), null);
        AdInfo adInfo = new AdInfo();
        adInfo.setParam(AdInfo.KEY_ID, "5");
        adInfo.setParam(AdInfo.KEY_POS_ID, "pos-1");
        final AtomicReference<String> failure = new AtomicReference<>();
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

        assertEquals("no ad", failure.get());
        assertEquals(AdInfo.STATE_FAILED, adInfo.getState());
    }
}
