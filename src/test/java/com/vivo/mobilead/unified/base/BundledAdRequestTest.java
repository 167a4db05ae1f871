package com.vivo.mobilead.unified.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdPlugin;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A game's ad load goes through the ad core's request (BaseAdRequest → AdRequestTask) and ends in its error path. */
@RunWith(RobolectricTestRunner.class)
public class BundledAdRequestTest {

    @Test
    public void splashLoadEndsInTheRequestsErrorPath() throws Exception {
        GalbeTecHelper.from().applicationInit(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-1").build(), null);
        final AtomicReference<VivoAdError> failure = new AtomicReference<>();
        UnifiedVivoSplashAdPlugin plugin = new UnifiedVivoSplashAdPlugin(Robolectric.buildActivity(Activity.class).get(),
                new UnifiedVivoSplashAdListener() {
                    public void onAdReady(View view) {
                    }

                    public void onAdShow() {
                    }

                    public void onAdClick() {
                    }

                    public void onAdSkip() {
                    }

                    public void onAdTimeOver() {
                    }

                    public void onAdFailed(VivoAdError error) {
                        failure.set(error);
                    }
                }, new AdParams.Builder("pos-1").build());

        plugin.loadAd();
        for (int i = 0; i < 50 && failure.get() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(failure.get());
        // the request executor's own error (its HTTP method names are hidden), no longer a fixed "no ad"
        assertEquals(40216, failure.get().getCode());
    }
}
