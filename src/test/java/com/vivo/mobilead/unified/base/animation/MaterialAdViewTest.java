/*
 * Tests two parts of MaterialAdView. The close box from createCloseLayout must pass its own view
 * to the listener set with setCloseListener. showFullScreenOverlay must put the view's AdWebView
 * into an OverlayContainer for the activity, and dismissOverlay must remove it again. Both tests
 * bind empty AdData and attach to a real activity. The second test sets adWebView directly instead
 * of letting the ad view create it.
 */
package com.vivo.mobilead.unified.base.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.overlay.OverlayContainer;
import com.vivo.mobilead.unified.base.view.web.layout.AdWebView;
import com.vivo.mobilead.util.AdViewFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialAdViewTest {

    @Test
    public void closeBoxOfTheInterstitialTellsTheCloseListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<View> closed = new ArrayList<>();
        MaterialAdView adView = new MaterialAdView(activity, 0);
        adView.bindAdData(new AdData(), null);
        adView.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closed.add(v);
            }
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(adView);
        // The close layout is created and added after the listener is set; closeLayout is the
        // field the click is then performed on.
        adView.addView(adView.createCloseLayout(false));

        adView.closeLayout.performClick();

        assertEquals(1, closed.size());
        // The listener gets the clicked close layout itself, not the ad view.
        assertSame(adView.closeLayout, closed.get(0));
    }

    @Test
    public void webOverlayIsShownOverTheActivityAndDismissedWithItsPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdData adData = new AdData();
        MaterialAdView adView = new MaterialAdView(activity, 52);
        adView.bindAdData(adData, null);
        // about:blank as the page address keeps the web view from loading real content.
        AdWebView page = (AdWebView) AdViewFactory.createWebView(activity, adData, "about:blank", "", null);
        adView.adWebView = page;

        adView.showFullScreenOverlay(activity);
        OverlayContainer overlay = OverlayContainer.get(activity);
        assertTrue(overlay.isShowing());
        // The page's parent must be the container itself, so it is shown inside the overlay.
        assertSame(overlay, page.getParent());

        adView.dismissOverlay();
        // After dismissal no container is registered for the activity, the old one is detached,
        // and the ad view no longer holds the page.
        assertNull(OverlayContainer.get(activity));
        assertNull(overlay.getParent());
        assertNull(adView.adWebView);
    }
}
