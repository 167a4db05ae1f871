/*
 * Exercises CountdownDialog through a helper that registers a listener and shows the dialog. The
 * listener records each callback as a string in the order it arrives. The tests cover three
 * outcomes. A click on the sure button reports "sure" and closes the dialog. Letting the clock run
 * reports "timeout" only after the third second. Cancelling the dialog gives no callback, even
 * after three seconds.
 */
package com.vivo.mobilead.unified.base.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CountdownDialogTest {

    /**
     * Sets the listener before showDialog, so no event can come before the listener is there to
     * record it.
     */
    private static CountdownDialog dialogIn(Activity activity, final List<String> events) {
        CountdownDialog dialog = new CountdownDialog(activity);
        dialog.setActionListener(new CountdownDialog.CountdownActionListener() {
            @Override public void cancel() { events.add("cancel"); }
            @Override public void onSure() { events.add("sure"); }
            @Override public void onTimeout() { events.add("timeout"); }
        });
        dialog.showDialog();
        return dialog;
    }

    @Test
    public void sureClickIsHeardAndClosesTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        CountdownDialog dialog = dialogIn(activity, events);
        assertTrue(dialog.isShowing());

        android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The dialog's content view is found by searching the decor view rather than by id.
        DialogContentView content = findContent(shown.getWindow().getDecorView());
        // The second child of the content view holds the buttons, and the sure button is the
        // second of those. A layout change would make this click hit a different button.
        android.view.ViewGroup buttons = (android.view.ViewGroup) content.getChildAt(1);
        buttons.getChildAt(1).performClick();

        assertEquals(List.of("sure"), events);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unansweredDialogTimesOutAfterThreeSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        CountdownDialog dialog = dialogIn(activity, events);

        // Robolectric's paused main looper moves a virtual clock. At 2 seconds there must be no
        // event, and after 1 more second (3 in total) there must be exactly one timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(List.of("timeout"), events);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dialogClosedWithBackDoesNotTimeOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        dialogIn(activity, events);

        // Cancelling the dialog, as the back key does, must also stop the pending timeout. Idling
        // the full 3 seconds afterwards still gives an empty event list.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(events.isEmpty());
    }

    /**
     * Depth-first search in child order that returns the first DialogContentView found, the view
     * itself included. It returns null if the tree holds none, and the caller does not check for
     * that.
     */
    private static DialogContentView findContent(android.view.View view) {
        if (view instanceof DialogContentView) {
            return (DialogContentView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                DialogContentView found = findContent(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
