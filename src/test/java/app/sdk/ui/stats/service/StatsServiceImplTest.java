package app.sdk.ui.stats.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import app.sdk.boot.lifecycle.SdkManager;

import com.hw.wdps.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StatsServiceImplTest {

    @Test
    public void sdkInitShowsConfirmDialogThatClosesOnConfirm() {
        Application app = RuntimeEnvironment.getApplication();
        SdkManager.getSdk().attach(app);
        SdkManager.getSdk().start(app);
        Robolectric.buildActivity(Activity.class).setup().get();

        StatsServiceImpl service = new StatsServiceImpl();
        service.onAppStart();
        service.onSdkInit();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.o00).performClick();
        assertFalse(dialog.isShowing());
    }
}
