package com.welviza;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.analytics.AnalyticsManager;
import app.analytics.AnalyticsManager2;
import app.sdk.boot.lifecycle.SdkManager;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SolarEngineChannelTest {

    @Test
    public void eventsWaitForTheEngineThatTheHiddenStoreIdStops() {
        Application app = RuntimeEnvironment.getApplication();
        SdkManager.getSdk().attach(app);
        SolarEngineChannel channel = new SolarEngineChannel();
        assertTrue(channel.init(app));
        // hands the device id to the channel, which starts the engine; KvStore's hidden store id stops that start
        AnalyticsManager2.instance().init();
        assertFalse(channel.initialized);

        // the event and parameter names the channel listens for are hidden, so they are empty here
        HashMap<String, String> params = new HashMap<>();
        params.put("", "level_done");
        try {
            AnalyticsManager.getInstance().keyBehaviorEvent("", params);
        } catch (LinkageError hiddenStoreId) {
            // its upload flag lives in KvStore too
        }
        assertTrue(SolarEngineChannel.getPendingEvents(channel).contains("level_done"));
    }
}
