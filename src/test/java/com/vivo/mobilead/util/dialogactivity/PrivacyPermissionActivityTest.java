/*
 * Checks PrivacyPermissionActivity.start under Robolectric. Robolectric records the started intent
 * instead of launching it, so the test builds the activity from that intent. An ad with a policy
 * shows a detail sheet, and dismissing the sheet finishes the activity. An ad without a policy
 * finishes the activity as soon as it is set up.
 */
package com.vivo.mobilead.util.dialogactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.vivo.ad.model.AdAppInfo2;
import com.vivo.ad.model.AdData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPermissionActivityTest {

    @Test
    public void preloadedAdsDetailSheetOpensOnItsOwnActivityAndClosesItWhenDismissed() {
        Application app = RuntimeEnvironment.getApplication();
        AdData adData = new AdData();
        adData.setPolicy(new AdAppInfo2(new JSONObject()));

        // Starting from the application context is allowed here, and shadowOf(app) captures the
        // intent for the next step.
        PrivacyPermissionActivity.start(app, adData, "source-1", 2);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PrivacyPermissionActivity.class.getName(), started.getComponent().getClassName());
        // Building from the captured intent passes its extras through, which is how the activity
        // receives the ad.
        PrivacyPermissionActivity activity = Robolectric.buildActivity(PrivacyPermissionActivity.class, started).setup().get();

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertFalse(activity.isFinishing());
        sheet.dismiss();
        // Dismiss callbacks are posted to the main looper, so it is idled before checking that the
        // activity is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adWithoutPolicyHasNothingToShowAndTheActivityCloses() {
        PrivacyPermissionActivity.start(RuntimeEnvironment.getApplication(), new AdData(), "source-1", 0);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        assertTrue(Robolectric.buildActivity(PrivacyPermissionActivity.class, started).setup().get().isFinishing());
    }
}
