package app.cache.registry;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.sdk.boot.lifecycle.SdkManager;

import com.rentatec.agh.xxy.wqe.xxx.Utils;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    @Test
    public void requestsTheEndpointWithItsEncodedPayload() throws Exception {
        SdkManager.getSdk().attach(RuntimeEnvironment.getApplication());
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        try {
            // the host hands the address over under a name that is hidden (empty here)
            Utils.setProperty("", server.url("/config?data=").toString());

            new SessionManager().scheduleRetry("banner");

            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull(request);
            assertTrue(request.getPath().startsWith("/config?data="));
            assertTrue(request.getPath().length() > "/config?data=".length());
        } finally {
            Utils.properties.clear();
            server.shutdown();
        }
    }
}
