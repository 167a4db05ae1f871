/*
 * Checks that starting the ad SDK through GalbeTecManager.init reaches the bundled SDK and runs
 * the plugin update check. Each test calls init on the real Robolectric application and then reads
 * state left behind on the singletons AdInitializer, LightApp, PluginLoader and GalbeTecHelper.
 * AdInitializer remembers that it has started, so forgetStart clears that flag around every test
 * to make init run in full each time.
 */
package com.galbetec.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.galbetec.PluginLoader;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.manager.GalbeTecManager;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdInitializerTest {

    @Before
    @After
    public void forgetStart() throws Exception {
        // The flag is private and has no reset method. It is cleared by reflection on the
        // singleton both before and after each test, so neither test sees a start left over from
        // the other.
        Field initialized = AdInitializer.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(AdInitializer.getInstance(), false);
    }

    @Test
    public void sdkStartGoesThroughThePluginRuntimeToTheBundledSdkWhenNoPluginIsInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        final AtomicReference<String> result = new AtomicReference<>();
        // The anonymous VCustomController overrides nothing, so the controller's default answers
        // apply.
        VAdConfig config = new VAdConfig.Builder().setMediaId("media-7")
                .setCustomController(new VCustomController() {
                }).build();

        GalbeTecManager.getInstance().init(app, config, new VInitCallback() {
            @Override
            public void failed(VivoAdError error) {
                result.set("failed " + error.getCode());
            }

            @Override
            public void suceess() {
                result.set("success");
            }
        });

        // The result is read straight after init returns, so this assert also requires that init
        // calls suceess before it returns.
        assertEquals("success", result.get());
        assertEquals(6280, LightApp.getInstance().getReport().getReportStatus());
        assertFalse(LightApp.getInstance().isPluginMode());
        assertNull(LightApp.getInstance().getReadyPlugin());
        assertFalse(PluginLoader.isPluginEnabled());
        // The same application object must reach both AdInitializer and GalbeTecHelper; assertSame
        // checks identity, not equality.
        assertSame(app, AdInitializer.getInstance().getApplication2());
        assertSame(app, GalbeTecHelper.from().getContext());
    }

    @Test
    public void sdkStartRunsTheExpiryCheckThatStartsThePluginUpdateCheck() {
        // Starting from -1 means the assert below can only pass if the expiry check wrote a new
        // time during init.
        PluginLoader.lastCheckTime = -1;

        GalbeTecManager.getInstance().init(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-7").build(), null);

        // due at once (no update time known yet): the check records it and starts the update check
        assertEquals(AdInitializer.getInstance().getElapsedTime(), PluginLoader.lastCheckTime);
    }
}
