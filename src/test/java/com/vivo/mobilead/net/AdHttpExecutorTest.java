package com.vivo.mobilead.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The HTTP method names the executor sets are hidden strings and come back empty, so the connection
 * refuses them before anything is sent: the request takes its error path (40216).
 */
@RunWith(RobolectricTestRunner.class)
public class AdHttpExecutorTest {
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
    public void requestEndsInItsErrorPathBeforeReachingTheServer() {
        server.enqueue(new MockResponse().setBody("png-bytes"));
        try {
            new AdHttpExecutor(new HttpRequest(server.url("/material/1.png").toString(), null)).execute();
            fail("expected AdRequestException");
        } catch (AdRequestException e) {
            assertEquals(40216, e.getErrorCode());
        }
        assertEquals(0, server.getRequestCount());
    }
}
