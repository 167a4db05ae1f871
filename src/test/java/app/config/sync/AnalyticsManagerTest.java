/*
 * Checks that AnalyticsManager.initialize flushes a timed entry saved in DataCache beforehand into
 * EventReporter, marks the manager initialised and copies Build.BRAND into DeviceInfo. Counts are
 * compared with the reporter's count read just before initialize, because the reporter is shared.
 * A recordEvent made afterwards leaves that count unchanged.
 */
package app.config.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.cache.store.DataCache;
import app.device.DeviceInfo;
import app.sdk.boot.lifecycle.SdkManager;
import app.sdk.core.stats.database.EventReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {

    @Test
    public void startQueuesTheEventsKeptBeforeIt() {
        Application app = RuntimeEnvironment.getApplication();
        SdkManager.getSdk().attach(app);
        AnalyticsManager manager = new AnalyticsManager();
        // initApplication runs before the entry is saved, and initialize only after it, so the
        // entry is waiting in DataCache when initialize starts.
        manager.initApplication(app);
        DataCache.getInstance().saveTimedEntry("early", new HashMap<String, Object>());
        // The baseline is read after the save, so the expected rise of one comes from initialize
        // alone.
        int before = EventReporter.getInstance().getEventCount();

        manager.initialize(app);

        assertTrue(manager.initialized);
        assertEquals(before + 1, EventReporter.getInstance().getEventCount());
        assertEquals(android.os.Build.BRAND, DeviceInfo.getInstance().brand);
        // recordEvent reads KvStore, whose hidden store id stops it: the event is dropped
        manager.recordEvent("later", new HashMap<String, Object>());
        // The count stays at before + 1 after recordEvent.
        assertEquals(before + 1, EventReporter.getInstance().getEventCount());
    }
}
