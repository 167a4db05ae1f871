/*
 * Runs a native express load through BatchAdLoader with two partner sources added to its configs.
 * It idles the main looper until the listener hears a failure. The expected error code is 40216.
 * ShadowLog must also hold a message under the tag AdReporter3 that starts with reportAdRequest,
 * which shows the request itself was reported.
 */
package com.vivo.mobilead.bidding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.vivo.ad.model.AdExtras;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.parser.JsonParserBase.ReportType;
import com.vivo.mobilead.unified.base.AdLoadIntent;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.factory.AdSourceFactory;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import android.view.View;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * A feed load over the own server and two partner networks: the partners' stand-ins answer no fill, the own
 * request ends in its error path (the ad server's address is hidden); with no winner the own source's error is
 * the one the media hears. The request is reported with the sources it asked.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchAdLoaderTest {

    @Test
    public void noWinnerEndsWithTheOwnSourcesError() throws Exception {
        GalbeTecHelper.from().applicationInit(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-1").setDebug(true).build(), null);
        // The AtomicReference carries the error from whichever thread calls back to the test
        // thread.
        final AtomicReference<VivoAdError> failure = new AtomicReference<>();
        // Only onAdFailed records anything. A successful load would leave the reference null until
        // the wait runs out.
        UnifiedVivoNativeExpressAdListener listener = new UnifiedVivoNativeExpressAdListener() {
            public void onAdFailed(VivoAdError error) {
                failure.set(error);
            }

            public void onAdShow(View view) {
            }

            public void onAdClick(View view) {
            }

            public void onAdClose(View view) {
            }
        };
        // The instance initializer of the anonymous subclass runs after BatchAdLoader's
        // constructor, so sourceConfigs already exists and the two partner entries are added to
        // it.
        BatchAdLoader loader = new BatchAdLoader(RuntimeEnvironment.getApplication(), new AdParams.Builder("12345").build(), listener) {
            {
                sourceConfigs.put(ReportType.FIRST_PARTNER, partnerConfig(ReportType.FIRST_PARTNER));
                sourceConfigs.put(ReportType.THIRD_PARTNER, partnerConfig(ReportType.THIRD_PARTNER));
            }
        };

        loader.loadAds(new AdLoadIntent(AdSourceFactory.AD_TYPE_NATIVE_EXPRESS, 10000, false));
        // The loop runs at most 50 rounds of 100 ms, about 5 seconds. Each round idles the main
        // looper, because Robolectric runs posted main-thread tasks only when the looper is idled.
        for (int i = 0; i < 50 && failure.get() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // If no failure arrived in time, failure.get() is null and this line throws a
        // NullPointerException rather than an assertion error.
        assertEquals(40216, failure.get().getCode());
        boolean requestReported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdReporter3")) {
            // The |= keeps the flag true once any logged message matches.
            requestReported |= item.msg.startsWith("reportAdRequest");
        }
        assertTrue(requestReported);
    }

    /**
     * The config's id equals the report type it is stored under, and its text is an empty JSON
     * object.
     */
    private static AdExtras partnerConfig(int id) {
        AdExtras config = new AdExtras();
        config.id = id;
        config.text = "{}";
        return config;
    }
}
