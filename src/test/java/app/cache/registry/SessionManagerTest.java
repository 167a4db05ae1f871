/*
 * Tests two entry points of SessionManager. The first records a request for an ad type through
 * EventTracker and checks that a session and a config now exist for that type. It also checks that
 * exactly one key-value listener was registered on SdkManager, and that saving a campaign value
 * then ends in a LinkageError. The listener list is emptied by reflection before and after, and
 * the stored values after, so the shared SdkManager leaves none of them to later tests. The second
 * points the config address at a MockWebServer and checks that scheduleRetry sends a request whose
 * path adds a payload after data=.
 */
package app.cache.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import ad.manager.EventTracker;
import app.analytics2.ConfigLoader;
import app.sdk.boot.lifecycle.SdkManager;

import com.rentatec.agh.xxy.wqe.xxx.Utils;

import java.lang.reflect.Field;
import java.util.List;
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
    public void firstRequestOfAnAdTypeStartsItsSessionFetchAndTheAttributionAnswerReachesIt() throws Exception {
        SdkManager.getSdk().attach(RuntimeEnvironment.getApplication());
        Field field = SdkManager.class.getDeclaredField("keyValueListeners");
        field.setAccessible(true);
        List<?> listeners = (List<?>) field.get(SdkManager.getSdk());
        // With the list emptied first, the count checked below is only the listeners this request
        // registered.
        listeners.clear();
        try {
            // recordAndCount on a type not seen before is expected to create both its session and
            // its config entry.
            EventTracker.getInstance3().recordAndCount("reward_session");

            assertNotNull(SessionManager.lookup("reward_session"));
            assertNotNull(ConfigLoader.find("reward_session"));
            // the request fired the type's interceptor, which now waits for the attribution answer
            assertEquals(1, listeners.size());
            // that answer reads the type's counter from KvStore, whose hidden store id stops the fetch
            assertThrows(LinkageError.class, () -> SdkManager.getSdk().saveAndReport("campaign", "c1", 0));
        } finally {
            // finally runs even when an assertion fails, so neither the listener nor any saved
            // value reaches other tests.
            listeners.clear();
            Field values = SdkManager.class.getDeclaredField("values");
            values.setAccessible(true);
            ((java.util.Map<?, ?>) values.get(SdkManager.getSdk())).clear();
        }
    }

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

            // Waits at most five seconds and returns null on timeout, which the next assertion
            // catches.
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull(request);
            assertTrue(request.getPath().startsWith("/config?data="));
            // A path longer than the prefix shows that something was appended after data=.
            assertTrue(request.getPath().length() > "/config?data=".length());
        } finally {
            // Clearing Utils' properties keeps the test server's address out of later tests.
            Utils.properties.clear();
            server.shutdown();
        }
    }
}
