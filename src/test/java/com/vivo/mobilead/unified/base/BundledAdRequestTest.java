/*
 * Exercises the unified splash, interstitial and reward-video plugins through the BaseAdRequest
 * each keeps in its private request field. Each test starts the SDK, calls loadAd and waits until
 * the listener has heard the first failure. The waiting uses sleeps and main-looper idling. Most
 * tests then take the request out by reflection and call onAdLoaded or onAdListLoaded directly to
 * play a later answer. Listener events go into one list, with null for a ready ad and a
 * VivoAdError for a failure, so the list shows the order of the calls.
 */
package com.vivo.mobilead.unified.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.bidding.BaseAdRequest;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdPlugin;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdPlugin;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdPlugin;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONObject;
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
        // An AtomicReference lets the listener set the error from whichever thread calls it while
        // the test thread polls it.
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
        // Polls every 100 ms for up to 50 rounds, idling the main looper each time so callbacks
        // posted there are delivered.
        for (int i = 0; i < 50 && failure.get() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(failure.get());
        // the request executor's own error (its HTTP method names are hidden), no longer a fixed "no ad"
        assertEquals(40216, failure.get().getCode());
    }

    @Test
    public void loadedAdReachesThePluginsListener() throws Exception {
        startSdk();
        final List<VivoAdError> heard = new ArrayList<>();
        UnifiedVivoInterstitialAdPlugin plugin = new UnifiedVivoInterstitialAdPlugin(
                Robolectric.buildActivity(Activity.class).get(), new AdParams.Builder("pos-1").build(), heardBy(heard));
        plugin.loadAd();
        idleUntil(heard, 1); // the hidden ad server: 40216
        // the server's answer as handleAdResponse keeps it, then the material loader's answer
        BaseAdRequest request = requestOf(plugin);
        AdData ad = new AdData();
        request.adModel = ad;
        request.onAdLoaded(ad);
        idleUntil(heard, 2);

        // Index 0 is the load failure; index 1 must be null, meaning onAdReady ran rather than a
        // second onAdFailed.
        assertNull(heard.get(1));
    }

    @Test
    public void anAdReportedFailedIsNotShown() throws Exception {
        startSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<VivoAdError> failures = new ArrayList<>();
        UnifiedVivoInterstitialAdPlugin interstitial = new UnifiedVivoInterstitialAdPlugin(activity,
                new AdParams.Builder("pos-2").build(), heardBy(failures));
        UnifiedVivoRewardVideoAdPlugin reward = new UnifiedVivoRewardVideoAdPlugin(activity,
                new AdParams.Builder("pos-3").build(), new UnifiedVivoRewardVideoAdListener() {
                    // The reward listener writes to the same list as the interstitial one, null
                    // for ready, so both plugins' events are counted together.
                    public void onAdReady() {
                        failures.add(null);
                    }

                    public void onAdShow() {
                    }

                    public void onAdClick() {
                    }

                    public void onRewardVerify() {
                    }

                    public void onAdClose() {
                    }

                    public void onAdFailed(VivoAdError error) {
                        failures.add(error);
                    }
                });
        interstitial.loadAd();
        reward.loadAd();
        // Two entries: the first load failure of each plugin.
        idleUntil(failures, 2);
        // the server answers each with an ad that names no material: the request keeps it and reports it failed
        requestOf(interstitial).onAdListLoaded(Collections.singletonList(new AdData()), 1000);
        requestOf(reward).onAdListLoaded(Collections.singletonList(new AdData()), 1000);
        // Two more entries, one for each onAdListLoaded call; only the last to arrive, index 3, is
        // checked for code 40219.
        idleUntil(failures, 4);
        assertEquals(40219, failures.get(3).getCode());

        interstitial.showVideoAd(activity);
        reward.showAd(activity);
        // Neither show call may add a view to the activity's content frame, so its child count
        // stays 0.
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void priceAndWinGoToTheRequestsBidHelper() throws Exception {
        startSdk();
        final List<VivoAdError> failures = new ArrayList<>();
        UnifiedVivoInterstitialAdPlugin plugin = new UnifiedVivoInterstitialAdPlugin(
                Robolectric.buildActivity(Activity.class).get(), new AdParams.Builder("pos-4").build(), heardBy(failures));
        plugin.loadAd();
        idleUntil(failures, 1);
        // the ad's JSON keys are hidden and all read as "": one value gives a real-time bid (mode 2); the price's
        // key is not in the code, so the test gives the ad its price of 2
        BaseAdRequest request = requestOf(plugin);
        AdData ad = new AdData(new JSONObject("{\"\":2}"));
        // getDeclaredField throws NoSuchFieldException if AdData declares no such field, which
        // ends the test with an error rather than a failed assertion.
        Field price = AdData.class.getDeclaredField("pageIndexValue");
        price.setAccessible(true);
        price.setInt(ad, 2);
        request.onAdListLoaded(Collections.singletonList(ad), 1000);

        // The plugin's price comes from the ad the request loaded: the 2 set above must come back
        // as 2.
        assertEquals(2, plugin.getPrice());
        plugin.sendWinNotification(2);
        // The win price must land on the request, not only on the plugin: sending 2 leaves
        // winPrice at 2.
        assertEquals(2, request.winPrice);
    }

    private static void startSdk() {
        GalbeTecHelper.from().applicationInit(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-1").build(), null);
    }

    /**
     * Sleeps 100 ms and idles the main looper each round, for up to 50 rounds, and stops once the
     * list holds count entries; the closing assertEquals also fails if more than count arrived, so
     * an extra event is caught.
     */
    private static void idleUntil(List<?> heard, int count) throws InterruptedException {
        for (int i = 0; i < 50 && heard.size() < count; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, heard.size());
    }

    /** An interstitial listener that hears a loaded ad as null and a failure as its error. */
    private static UnifiedVivoInterstitialAdListener heardBy(final List<VivoAdError> heard) {
        return new UnifiedVivoInterstitialAdListener() {
            public void onAdReady() {
                heard.add(null);
            }

            public void onAdFailed(VivoAdError error) {
                heard.add(error);
            }
        };
    }

    /**
     * getDeclaredField looks only at the plugin's own class and not its superclasses, so each
     * plugin class must declare a field named request itself.
     */
    private static BaseAdRequest requestOf(Object plugin) throws Exception {
        Field field = plugin.getClass().getDeclaredField("request");
        field.setAccessible(true);
        return (BaseAdRequest) field.get(plugin);
    }
}
