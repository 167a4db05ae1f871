/*
 * Checks that an APK without a signature is turned away as a plug-in. The test starts LightApp
 * with the safety check on and writes a one-entry zip into the plug-in directory that
 * PluginFileManager derives from an AdInfo. It runs the signature check on the file's bytes
 * directly, and then runs the download verification through PluginManager. Afterwards LightApp
 * must not be in plug-in mode, must hold no ready plug-in, and PluginManager must not report
 * plug-in 7 as loaded.
 */
package com.vivo.adloadsdk.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.SQLException;

import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.datareporter.DataReporter;
import com.vivo.adloadsdk.file.PluginFileManager;
import com.vivo.adloadsdk.manager.entity.AdInfo;
import com.vivo.adloadsdk.security.SignatureVerifier;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {

    @Test
    public void unsignedPluginApkIsRefusedAndNothingIsLoaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Turns on the safety check. The refusal this test expects is a refusal made with the
        // check on.
        LightApp.getInstance().setOpenSafetyCheck(true);
        // The reporter returns a fixed status and drops every event, so nothing is reported out of
        // the test.
        LightApp.getInstance().init(app, new DataReporter() {
            @Override
            public int getReportStatus() {
                return 6280;
            }

            @Override
            public void reportEvent(String eventName, HashMap<String, String> params) {
            }
        });
        AdInfo info = new AdInfo();
        // Code 7 is the id that the last assertion checks. Code and version together are the
        // AdInfo from which the plug-in directory on the next lines is derived.
        info.code = 7;
        info.versionCode = 1;
        File apk = new File(PluginFileManager.getPluginDir(app, info), "plugin.apk");
        // A zip holding only a three-byte classes.dex has an APK's container shape but no
        // signature entries at all.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
        }
        // The record's name becomes the path of the file just written, so verifyDownloaded is
        // handed that file.
        info.name = apk.getPath();

        try {
            // Any exception counts as a refusal. Reaching fail() would mean the bytes were
            // accepted with the key "AAAA".
            SignatureVerifier.verify(SignatureVerifier.readFileBytes(apk), "AAAA");
            fail("an unsigned APK passed the signature check");
        } catch (Exception expected) {
            // no key in the build: nothing passes
        }
        try {
            // Only an SQLException is absorbed here. Any other exception escapes and fails the
            // test.
            PluginManager.getInstance().verifyDownloaded(info);
        } catch (SQLException storeNamesHidden) {
            // refused; removing its record stops at the plug-in store's hidden table name
        }

        // After the refusal, all three views of plug-in state must show that nothing was taken up.
        assertFalse(LightApp.getInstance().isPluginMode());
        assertNull(LightApp.getInstance().getReadyPlugin());
        assertFalse(PluginManager.getInstance().isPluginLoaded(7));
    }
}
