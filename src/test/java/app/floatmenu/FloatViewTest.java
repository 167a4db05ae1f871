/*
 * Checks the float ball's default start position: x at 0 on the left edge and y one tenth of the
 * physical screen height. The SDK is attached to the application and a fully set-up activity is
 * used before the ball is built.
 */
package app.floatmenu;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.Pair;

import app.sdk.boot.lifecycle.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FloatViewTest {

    // GameLifecycleManager.init stops at its hidden device-id marker, so the menu is reached here directly
    @Test
    public void ballStartsAtTheLeftEdgeATenthDownTheScreen() {
        SdkManager.getSdk().attach(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        FloatView ball = new FloatView(activity);
        // Called before getFloatPosition so the position read below is the loaded start position.
        ball.loadFloatInitPosition();
        Pair<Integer, Integer> position = ball.getFloatPosition();

        assertEquals(0, (int) position.first);
        // The cast truncates: a physical height of 1920 gives 192, and 1925 gives 192.5, which
        // also becomes 192.
        assertEquals((int) (DeviceInfo.getPhysicalScreenSize(activity).second * 0.1d), (int) position.second);
    }
}
