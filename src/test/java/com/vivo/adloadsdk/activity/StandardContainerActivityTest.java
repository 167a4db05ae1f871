/*
 * Checks that StandardContainerActivity closes and reports one event when the component named in
 * its intent cannot be loaded. LightApp is initialised with a DataReporter stub that returns
 * status 6280 and collects each reported event's parameters. The activity is then started with a
 * "component" extra naming a class that is not present.
 */
package com.vivo.adloadsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.datareporter.DataReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StandardContainerActivityTest {

    @Test
    public void containerWithoutItsPluginComponentReportsAndCloses() {
        final List<HashMap<String, String>> events = new ArrayList<>();
        // The stub's reportEvent keeps only the params map of each event, so the assert below
        // counts events, not names.
        LightApp.getInstance().init(RuntimeEnvironment.getApplication(), new DataReporter() {
            @Override
            public int getReportStatus() {
                return 6280;
            }

            @Override
            public void reportEvent(String eventName, HashMap<String, String> params) {
                events.add(params);
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StandardContainerActivity.class);
        // The container reads the component to host from the "component" extra.
        intent.putExtra("component", "com.example.plugin.MainActivity");

        ActivityController<StandardContainerActivity> controller =
                Robolectric.buildActivity(StandardContainerActivity.class, intent).setup();

        // The failure is handled during setup: the activity is already finishing when setup
        // returns, and exactly one event has been reported.
        assertTrue(controller.get().isFinishing());
        assertEquals(1, events.size());
    }
}
