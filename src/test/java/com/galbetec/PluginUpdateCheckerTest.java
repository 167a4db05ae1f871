/*
 * Checks that PluginUpdateChecker reports failure with code -1 on each query when no plugin
 * interface is available, and that its updating flag is clear afterwards so it can be asked again.
 */
package com.galbetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.vivo.adloadsdk.manager.check.QueryCallback;
import com.vivo.adloadsdk.manager.entity.AdInfo;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginUpdateCheckerTest {

    @Test
    public void updateQueryWithoutAPluginInterfaceFailsAndCanBeAskedAgain() {
        PluginUpdateChecker checker = new PluginUpdateChecker(RuntimeEnvironment.getApplication());
        final AtomicInteger failures = new AtomicInteger();
        final AtomicInteger lastCode = new AtomicInteger();
        QueryCallback callback = new QueryCallback() {
            @Override
            public void onSuccess(AdInfo info) {
                // MAX_VALUE marks a success, which would fail the code check below.
                lastCode.set(Integer.MAX_VALUE);
            }

            @Override
            public void onFailure(String failReason, int code) {
                failures.incrementAndGet();
                lastCode.set(code);
            }
        };

        checker.queryUpdate(0, callback);
        // The second query must also reach onFailure, giving two failures in all.
        checker.queryUpdate(0, callback);

        assertEquals(2, failures.get());
        assertEquals(-1, lastCode.get());
        // updating is false once the failed queries return.
        assertFalse(checker.updating);
    }
}
