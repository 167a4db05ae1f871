/*
 * Tests AnalyticsManager together with the analytics provider it loads. setUp attaches the SDK,
 * loads AnalyticsAgent through the private loadPlugin and then calls init. One test checks that an
 * event queued on the manager arrives at MobclickAgent's recorded event ids. The other checks how
 * pay sources are turned into the type in the UMGameAgent pay records.
 */
package com.talmetec.core.manager;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import app.sdk.boot.lifecycle.SdkManager;

import com.Soltefen.analytics.AnalyticsAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {
    private Application app;
    private AnalyticsManager manager;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The SDK is attached to the application before the manager is used.
        SdkManager.getSdk().attach(app);
        manager = AnalyticsManager.getInstance();
        // the config's tag name is hidden, so the test loads the provider the way a config entry would
        Method loadPlugin = AnalyticsManager.class.getDeclaredMethod("loadPlugin", String.class, Context.class);
        loadPlugin.setAccessible(true);
        // loadPlugin takes a class name and a context, so the provider is given by name.
        loadPlugin.invoke(manager, AnalyticsAgent.class.getName(), app);
        try {
            // init can throw LinkageError. It is caught so the tests still run with the providers
            // that were loaded.
            manager.init(app);
        } catch (LinkageError hiddenStoreId) {
            // KvStore's store id is hidden: init stops at its first-launch flag, after the providers and the queue started
        }
    }

    @Test
    public void queuedEventReachesTheUmengProvider() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("item", "sword");
        // Events go through the manager's queue and reach the provider asynchronously, hence the
        // polling wait below.
        manager.event(app, "buy_item", params);

        long end = System.currentTimeMillis() + 5000;
        // Polls every 20 ms for up to 5 seconds for the event to arrive.
        while (!MobclickAgent.eventIds.contains("buy_item") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(MobclickAgent.eventIds.contains("buy_item"));
        assertTrue(MobclickAgent.lastParams.get("buy_item").containsKey("item"));
    }

    @Test
    public void paySourceIsMappedToTheUmengPayType() {
        manager.pay(6.0, 60.0, 5);
        manager.pay(6.0, 60.0, 120);
        manager.pay(6.0, 60.0, 200);
        // Each record reads "pay,money,coins,type". Per these asserts, sources 5, 120 and 200 give
        // types 25, 70 and 1.
        assertTrue(UMGameAgent.records.contains("pay,6.0,60.0,25"));
        assertTrue(UMGameAgent.records.contains("pay,6.0,60.0,70"));
        assertTrue(UMGameAgent.records.contains("pay,6.0,60.0,1"));
    }
}
