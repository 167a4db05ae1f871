/*
 * Checks ActivityTracker after an SDK start. @Before resets the monitor's registered flag by
 * reflection, so that this start registers with the current Application. One test shows an
 * Activity and expects it to be the top name and the current Activity, and not paused. The other
 * shows two instances of the same class and destroys the first. It expects the tracked names to
 * have grown by exactly one and the top name to stay Activity.
 */
package com.vivo.mobilead.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.model.VAdConfig;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The SDK start registers the Activity tracker: a shown Activity becomes the top one, the report queue's page name. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {

    /** The tracker registers once per process: forget an earlier test's registration (its Application is gone). */
    @Before
    public void forgetRegistration() throws Exception {
        // Both fields are read by name, so renaming visibilityMonitor or registered makes this
        // setup throw NoSuchFieldException.
        Field monitor = ActivityTracker.class.getDeclaredField("visibilityMonitor");
        monitor.setAccessible(true);
        Field registered = ActivityVisibilityMonitor.class.getDeclaredField("registered");
        registered.setAccessible(true);
        ((AtomicBoolean) registered.get(monitor.get(ActivityTracker.getInstance()))).set(false);
    }

    @Test
    public void startTracksTheShownActivity() {
        GalbeTecHelper.from().applicationInit(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-1").build(), null);

        // setup() drives the Activity through create, start and resume and makes it visible, so
        // the tracker sees it as shown and not paused.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();

        ActivityTracker tracker = ActivityTracker.getInstance();
        assertEquals("Activity", tracker.getTopActivityName());
        assertSame(controller.get(), tracker.getCurrentActivity());
        assertFalse(tracker.isPaused());
    }

    @Test
    public void secondInstanceOfAnActivityStaysTrackedWhenTheFirstGoes() {
        GalbeTecHelper.from().applicationInit(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-1").build(), null);
        ActivityTracker tracker = ActivityTracker.getInstance();
        // The count is taken after the start, so names left over from earlier tests in this
        // process are not counted.
        int before = tracker.getActivityNames().size();

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        Robolectric.buildActivity(Activity.class).setup();
        // Two instances are shown and one is destroyed, so one instance remains: the expected size
        // is before + 1.
        first.pause().stop().destroy();

        assertEquals(before + 1, tracker.getActivityNames().size());
        assertEquals("Activity", tracker.getTopActivityName());
    }
}
