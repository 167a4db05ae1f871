/*
 * Checks that the channel's finish callback ends the start-up wait only once: after the splash
 * screen starts, the callback registered through InitServiceImpl runs a single time even though
 * the channel reports finished twice.
 */
package app.sdk.boot.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.permission.PermissionHelper;

import com.host.AdSplashActivity;
import com.welviza.SolarEngineChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import startup.init.InitServiceImpl;

@RunWith(RobolectricTestRunner.class)
public class SdkBootstrapTest {

    @Test
    public void attributionDoneEndsTheStartsWaitOnce() {
        // Reset so getInstance builds a fresh helper, whose flag is set before the splash screen
        // starts.
        PermissionHelper.instance = null;
        PermissionHelper.getInstance(RuntimeEnvironment.getApplication()).setFlag();
        Robolectric.buildActivity(AdSplashActivity.class).setup();
        // Runs the tasks the splash posted to the main looper, so start-up has gone as far as it
        // can before the finish callbacks fire.
        shadowOf(Looper.getMainLooper()).idle();

        // a wait of InitManager's that its modules have not ended yet
        int[] finished = {0};
        // A one-element array lets the lambda count its calls.
        new InitServiceImpl().setFinishCallback(() -> finished[0]++);
        SolarEngineChannel.getFinishCallback().onFinish();
        // Idling after each finish lets any posted follow-up run before the next one, so a repeat
        // cannot hide in the queue.
        shadowOf(Looper.getMainLooper()).idle();
        SolarEngineChannel.getFinishCallback().onFinish();
        shadowOf(Looper.getMainLooper()).idle();
        // Two finishes, one call: the second is ignored.
        assertEquals(1, finished[0]);
    }
}
