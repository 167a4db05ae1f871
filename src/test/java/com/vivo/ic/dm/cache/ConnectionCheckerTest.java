package com.vivo.ic.dm.cache;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadManager;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectionCheckerTest {

    @Test
    public void probeFollowsARedirectToTheNextAddress() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(302).setHeader("Location", "/next"));
        server.enqueue(new MockResponse().setResponseCode(204));
        server.start();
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
        worker.join(10000);

        assertEquals("/probe", server.takeRequest().getPath());
        assertEquals("/next", server.takeRequest().getPath());
        server.shutdown();
    }
}
