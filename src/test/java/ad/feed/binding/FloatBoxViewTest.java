/*
 * Drives the floating box UI through Robolectric's window roots. The first test shows the box
 * through FloatBoxManager, finds it among the roots and clicks its text view to open the ad list.
 * It then adds two items, clears them and toggles the list, checking the count text, the empty
 * layout and the container's visibility each time. The second test starts GameActivity, finds the
 * box window the same way and expects a touch-down on it to throw from
 * DragTouchListener.updateBounds, which shows the touch reached the drag handler.
 * findWindowContent looks for the window whose root's first child has the requested type.
 */
package ad.feed.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import app.floatbox.ui.FloatBoxManager;
import app.ui.model.TaskInfo;

import com.host.GameActivity;
import com.hw.wdps.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FloatBoxViewTest {

    @Test
    public void boxOpensAdListThatCountsClearsAndToggles() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatBoxManager.getInstance().show(activity);
        // Idling the main looper runs whatever show queued before the window roots are searched.
        shadowOf(Looper.getMainLooper()).idle();

        FloatBoxView box = (FloatBoxView) findWindowContent(FloatBoxView.class);
        assertNotNull(box);
        box.findViewById(R.id.float_box_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getPresenter gives the FloatAdView that the click opened; it must already be attached to
        // a window.
        FloatAdView list = box.getPresenter();
        assertTrue(list.isAttachedToWindow());

        // Two items with different urls make the total text read 2 and hide the empty layout.
        list.addItem(new TaskInfo.TaskInfoBuilder().withUrl("slot-1").withAuthor("shown").build());
        list.addItem(new TaskInfo.TaskInfoBuilder().withUrl("slot-2").withAuthor("shown").build());
        assertEquals("2", ((TextView) list.findViewById(R.id.float_ad_total_cnt)).getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.float_ad_empty_layout).getVisibility());

        // copy-all stops here: the clipboard service's name is hidden, so ViewUtils gets no service
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
        // One ACTION_DOWN is enough for onTouch to act on the clear control: the count drops back
        // to 0 and the empty layout shows again.
        list.onTouch(list.findViewById(R.id.float_ad_clear), down);
        assertEquals("0", ((TextView) list.findViewById(R.id.float_ad_total_cnt)).getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.float_ad_empty_layout).getVisibility());

        // A second click on the box makes the list's container INVISIBLE rather than removing it,
        // so the same list object keeps being used below.
        box.findViewById(R.id.float_box_tv).performClick();
        assertEquals(View.INVISIBLE, ((View) list.getParent()).getVisibility());

        // the panel's own close hides its window; the box brings it back
        box.findViewById(R.id.float_box_tv).performClick();
        list.onTouch(list.findViewById(R.id.float_ad_top_close), down);
        assertEquals(View.INVISIBLE, ((View) list.getParent()).getVisibility());
        // This is the fourth click on the box. Strict alternation from the opening click would
        // hide the panel here, yet it shows, so the toggle follows the panel's current visibility.
        box.findViewById(R.id.float_box_tv).performClick();
        assertEquals(View.VISIBLE, ((View) list.getParent()).getVisibility());
    }

    @Test
    public void touchOnTheGameScreensBoxGoesToTheDragHandler() {
        Robolectric.buildActivity(GameActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The box window is the parent of the FloatBoxView that findWindowContent returns.
        View window = (View) findWindowContent(FloatBoxView.class).getParent();

        // the drag bounds read the screen size through a hidden window service name: the stop
        try {
            // A down event at (5, 5) on the window root passes through the box's touch handling.
            window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
            fail();
        } catch (NullPointerException e) {
            // The stack trace is searched rather than the message, so the assertion pins down
            // where the exception came from.
            assertTrue(Arrays.toString(e.getStackTrace()).contains("DragTouchListener.updateBounds"));
        }
    }

    /**
     * Returns the first child of the first root ViewGroup whose child 0 has the given type, or
     * null when no root matches; other children are never inspected.
     */
    private static View findWindowContent(Class<?> type) {
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root instanceof ViewGroup && type.isInstance(((ViewGroup) root).getChildAt(0))) {
                return ((ViewGroup) root).getChildAt(0);
            }
        }
        return null;
    }
}
