/*
 * Checks ImageLoader2's default instance two ways: an image written to its disk cache is decoded
 * and handed to the callback, and a thumbnail load of a MockWebServer URL reports an error without
 * sending any request. Both tests share one callback that appends either the Bitmap or the error
 * string to results, so the class of the first entry tells success from failure.
 */
package app.image.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoader2Test {

    final List<Object> results = new ArrayList<>();

    final ImageLoader2.ImageCallback callback = new ImageLoader2.ImageCallback() {
        @Override
        public void onSuccess(String key, Bitmap bitmap) {
            results.add(bitmap);
        }

        @Override
        public void onError(String key, String errMsg) {
            results.add(errMsg);
        }
    };

    /**
     * Polls up to 500 times at 10 ms, about 5 seconds, idling the main looper each time so
     * callbacks posted there run; it stops once any result is recorded and returns quietly on
     * timeout, leaving results empty so the following get(0) throws.
     */
    void awaitResult() throws InterruptedException {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void cachedImageIsReadFromDisk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 by 4 ARGB bitmap compressed to PNG gives real image bytes for the cache.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The URL acts as the cache key; the bytes for it are written to disk before the load.
        String url = "http://localhost/cached.png";
        ImageLoader2 loader = ImageLoader2.getDefault();
        loader.writeToDisk(app, url, png.toByteArray());

        loader.load(app, url, callback);
        awaitResult();

        assertNotNull(results.get(0));
        // A Bitmap rather than an error String proves the cached bytes were decoded.
        assertEquals(Bitmap.class, results.get(0).getClass());
    }

    @Test
    public void hiddenQuerySeparatorStopsTheDownload() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        try {
            ImageLoader2.getDefault().loadThumbnail(RuntimeEnvironment.getApplication(), server.url("/a.png").toString(), callback);
            awaitResult();

            // A String in the first slot means onError ran, and the zero request count shows the
            // download never started.
            assertEquals(String.class, results.get(0).getClass());
            assertEquals(0, server.getRequestCount());
        } finally {
            server.shutdown();
        }
    }
}
