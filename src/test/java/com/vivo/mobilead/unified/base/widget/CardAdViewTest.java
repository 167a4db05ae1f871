/*
 * Clicks an S2AdView set up as a small ad, then clicks its icon. The test checks that both clicks
 * reach the card's ADWidgetClickListener, in order, with the view that was clicked. Only the icon
 * click's AdModel has iconClicked set, so the same listener can tell the two kinds of click apart.
 */
package com.vivo.mobilead.unified.base.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
public class CardAdViewTest {

    @Test
    public void cardAndIconClicksReachTheListenerAndTheIconClickIsMarked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        S2AdView card = new S2AdView(activity);
        card.setupSmallAd(new AdData());
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(card);
        final List<View> views = new ArrayList<>();
        final List<AdModel> models = new ArrayList<>();
        card.setOnADWidgetClickListener(new ADWidgetClickListener() {
            @Override
            public void onClick(View view, AdModel model) {
                views.add(view);
                models.add(model);
            }
        });

        card.performClick();
        // The icon is the first child of the card's first child. The test depends on this layout
        // order, so reordering the card's children would break it.
        View icon = ((ViewGroup) card.getChildAt(0)).getChildAt(0);
        icon.performClick();

        assertEquals(2, models.size());
        assertSame(card, views.get(0));
        // The card click comes first, so index 0 is the card and index 1 is the icon.
        assertFalse(models.get(0).iconClicked);
        assertSame(icon, views.get(1));
        assertTrue(models.get(1).iconClicked);
    }
}
