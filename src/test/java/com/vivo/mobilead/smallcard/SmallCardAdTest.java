/*
 * Checks that a SmallCardAd whose load fails reports this to its SmallCardEventHandler. The SDK is
 * started with a media id and a real activity is built. The handler's onFailed then counts down a
 * latch. The test alternates short waits on the latch with main-looper idling until the latch
 * opens or the rounds run out.
 */
package com.vivo.mobilead.smallcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.AdParams;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The small card's ad load goes through the ad request chain; the ad server's address is hidden, so it fails. */
@RunWith(RobolectricTestRunner.class)
public class SmallCardAdTest {

    @Test
    public void loadEndsInTheRequestsErrorPathAndTellsTheCard() throws Exception {
        GalbeTecHelper.from().applicationInit(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-1").build(), null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final CountDownLatch failed = new CountDownLatch(1);
        SmallCardAd ad = new SmallCardAd(activity, new AdParams.Builder("card-1").build(), null, new SmallCardEventHandler() {
            @Override
            public void onSuccess(SmallCardView cardView, AdData adData) {
            }

            @Override
            public void onFailed() {
                failed.countDown();
            }
        });
        ad.loadAd();
        // Each round waits up to 100 ms on the latch, for a callback from another thread, then
        // idles the main looper, for one posted there; 50 rounds cap the wait near 5 seconds.
        for (int i = 0; i < 50 && failed.getCount() > 0; i++) {
            failed.await(100, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Zero means onFailed ran; onSuccess records nothing, so a success would leave the count
        // at 1 and fail here.
        assertEquals(0, failed.getCount());
    }
}
