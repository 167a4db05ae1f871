/*
 * Checks, under Robolectric, that AdLayerView's button click listener forwards a click to the
 * layer's AdActionListener once playback has finished. The test sets the layer's fields directly
 * instead of going through setup code. It then asserts that the listener receives the same AdModel
 * with click type 3, and that the model's x and y offsets end at zero.
 */
package com.vivo.mobilead.unified.base.rewardvideo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.bridge.AdActionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdLayerViewTest {
    @Test
    public void buttonClickAfterPlayReachesThePageAsClickType3WithoutOffsets() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdLayerView layer = new AdLayerView(activity);
        // One-element arrays let the anonymous listener write results back, because it can only
        // capture effectively final locals. The -1 start value tells "never called" apart from a
        // real type.
        final int[] clickType = {-1};
        final AdModel[] got = new AdModel[1];
        layer.actionListener = new AdActionListener() {
            @Override
            public void onButtonClick(View view, AdModel model, int type) {
                got[0] = model;
                clickType[0] = type;
            }

            @Override
            public void onAreaClick(View view, AdModel model, int area) {
            }

            @Override
            public void onCloseClick() {
            }
        };
        layer.adData = new AdData();
        // Puts the layer in its after-play state; the expected type 3 is only asserted for this
        // state.
        layer.playFinished = true;
        // The offsets are nonzero (5.0 and 7.0), so the closing zero checks show that the click
        // path cleared them rather than that they were never set.
        AdModel model = new AdModel().setOffsetX(5.0).setOffsetY(7.0);
        layer.btnClickListener.onClick(layer, model);

        assertSame(model, got[0]);
        assertEquals(3, clickType[0]);
        assertEquals(0.0, model.offsetX, 0.0);
        assertEquals(0.0, model.offsetY, 0.0);
    }
}
