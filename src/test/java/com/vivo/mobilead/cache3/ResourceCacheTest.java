package com.vivo.mobilead.cache3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import com.vivo.mobilead.unified.base.bridge.AdComponentReporter;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceCacheTest {

    @Test
    public void imageWithoutUrlIsAnsweredOnce() throws Exception {
        final AtomicInteger answers = new AtomicInteger();
        ResourceCache.getInstance().loadBitmapAsync("", 0, new AdComponentReporter() {
            @Override
            public void onLoaded(String url, Bitmap bitmap) {
                answers.incrementAndGet();
            }
        });
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, answers.get());
    }
}
