/*
 * Checks how an app ad's download state drives what it shows and what its clicks do. setUp starts
 * the SDK and builds an AdData whose single nested value is the APK URL. One test makes every
 * query on the downloads content URI return a row whose integer columns all read success, and
 * expects refreshDisplayType to give 4. The other test clicks the ad and waits for a toast whose
 * text is that URL.
 */
package com.vivo.mobilead.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vivo.ad.model.AdData;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.model.VAdConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskManagerTest {
    private Application app;
    private AdData appAd;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        GalbeTecHelper.from().applicationInit(app, new VAdConfig.Builder().setMediaId("media-9").build(), null);
        // the ad's JSON keys are hidden and come back empty: its app block's one entry fills every app field
        appAd = new AdData(new JSONObject("{\"\":{\"\":\"https://example.com/game.apk\"}}"));
    }

    @Test
    public void aFinishedDownloadIsShownAsDone() {
        // The fake cursor overrides only moveToFirst, getInt and close. Whatever column the status
        // is read from, getInt reports a finished download.
        shadowOf(app.getContentResolver()).setCursor(Downloads.Impl.CONTENT_URI, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getInt(int column) {
                return Downloads.Impl.STATUS_SUCCESS;
            }

            @Override
            public void close() {
            }
        });

        // The display type is recomputed here from the cursor above, so the cursor must be set
        // before this call.
        appAd.refreshDisplayType();

        assertEquals(4, appAd.getDisplayType());
    }

    @Test
    public void aDownloadClickStartsTheAppDownload() throws Exception {
        // handleClick must accept the ad. The toast it leads to arrives later, on the main looper.
        assertTrue(DownloadTaskManager.getInstance().handleClick(appAd));

        // a new download is queued in the background and then told to the user
        for (int i = 0; i < 250 && ShadowToast.getTextOfLatestToast() == null; i++) {
            // Each round sleeps 20 ms and idles the main looper. At most 250 rounds bound the wait
            // to about 5 seconds.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("https://example.com/game.apk", ShadowToast.getTextOfLatestToast());
    }
}
