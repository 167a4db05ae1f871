/*
 * Initialises GalbeTecManager, then asks ImageLoader2 for an image URL served by a MockWebServer.
 * The test polls until the loader's error callback fires, then checks the error code and that the
 * server was never contacted.
 */
package com.vivo.mobilead.util.imageload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import com.vivo.mobilead.manager.GalbeTecManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.media.imageload.callback.ImageLoadCallback;
import java.io.File;
import java.util.concurrent.atomic.AtomicReference;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The image download goes through AdHttpExecutor, whose HTTP method name is hidden, and the disk caches,
 * whose charset name is hidden: an image that is not cached yet ends in the loader's error (40214).
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoader2Test {

    @Test
    public void anUncachedImageEndsInTheLoadError() throws Exception {
        GalbeTecManager.getInstance().init(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-1").build(), null);
        MockWebServer server = new MockWebServer();
        // One response is queued so that any request that did reach the server would be answered
        // and counted.
        server.enqueue(new MockResponse().setBody("png"));
        server.start();
        final AtomicReference<VivoAdError> failed = new AtomicReference<>();

        ImageLoader2.getInstance().loadWithCallback(server.url("/ad.png").toString(), new ImageLoadCallback() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
            }

            @Override
            public void onFileSuccess(String url, byte[] bytes, File file) {
            }

            @Override
            public void onError(VivoAdError error) {
                failed.set(error);
            }
        });
        // The test polls up to 100 times with 50 ms sleeps, about 5 seconds in all. Each round
        // idles the main looper so callbacks posted there run, while sleeping gives the loader's
        // background work time to finish.
        for (int i = 0; i < 100 && failed.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals(40214, failed.get().getCode());
        // A request count of 0 means the error was raised before any HTTP request reached the
        // server.
        assertEquals(0, server.getRequestCount());
        server.shutdown();
    }
}
