/*
 * Checks that SdkBootstrap's activity dispatch calls reach listeners registered with ExtManager.
 * The three dispatches, made in this order, must together produce create, resume and pause on the
 * listener and nothing else.
 */
package app.ext.lifecycle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import app.sdk.boot.lifecycle.SdkBootstrap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LifecycleDispatcherTest {

    @Test
    public void theStartHandsActivityCallbacksToTheExtensions() {
        final List<String> heard = new ArrayList<>();
        // Only the three activity callbacks record; the application callbacks stay empty because
        // nothing here dispatches them.
        ExtManager.getInstance().addLifeCycleListener(new ExtManager.LifecycleListener() {
            public void onActivityPause(Activity activity) { heard.add("pause"); }
            public void onApplicationCreate(Application application) { }
            public void onApplicationAttachBaseContext(Application application) { }
            public void onActivityResume(Activity activity) { heard.add("resume"); }
            public void onActivityCreate(Activity activity) { heard.add("create"); }
        });
        // Built but not created, so no real lifecycle callbacks run and only the explicit
        // dispatches below reach the listener.
        Activity activity = Robolectric.buildActivity(Activity.class).get();

        SdkBootstrap.dispatchActivitySaveState(activity);
        SdkBootstrap.dispatchActivityStart(activity);
        SdkBootstrap.dispatchActivityStop(activity);

        assertEquals(Arrays.asList("create", "resume", "pause"), heard);
    }
}
