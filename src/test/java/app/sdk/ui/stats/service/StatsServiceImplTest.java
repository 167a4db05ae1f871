/*
 * Checks that on a later launch the confirm dialog appears on the game activity that the splash
 * screen starts, and closes when its confirm view is clicked. The test resets PopupManager's
 * confirmShown flag and PermissionHelper, runs the splash, follows its started intent into the
 * game activity and inspects the latest dialog.
 */
package app.sdk.ui.stats.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import app.dialog.popup.PopupManager;
import app.permission.PermissionHelper;
import app.sdk.ui.stats.dialog.ConfirmDialog;

import com.host.AdSplashActivity;
import com.hw.wdps.vivo.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StatsServiceImplTest {

    @Test
    public void laterLaunchShowsConfirmDialogOnTheGameThatClosesOnConfirm() throws Exception {
        // confirmShown is private, so reflection sets it to false, letting the dialog show even if
        // an earlier test already showed it.
        Field shown = PopupManager.class.getDeclaredField("confirmShown");
        shown.setAccessible(true);
        shown.set(PopupManager.getInstance(), false);
        PermissionHelper.instance = null;
        PermissionHelper.getInstance(RuntimeEnvironment.getApplication()).setFlag();

        AdSplashActivity splash = Robolectric.buildActivity(AdSplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The game class is loaded by the name in AdSplashActivity.GAME_ACTIVITY and built with
        // the intent the splash started, so it receives that intent's data.
        Activity game = Robolectric.buildActivity(Class.forName(AdSplashActivity.GAME_ACTIVITY).asSubclass(Activity.class), next).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmDialog);
        // The dialog's context is a wrapper, so its base context is compared to confirm the dialog
        // was made on the game activity.
        assertSame(game, ((ContextWrapper) dialog.getContext()).getBaseContext());
        assertTrue(dialog.isShowing());
        // Clicking the view with id o00 must dismiss the dialog.
        dialog.findViewById(R.id.o00).performClick();
        assertFalse(dialog.isShowing());
    }
}
