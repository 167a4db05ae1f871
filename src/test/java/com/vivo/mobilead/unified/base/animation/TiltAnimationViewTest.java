/*
 * Checks that TiltAnimationView frames added content and reports the end of its animation once.
 * The test attaches the view to an activity and starts the animation. It advances the paused main
 * looper by 300 ms and then reads the listener's counter and the view tree.
 */
package com.vivo.mobilead.unified.base.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TiltAnimationViewTest {

    @Test
    public void materialIsFramedAndTheEndOfTheTiltIsHeard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TiltAnimationView frame = new TiltAnimationView(activity, 1f);
        TextView material = new TextView(activity);
        frame.addContentView(material);
        // A one-element array lets the anonymous listener change the count; exactly one end must
        // be heard, not zero or two.
        final int[] ended = {0};
        frame.setAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ended[0]++;
            }
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(frame);

        frame.startAnimation();
        // The animation has 300 ms of looper time to finish; if it runs longer, its end is not
        // heard before the assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals(1, ended[0]);
        ViewGroup rightFrame = (ViewGroup) frame.getChildAt(1);
        // The content must sit at child 0 of child 1 of the frame's child 1.
        assertSame(material, ((ViewGroup) rightFrame.getChildAt(1)).getChildAt(0));
    }
}
