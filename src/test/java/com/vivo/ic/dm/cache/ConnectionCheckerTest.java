/*
 * Drives ConnectionChecker's probe against a local MockWebServer and then reads back the requests
 * the server recorded. In one test the first probe gets a 302 to /next, and a second request must
 * arrive on that path. In the other test the first request is never answered, and another request
 * must arrive within a second once the read times out. The probe runs on its own thread so that
 * the test thread is free to take the recorded requests.
 */
package com.vivo.ic.dm.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadManager;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectionCheckerTest {

    @Test
    public void probeFollowsARedirectToTheNextAddress() throws Exception {
        MockWebServer server = new MockWebServer();
        // The Location is relative, so the client resolves it against the server's own address.
        server.enqueue(new MockResponse().setResponseCode(302).setHeader("Location", "/next"));
        server.enqueue(new MockResponse().setResponseCode(204));
        server.start();

        probe(server);

        // takeRequest blocks until a request is recorded and returns requests in the order they
        // arrived.
        assertEquals("/probe", server.takeRequest().getPath());
        assertEquals("/next", server.takeRequest().getPath());
        server.shutdown();
    }

    @Test
    public void probeTriesAgainAfterAReadTimeout() throws Exception {
        MockWebServer server = new MockWebServer();
        // NO_RESPONSE keeps the connection open but never answers, so the probe waits until its
        // read timeout fires.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        server.enqueue(new MockResponse().setResponseCode(204));
        server.start();

        probe(server);

        // The unanswered first request is discarded. The timed take then returns null if no retry
        // arrives within 1 second.
        server.takeRequest();
        assertNotNull(server.takeRequest(1, TimeUnit.SECONDS));
        server.shutdown();
    }

    /**
     * Initializes the DownloadManager singleton, points the checker's url field at this server and
     * runs check on a worker thread.
     */
    private static void probe(MockWebServer server) throws InterruptedException {
        DownloadManager.getInstance().init(new DownloadConfig.Builder("/tmp").build());
        final Context context = RuntimeEnvironment.getApplication();
        final ConnectionChecker checker = ConnectionChecker.getAnyNetworkInstance();
        checker.url = server.url("/probe").toString();

        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                checker.check(context);
            }
        });
        worker.start();
        // join(10000) returns after 10 seconds even if check is still running. The callers then
        // see only the requests recorded so far.
        worker.join(10000);
    }
}
