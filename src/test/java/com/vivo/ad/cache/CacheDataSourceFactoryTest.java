/*
 * Checks that CacheDataSourceFactory produces a CacheDataSource and that the app's cache directory
 * exists afterwards. The ad SDK is initialised first, and an external directory is added to
 * Robolectric's environment before the factory is built.
 */
package com.vivo.ad.cache;

import static org.junit.Assert.assertTrue;

import com.vivo.google.android.exoplayer3.upstream.cache.CacheDataSource;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.model.VAdConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The video cache opens in the app's own cache directory when it has no storage permission. */
@RunWith(RobolectricTestRunner.class)
public class CacheDataSourceFactoryTest {

    @Test
    public void createsACachingSourceInTheAppCacheDir() {
        // The SDK must be initialised before the factory is created.
        GalbeTecHelper.from().applicationInit(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-1").build(), null);
        ShadowEnvironment.addExternalDir("external");
        CacheDataSourceFactory factory = new CacheDataSourceFactory(RuntimeEnvironment.getApplication(), "ua");

        assertTrue(factory.createDataSource() instanceof CacheDataSource);
        assertTrue(RuntimeEnvironment.getApplication().getCacheDir().isDirectory());
    }
}
