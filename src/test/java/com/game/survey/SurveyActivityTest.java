/*
 * Checks that SurveyActivity reports a submitted survey to ResponseNotifier exactly once. A
 * listener collects every result. The activity is started with a URL extra, and its JavaScript
 * bridge is called as the page would call it. Pausing afterwards must not report again.
 */
package com.game.survey;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.permission.splash.ResponseNotifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SurveyActivityTest {

    @Test
    public void submittedSurveyIsReportedOnceAndNotAgainOnPause() {
        final List<Boolean> results = new ArrayList<>();
        // ResponseNotifier is a singleton, so this listener stays registered after the test.
        ResponseNotifier.getInstance().setListener(new ResponseNotifier.ResponseListener() {
            @Override
            public void onResponse(boolean result) {
                results.add(result);
            }
        });
        // the extra's key is hidden, so it reads as ""
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyActivity.class).putExtra("", "about:blank");
        ActivityController<SurveyActivity> controller = Robolectric.buildActivity(SurveyActivity.class, intent).setup();
        SurveyActivity activity = controller.get();
        // The activity stores the URL from the extra in its url field during setup.
        assertEquals("about:blank", activity.url);

        // the page's success marker is hidden as well, so "" counts as a submitted survey
        activity.new JsInterface().showDescription("");
        // Pausing after a submission is the case under test: a second report here would make the
        // list size 2.
        controller.pause();

        assertEquals(1, results.size());
        assertEquals(Boolean.TRUE, results.get(0));
    }
}
