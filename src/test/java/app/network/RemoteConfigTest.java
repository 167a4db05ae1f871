/*
 * Checks that the agreement link opens the page the primary config gives under USER_AGREEMENT_KEY,
 * and that the privacy link opens nothing when the config names no page for it. It installs the
 * values through SplashAdManagerTest.primaryConfig and clears them after each test.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import app.config.xml.SplashAdManagerTest;
import app.permission.splash.AdManager;
import app.sdk.boot.lifecycle.SdkManager;

import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @After
    public void noPrimaryConfig() throws Exception {
        SplashAdManagerTest.primaryConfig(null);
    }

    @Test
    public void agreementLinksOpenThePagesTheConfigNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HashMap<String, String> values = new HashMap<>();
        values.put(RemoteConfig.USER_AGREEMENT_KEY, "https://example.org/terms");
        SplashAdManagerTest.primaryConfig(values);
        // A fully set-up activity must be what SdkManager reports as current before the links are
        // tried.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(game, SdkManager.getSdk().getCurrentActivity());

        // the float menu's agreement button
        AdManager.getInstance().openUserAgreement();
        // getNextStartedActivity removes the intent it returns, so the later check sees only what
        // opens after this point.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://example.org/terms", page.getDataString());

        // the config names no privacy page: nothing opens
        AdManager.getInstance().openPrivacyPolicy();
        // The earlier intent was already taken, so null means the privacy call started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
