/*
 * Checks NoticeDialog in two ways: launching the game activity hands the loader's notice text to
 * the shared NoticeDialog instance for parsing, and showNotice on a fresh dialog fills the title,
 * message and confirm button and dismisses on confirm. The first test resets the static singleton
 * and sets the static ConfigLoader.notice before the activity starts.
 */
package app.notice.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import app.config.xml.ConfigLoader;
import app.sdk.boot.lifecycle.SdkManager;

import com.host.GameActivity;
import com.hw.wdps.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoticeDialogTest {

    @Test
    public void gameScreenHandsTheConfigNoticeToTheParser() {
        // Cleared so getInstance below returns an instance made during this launch, not one left
        // by another test.
        NoticeDialog.instance = null;
        ConfigLoader.notice = "{}";

        Robolectric.buildActivity(GameActivity.class).setup();

        // the parser's marker is hidden, so no notice is found in it
        assertTrue(NoticeDialog.getInstance().parsed);
        assertTrue(NoticeDialog.getInstance().itemsByKey.isEmpty());
    }

    @Test
    public void noticeShowsOnCurrentActivityAndGoesOnWhenConfirmed() {
        Application app = RuntimeEnvironment.getApplication();
        // The SDK is attached and started before the activity is set up, so the dialog has that
        // activity to show on.
        SdkManager.getSdk().attach(app);
        SdkManager.getSdk().start(app);
        Robolectric.buildActivity(Activity.class).setup().get();
        NoticeItem item = new NoticeItem();
        item.setTitle("Maintenance");
        item.setContent("Servers restart at noon.");
        item.setType(2);

        NoticeDialog notice = new NoticeDialog();
        notice.showNotice(item, "{}");

        assertTrue(notice.dialog.isShowing());
        assertEquals("Maintenance", notice.titleView.getText().toString());
        assertEquals("Servers restart at noon.", notice.messageView.getText().toString());
        // The confirm button is read as a TextView for its label, which must match the y4d string
        // resource.
        assertEquals(app.getString(R.string.y4d), ((TextView) notice.confirmButton).getText().toString());
        // performClick runs the click listener at once, so the dialog is already dismissed on the
        // next line.
        notice.confirmButton.performClick();
        assertFalse(notice.dialog.isShowing());
    }
}
