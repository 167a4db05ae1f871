/*
 * Checks that with the SDK attached, ConfigLoader.load finds no config, and AppUtils.getConfigInt
 * then gives -1 for any key.
 */
package app.util.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.config.xml.ConfigLoader;
import app.sdk.boot.lifecycle.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void hiddenFileNamesLeaveTheConfigUnset() {
        SdkManager.getSdk().attach(RuntimeEnvironment.getApplication());

        assertNull(ConfigLoader.load(RuntimeEnvironment.getApplication()));
        // -1 is the result when no config value is available; the key name plays no part.
        assertEquals(-1, AppUtils.getConfigInt("anything"));
    }
}
