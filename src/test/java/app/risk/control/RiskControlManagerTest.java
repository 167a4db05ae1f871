package app.risk.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.ads.boxad.RemoteConfig;
import app.cache.registry.SessionManager;
import app.http.HttpResponse;
import app.impression.ImpressionLimiter;
import app.sdk.boot.lifecycle.SdkManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RiskControlManagerTest {

    @Test
    public void theSessionFetchsConfigSetsTheEventLimitAndTheImpressionStatus() {
        SdkManager.getSdk().attach(RuntimeEnvironment.getApplication());
        RemoteConfig.refresh();
        RemoteConfig.load();
        assertFalse(RiskControlManager.getInstance().countEvent());

        // the session fetch's answer; its config key is hidden and comes back empty here
        HttpResponse response = new HttpResponse();
        response.setMessage("{\"\":[],\"eventLimit\":5,\"status\":{\"pos1\":2}}");
        try {
            SessionManager.forwardResponse(new SessionManager(), "banner", response);

            // counted (the count itself is kept in KvStore, whose hidden store id stops it; the error is caught)
            assertTrue(RiskControlManager.getInstance().countEvent());
            assertEquals(2, ImpressionLimiter.getInstance().queryStatus("pos1"));
            // kept where the next ad load takes it up again
            RemoteConfig.refresh();
            RemoteConfig.load();
            assertEquals(5, RemoteConfig.getEventLimit());
        } finally {
            RemoteConfig.config = new JSONObject();
        }
    }
}
