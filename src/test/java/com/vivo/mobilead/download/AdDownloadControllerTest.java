/*
 * Checks that installApk hands an APK to the system by starting an Activity. The intent's data
 * must be a content URI for the file in the cache folder, and it must carry read permission. An
 * empty file is enough, because only the intent is inspected.
 */
package com.vivo.mobilead.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdDownloadControllerTest {

    @Test
    public void installHandsTheApkToTheInstallerAsAContentUri() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "ad.apk");
        // createNewFile returns false when the file already exists, and that fails the test.
        assertTrue(apk.createNewFile());

        new AdDownloadController(null).installApk(app, apk.getPath());

        // Robolectric records every started Activity. getNextStartedActivity takes the oldest one
        // not yet taken, or returns null.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("content://com.hw.wdps.vivo/cache/ad.apk", String.valueOf(install.getData()));
        // Masking with the flag checks that the read grant is set, whatever other flags the intent
        // carries.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
