package ad.nativead.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.manager.AdInfo;
import ad.manager.AdManager2;
import app.ad.core.AdSdkInitializer;

import android.os.Looper;

import com.dalvitra.bridge.DalviTraBridge;
import com.galbetec.cache.AdInitializer;
import com.vivo.mobilead.manager.GalbeTecHelper;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VivoProviderTest {
    private AdManager2 manager;

    /** The ad SDK starts once per process: forget an earlier test's start. */
    @Before
    public void setUp() throws Exception {
        Field instance = AdSdkInitializer.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field initialized = AdInitializer.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(AdInitializer.getInstance(), false);
        manager = AdManager2.getManager();
        manager.adProviders.clear();
        manager.adParams.clear();
        manager.loadProviderClass(AdManager.class.getName());
    }

    @Test
    public void loadWaitsForTheSdkStartThatTheEnginesAdSourceRuns() {
        DalviTraBridge.removeAd("{\"id\":\"9\",\"type\":\"banner\",\"provider\":\"vivo\",\"posId\":\"p9\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdInfo.STATE_LOADING, manager.getAdParam(9).getState());

        // the ad source's keys are hidden, so its one entry is both the vivo app id and the provider's name
        assertEquals(1, DalviTraBridge.requestAd("{\"\":\"vivo\"}"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AdSdkInitializer.getInstance().isInitSuccess());
        assertEquals("vivo", GalbeTecHelper.from().getAppId());
        // the queued load is replayed, but the ad type names it dispatches on are hidden: no loader takes it
        assertEquals(AdInfo.STATE_LOADING, manager.getAdParam(9).getState());
    }
}
