/*
 * Tests the consent gate between AdSplashActivity and the game. Each test first clears the
 * PermissionHelper singleton and starts a new splash. The consent screen is taken from the
 * splash's next started intent and built without running its lifecycle. The agree and refuse tests
 * then check the SDK's privacy flag, whether the game Activity was started and whether the splash
 * finishes. A third test stores consent first and expects the splash to go straight to the game.
 */
package com.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.permission.PermissionHelper;
import app.sdk.boot.lifecycle.SdkManager;

import com.ralmevio.dialog.ProtocolDialogActivity;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AdSplashActivity splash;

    @Before
    public void launch() {
        // Clearing the cached helper means no consent carries over from an earlier test.
        PermissionHelper.instance = null;
        assertTrue(RuntimeEnvironment.getApplication() instanceof HostApplication);
        splash = Robolectric.buildActivity(AdSplashActivity.class).setup().get();
    }

    /** The consent screen the splash opened; its onCreate stops on hidden link colours, so its agree and refuse paths are run directly. */
    private ProtocolDialogActivity consent() {
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(ProtocolDialogActivity.class.getName(), intent.getComponent().getClassName());
        // Only get() is called, without setup(), so onCreate does not run; the tests call its
        // click and close methods directly.
        return Robolectric.buildActivity(ProtocolDialogActivity.class, intent).get();
    }

    @Test
    public void agreeingStartsTheGame() {
        View agree = new View(splash);
        // onClick receives a bare View tagged 2, and the asserts below expect the agree outcome.
        agree.setTag(2);
        consent().onClick(agree);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(SdkManager.getSdk().isPrivacyAgreed());
        // Agreeing must both start GAME_ACTIVITY from the splash and finish the splash.
        assertEquals(AdSplashActivity.GAME_ACTIVITY, shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingClosesTheSplash() throws Exception {
        ProtocolDialogActivity consent = consent();
        // closeDialog is private and is reached by reflection.
        Method closeDialog = ProtocolDialogActivity.class.getDeclaredMethod("closeDialog");
        closeDialog.setAccessible(true);
        closeDialog.invoke(consent);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(SdkManager.getSdk().isPrivacyAgreed());
        // Refusing starts nothing further: the consent intent was already taken in consent(), so
        // any further intent here would be a new start.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchSkipsTheConsentScreen() {
        // Consent is stored before the second splash is created, so that splash reads it during
        // setup.
        PermissionHelper.getInstance(splash).setFlag();
        AdSplashActivity again = Robolectric.buildActivity(AdSplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(AdSplashActivity.GAME_ACTIVITY, shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
