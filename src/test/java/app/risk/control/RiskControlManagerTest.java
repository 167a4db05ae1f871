package app.risk.control;

import static org.junit.Assert.assertFalse;

import app.ads.boxad.RemoteConfig;
import app.sdk.boot.lifecycle.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RiskControlManagerTest {

    @Test
    public void countsNothingWithoutAnEventLimit() {
        SdkManager.getSdk().attach(RuntimeEnvironment.getApplication());
        RemoteConfig.refresh();
        RemoteConfig.load();

        assertFalse(RiskControlManager.getInstance().countEvent());
    }
}
