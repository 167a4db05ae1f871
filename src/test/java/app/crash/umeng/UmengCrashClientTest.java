/*
 * Checks that a crash log passed to the crash client is forwarded to the tracker held in
 * TrackerHolder as exactly one crashUpload2 call.
 */
package app.crash.umeng;

import static org.junit.Assert.assertEquals;

import game.sdk.base.common.service.TrackerHolder;
import game.sdk.base.common.service.api.EventTracker;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UmengCrashClientTest {

    @Test
    public void generatedCrashLogIsReportedToTheHostTracker() {
        final List<String> calls = new ArrayList<>();
        // A dynamic proxy implements EventTracker by recording the name of each method invoked and
        // returning null.
        TrackerHolder.activityTracker = (EventTracker) Proxy.newProxyInstance(EventTracker.class.getClassLoader(),
                new Class[]{EventTracker.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        try {
            new UmengCrashClient().onLogGenerated(new File("crash.log"), "java");
        } finally {
            // The tracker is a shared static, so it is cleared in finally even if onLogGenerated
            // throws.
            TrackerHolder.activityTracker = null;
        }
        // A single-element list proves the log was reported once and no other tracker method was
        // called.
        assertEquals(Collections.singletonList("crashUpload2"), calls);
    }
}
