/*
 * Sends one request through AdRequestSender to a local MockWebServer and checks both directions of
 * the exchange. The listener must receive a Response with the server's status code, and the server
 * must record a GET for the given path and query. The server starts before each test and shuts
 * down after it.
 */
package ad.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ad.net.ResponseListener;
import ad.net.request.Response;
import ad.net.request.StoreHelper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdRequestSenderTest {
    /**
     * JUnit builds a fresh instance for each test, so each test gets its own server, bound to a
     * local port when start runs.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void requestGoesOutThroughTheQueueAndItsAnswerComesBack() throws Exception {
        // A 204 reply carries no body, so the status code is the only thing the listener gets to
        // check.
        server.enqueue(new MockResponse().setResponseCode(204));
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<Response> answer = new AtomicReference<>();

        AdRequestSender.fetchWithListener(server.url("/track?ad=5").toString(), true, new ResponseListener() {
            @Override
            public void onFailure(StoreHelper request, Exception exception) {
                // A failure also counts the latch down, so the wait ends early; answer then stays
                // null and the status check below throws instead of the test timing out.
                done.countDown();
            }

            @Override
            public void onSuccess(StoreHelper request, Response response) {
                answer.set(response);
                done.countDown();
            }
        });

        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(204, answer.get().getStatusCode());
        // takeRequest blocks until the server has recorded a request; here one is already
        // recorded, because the answer has come back.
        RecordedRequest recorded = server.takeRequest();
        assertEquals("GET", recorded.getMethod());
        assertEquals("/track?ad=5", recorded.getPath());
    }
}
