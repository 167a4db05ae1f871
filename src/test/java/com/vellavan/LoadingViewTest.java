/*
 * Checks that the splash screen contains a LoadingView and how its label is sized. The splash is
 * started, the LoadingView is found by a depth-first search of the content view, and the layout
 * params of its R.id.air child are compared with values derived from the view's 200 x 40 size.
 */
package com.vellavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import com.host.AdSplashActivity;
import com.hw.wdps.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingViewTest {

    @Test
    public void splashShowsTheLoadingViewWithRingsSizedToTwoThirdsOfItsHeight() {
        AdSplashActivity splash = Robolectric.buildActivity(AdSplashActivity.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        LoadingView loading = find(content);
        assertNotNull(loading);

        // the splash lays it out at 200 x 40: rings two thirds of the height, five times that wide (under four fifths of 200)
        ViewGroup.LayoutParams label = loading.findViewById(R.id.air).getLayoutParams();
        // Two thirds of 40 is 26.67, stored as 26.
        assertEquals(26, label.height);
        // Five times 26 is 130, which stays below 160, four fifths of the 200 width.
        assertEquals(130, label.width);
    }

    /**
     * Depth-first search that returns the first LoadingView found among the children, or null when
     * the subtree has none.
     */
    private static LoadingView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof LoadingView) {
                return (LoadingView) child;
            }
            if (child instanceof ViewGroup && find((ViewGroup) child) != null) {
                return find((ViewGroup) child);
            }
        }
        return null;
    }
}
