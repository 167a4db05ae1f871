/*
 * Checks that PrivicyHelper skips the consent prompt when the stored consent matches the installed
 * version. The test writes the current version code and an agreed flag through PrefsUtil, then
 * expects check() to call the confirm listener at once.
 */
package com.galdavik.views;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.floatmenu.PrefsUtil;
import app.version.AppVersion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivicyHelperTest {

    @Test
    public void agreedForThisVersionGoesStraightOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The stored version must equal AppVersion.getVersionCode for this activity to count as
        // agreement for the installed build.
        PrefsUtil.put(activity, "privacy_version_code", AppVersion.getVersionCode(activity));
        PrefsUtil.put(activity, "privacy_agreed", true);
        // The one-element array gives the anonymous listener a value it can change.
        final boolean[] confirmed = {false};

        new PrivicyHelper(activity).setConfirmClickListener(new PrivicyHelper.OnSweetClickListener() {
            @Override
            public void onClick() {
                confirmed[0] = true;
            }
        }).check();

        // The flag is read straight after check(), so the listener must be called synchronously.
        assertTrue(confirmed[0]);
    }
}
