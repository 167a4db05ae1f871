/*
 * Routes analytics events to the Umeng adapter and checks that they arrive in MobclickAgent.
 * startWithUmeng attaches the SDK and the manager's base context, then loads the adapter class by
 * name through the private loadModule method via reflection. It confirms UMConfigure is
 * initialised and then calls init. The two tests send an event either straight through
 * AnalyticsManager.event or through EventReporter.report, then poll MobclickAgent until the event
 * id shows up.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.EventReporter;
import app.sdk.boot.lifecycle.SdkManager;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {

    /** The manager started with the Umeng adapter loaded. */
    private static AnalyticsManager startWithUmeng() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkManager.getSdk().attach(app);
        AnalyticsManager manager = AnalyticsManager.getInstance();
        manager.applicationAttachBaseContext(app, app);
        // the config's tag names are hidden, so the test loads the adapter the way a config entry would
        Method loadModule = AnalyticsManager.class.getDeclaredMethod("loadModule", String.class);
        loadModule.setAccessible(true);
        assertTrue((Boolean) loadModule.invoke(manager, "com.midavio.AnalyticsAdapter"));
        // Loading the adapter alone already initialises Umeng, before init is called.
        assertTrue(UMConfigure.initialized);
        manager.init();
        return manager;
    }

    /**
     * Polls every 20 ms for up to five seconds, because the event may arrive after the sending
     * call returns; the last assertion fails if the id never appears.
     */
    private static void awaitUmengEvent(String eventId) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!MobclickAgent.eventIds.contains(eventId) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(MobclickAgent.eventIds.contains(eventId));
    }

    @Test
    public void eventReachesTheUmengAdapterThatTheConfigNames() throws Exception {
        AnalyticsManager manager = startWithUmeng();

        HashMap<String, String> params = new HashMap<>();
        params.put("level", "3");
        manager.event("level_up", params);

        awaitUmengEvent("level_up");
        // The string "3" sent in comes out as the number 3 on the Umeng side.
        assertEquals(3, MobclickAgent.lastParams.get("level_up").get("level"));
    }

    @Test
    public void reportedRiskEventReachesTheAdapters() throws Exception {
        startWithUmeng();

        HashMap<String, String> params = new HashMap<>();
        params.put("effect", "2");
        // an ad event as the ad bridge reports it
        EventReporter.report(RuntimeEnvironment.getApplication(), "ad_risk", params);

        awaitUmengEvent("ad_risk");
        // The same conversion holds on this path: the string "2" arrives as the number 2.
        assertEquals(2, MobclickAgent.lastParams.get("ad_risk").get("effect"));
    }
}
