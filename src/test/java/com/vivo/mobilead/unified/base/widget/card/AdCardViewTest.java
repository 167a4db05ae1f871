/*
 * Checks that a click on an AdCardView initialised with an empty AdData and the activity reaches
 * the listener set through setDownloadListener. The listener receives the strip itself and a model
 * whose clickConfig is ClickConfig.WIDGET. After the click, the strip's second child is hidden
 * with GONE.
 */
package com.vivo.mobilead.unified.base.widget.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.ClickConfig;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdCardViewTest {

    @Test
    public void aClickOnTheStripGoesToTheDownloadListenerAsAWidgetClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdCardView strip = new AdCardView(activity);
        // init takes the activity as well as the ad data, and runs before the strip is attached
        // and clicked.
        strip.init(new AdData(), activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(strip);
        final List<View> views = new ArrayList<>();
        final List<AdModel> models = new ArrayList<>();
        strip.setDownloadListener(new ADWidgetClickListener() {
            @Override
            public void onClick(View view, AdModel model) {
                views.add(view);
                models.add(model);
            }
        });

        strip.performClick();

        assertEquals(1, models.size());
        assertSame(strip, views.get(0));
        assertEquals(ClickConfig.WIDGET, models.get(0).clickConfig);
        // The visibility check is made after the click, so it covers the strip's state once a
        // click has been handled.
        assertEquals(View.GONE, strip.getChildAt(1).getVisibility());
    }
}
