/*
 * Starting the SDK through GalbeTecManager with a media id must leave the DownloadManager
 * singleton initialized.
 */
package com.vivo.mobilead.download;

import static org.junit.Assert.assertTrue;

import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.manager.GalbeTecManager;
import com.vivo.mobilead.model.VAdConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadHelperTest {

    @Test
    public void sdkStartInitsTheDownloader() {
        GalbeTecManager.getInstance().init(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-1").build(), null);

        assertTrue(DownloadManager.getInstance().isInit());
    }
}
