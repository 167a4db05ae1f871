/*
 * Submits one report through ReportManager to a local server that answers 500 first and then 200.
 * Two requests must arrive, and the first must be on /report. The server is started before each
 * test and shut down after it.
 */
package com.vivo.mobilead.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.vivo.mobilead.cache.AdRequest;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The report queue sends a report's URL, and sends a failed report once more. */
@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {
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
    public void failedReportIsSentAgain() throws Exception {
        // Responses are served in the order they are enqueued, so only the first send sees the
        // failure.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(200));

        ReportManager.getInstance().submitReport(new AdRequest(server.url("/report").toString(), "pos-1"));

        // Each take waits up to 5 seconds and returns null if no request arrives in time, which
        // the null checks then catch.
        RecordedRequest first = server.takeRequest(5, TimeUnit.SECONDS);
        RecordedRequest second = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(first);
        assertNotNull(second);
        assertTrue(first.getPath().startsWith("/report"));
        // The count is read right after the second arrival. A third send made later than this line
        // would not be caught.
        assertEquals(2, server.getRequestCount());
    }
}
