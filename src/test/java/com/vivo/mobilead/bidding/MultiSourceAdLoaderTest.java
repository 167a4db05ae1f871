/*
 * Starts the SDK with media id media-1 and then loads a native express ad for position pos-1
 * through UnifiedVivoNativeExpressAdPlugin. It idles the main looper until the listener reports a
 * failure. Only onAdFailed records anything, and the expected code is 40216.
 */
package com.vivo.mobilead.bidding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdPlugin;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A game's feed ad load goes to the own server for every source's ads; its address is hidden, so the load fails. */
@RunWith(RobolectricTestRunner.class)
public class MultiSourceAdLoaderTest {

    @Test
    public void feedLoadEndsInTheOwnRequestsErrorPath() throws Exception {
        GalbeTecHelper.from().applicationInit(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-1").build(), null);
        final AtomicReference<VivoAdError> failure = new AtomicReference<>();
        // buildActivity(...).get() creates the Activity the plug-in needs without running any of
        // its lifecycle steps.
        new UnifiedVivoNativeExpressAdPlugin(Robolectric.buildActivity(Activity.class).get(), new AdParams.Builder("pos-1").build(),
                new UnifiedVivoNativeExpressAdListener() {
                    public void onAdFailed(VivoAdError error) {
                        failure.set(error);
                    }

                    public void onAdShow(View view) {
                    }

                    public void onAdClick(View view) {
                    }

                    public void onAdClose(View view) {
                    }
                }).loadAd();
        // The wait is bounded at 50 rounds of 100 ms. The main looper is idled each round so that
        // callbacks posted to it are delivered.
        for (int i = 0; i < 50 && failure.get() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // A load that never fails leaves the reference null, and this line then throws a
        // NullPointerException.
        assertEquals(40216, failure.get().getCode());
    }
}
