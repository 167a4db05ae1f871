/*
 * Tests what three clickable ad views hand to their ADWidgetClickListener. JumpAdView must report
 * the point of the last lifted touch with the click. AttrClickView must mark both offsets as -1
 * when clicked with no touch. TouchSlopView must count a close down and up as a click, but not a
 * pair where the finger moved far. Each test builds its view on a real activity and keeps the
 * listener's arguments in one-element arrays.
 */
package com.vivo.mobilead.unified.base.clicks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClickViewTest {
    @Test
    public void clickHandsWhereTheTouchWasLiftedToTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JumpAdView view = new JumpAdView(activity, 8);
        final AdModel[] got = new AdModel[1];
        final View[] from = new View[1];
        view.setOnADWidgetClickListener(new ADWidgetClickListener() {
            @Override
            public void onClick(View v, AdModel model) {
                from[0] = v;
                got[0] = model;
            }
        });
        long now = SystemClock.uptimeMillis();
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 12f, 34f, 0);
        // Only an ACTION_UP is sent, with no down; the view must still keep its point, and the
        // performClick that follows makes the click that reports it.
        view.dispatchTouchEvent(up);
        view.performClick();

        assertSame(view, from[0]);
        // The up event's 12 and 34 must come back as clickX and clickY; delta 0 demands the exact
        // values.
        assertEquals(12.0, got[0].clickX, 0.0);
        assertEquals(34.0, got[0].clickY, 0.0);
    }

    @Test
    public void actionButtonClickMarksBothOffsetsUnknown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttrClickView view = new AttrClickView(activity);
        final AdModel[] got = new AdModel[1];
        view.setOnADWidgetClickListener(new ADWidgetClickListener() {
            @Override
            public void onClick(View v, AdModel model) {
                got[0] = model;
            }
        });
        view.performClick();

        // With no touch before the click, no offset is known, and each must be -1.
        assertEquals(-1.0, got[0].offsetX, 0.0);
        assertEquals(-1.0, got[0].offsetY, 0.0);
    }

    @Test
    public void slideOverTheAppRowIsNoClickButATapIs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TouchSlopView view = new TouchSlopView(activity);
        view.setData(new AdData());
        final int[] clicks = new int[1];
        view.setOnADWidgetClickListener(new ADWidgetClickListener() {
            @Override
            public void onClick(View v, AdModel model) {
                clicks[0]++;
            }
        });
        activity.setContentView(view);
        // Down at y 10 and up at y 300 is a 290 px move, read as a slide, so no click.
        touch(view, 10f, 300f);
        assertEquals(0, clicks[0]);
        // Down at 10 and up at 11 is a 1 px move, read as a tap, so one click.
        touch(view, 10f, 11f);
        assertEquals(1, clicks[0]);
    }

    /**
     * Sends a down and an up 50 ms apart at x 5, then idles the main looper so that a click the
     * view posts on ACTION_UP runs before the caller's assertion.
     */
    private static void touch(View view, float downY, float upY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, downY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5f, upY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
