/*
 * Checks that a click on an AdActionView in big-card mode 2 reaches its ADWidgetClickListener
 * once. The view passed is the action view itself, and the AdModel carries jump 1003 and click
 * type 1.
 */
package com.vivo.mobilead.unified.base.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdActionViewTest {

    @Test
    public void clickOnTheActionBarOfABigCardReachesTheListenerWithItsJump() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The lists record every call, so the size check also catches a click that was reported
        // twice.
        final List<AdModel> clicks = new ArrayList<>();
        final List<View> views = new ArrayList<>();
        AdActionView actionView = new AdActionView(activity);
        actionView.bindAdInfo(new AdData());
        // The mode is set after binding the ad and before the click, and the expected jump and
        // click type are only asserted for mode 2.
        actionView.setBigCardMode(2);
        actionView.setOnADWidgetClickListener(new ADWidgetClickListener() {
            @Override
            public void onClick(View view, AdModel model) {
                views.add(view);
                clicks.add(model);
            }
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(actionView);

        // performClick runs the view's own click listener, which must be in place by this point.
        actionView.performClick();

        assertEquals(1, clicks.size());
        assertSame(actionView, views.get(0));
        assertEquals(1003, clicks.get(0).jump);
        assertEquals(1, clicks.get(0).clickType);
    }
}
