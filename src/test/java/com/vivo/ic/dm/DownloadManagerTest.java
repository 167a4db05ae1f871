/*
 * Runs two real downloads through the DownloadManager singleton against a local MockWebServer.
 * Responses are served in the order they are enqueued, so the first request gets a body and the
 * second gets a 404. Each download is started from ContentValues, looked up again by its URI and
 * polled until it stops downloading. The test then checks for the success status and the exact
 * file contents, and for a failed download whose final status equals the HTTP code.
 */
package com.vivo.ic.dm;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import java.io.File;
import java.nio.file.Files;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Polls every 50 ms for at most 100 rounds, which is about 5 seconds. It returns the status
     * however the loop ends, so a timeout shows up in the caller's assertion as a status that is
     * still running.
     */
    private static int waitForEnd(DownloadInfo info) throws InterruptedException {
        for (int i = 0; i < 100 && Downloads.Impl.isDownloading(info.getStatus()); i++) {
            Thread.sleep(50);
        }
        return info.getStatus();
    }

    @Test
    public void startDownloadsTheFileAndAnHttpErrorFailsIt() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("apk-bytes"));
        server.enqueue(new MockResponse().setResponseCode(404));
        server.start();
        DownloadManager manager = DownloadManager.getInstance();
        // The download root is the rule's temporary folder, which is removed after the test.
        manager.init(new DownloadConfig.Builder(folder.getRoot().getPath()).build());

        ContentValues values = new ContentValues();
        values.put(Downloads.Impl.COLUMN_URI, server.url("/app.apk").toString());
        values.put(Downloads.Impl.COLUMN_FILE_NAME_HINT, "app.apk");
        long id = manager.start(values);
        // The URI is the selection argument. get(0) assumes that the download just started is the
        // first match.
        DownloadInfo info = manager.queryDownloads(null, new String[]{server.url("/app.apk").toString()}, null).get(0);
        assertEquals(id, info.getId());
        assertEquals(Downloads.Impl.STATUS_SUCCESS, waitForEnd(info));
        // The saved file must hold exactly the enqueued body, decoded as UTF-8.
        assertEquals("apk-bytes", new String(Files.readAllBytes(new File(info.getFileName()).toPath()), "UTF-8"));

        // The same ContentValues are reused with only the URI and the name hint replaced, so any
        // other key put earlier would carry over into this download.
        values.put(Downloads.Impl.COLUMN_URI, server.url("/gone.apk").toString());
        values.put(Downloads.Impl.COLUMN_FILE_NAME_HINT, "gone.apk");
        manager.start(values);
        DownloadInfo failed = manager.queryDownloads(null, new String[]{server.url("/gone.apk").toString()}, null).get(0);
        // A download that fails on an HTTP error is expected to end with that code, here 404, as
        // its status.
        assertEquals(404, waitForEnd(failed));
        server.shutdown();
    }
}
