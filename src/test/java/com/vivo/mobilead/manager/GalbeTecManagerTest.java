/*
 * Checks GalbeTecManager.init through its callback. @Before clears AdInitializer's initialized
 * flag so that each test performs a real start. With a media id, debug mode on and an empty custom
 * controller, the callback must report success. GalbeTecHelper and ConfigManager must then hold
 * the same Application and the media id. Without a media id, the callback must fail with
 * ERROR_INVALID_CONFIG.
 */
package com.vivo.mobilead.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import com.galbetec.cache.AdInitializer;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.unified.base.VivoAdError;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalbeTecManagerTest {

    /** The start runs once per process (AdInitializer): forget an earlier test's start. */
    @Before
    public void forgetStart() throws Exception {
        // The field is found by name, so renaming it in AdInitializer makes this setup throw
        // NoSuchFieldException.
        Field initialized = AdInitializer.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(AdInitializer.getInstance(), false);
    }

    /**
     * Writes the outcome's name into result, and the error only on failure. A success therefore
     * leaves error null, which the first test checks.
     */
    private static VInitCallback recorder(final AtomicReference<String> result, final AtomicReference<VivoAdError> error) {
        return new VInitCallback() {
            @Override
            public void failed(VivoAdError e) {
                error.set(e);
                result.set("failed");
            }

            @Override
            public void suceess() {
                result.set("success");
            }
        };
    }

    @Test
    public void startWithMediaIdSetsUpTheSdkAndReportsSuccess() {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<String> result = new AtomicReference<>();
        AtomicReference<VivoAdError> error = new AtomicReference<>();
        // The anonymous VCustomController overrides nothing, so the controller keeps all its
        // inherited behaviour.
        VAdConfig config = new VAdConfig.Builder().setMediaId("media-1").setDebug(true)
                .setCustomController(new VCustomController() {
                }).build();

        // The assertions follow with no wait, so the callback must run before init returns. A
        // later callback would leave result null.
        GalbeTecManager.getInstance().init(app, config, recorder(result, error));

        assertEquals("success", result.get());
        assertNull(error.get());
        // assertSame requires the very Application object that was passed in, not an equal or
        // wrapping one.
        assertSame(app, GalbeTecHelper.from().getContext());
        assertEquals("media-1", GalbeTecHelper.from().getAppId());
        assertEquals("media-1", ConfigManager.getInstance().getAppId());
    }

    @Test
    public void startWithoutMediaIdFails() {
        AtomicReference<String> result = new AtomicReference<>();
        AtomicReference<VivoAdError> error = new AtomicReference<>();

        GalbeTecManager.getInstance().init(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().build(), recorder(result, error));

        assertEquals("failed", result.get());
        assertNotNull(error.get());
        assertEquals(GalbeTecHelper.ERROR_INVALID_CONFIG, error.get().getCode());
    }
}
