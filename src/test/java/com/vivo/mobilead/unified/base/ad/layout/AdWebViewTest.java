/*
 * Checks that a download asked for by an interactive AdWebView's page reaches the WebCallback with
 * the H5 click scene. The page is attached to a real activity, made interactive and bound to empty
 * AdData. The test then takes the registered AdJsBridge from the Robolectric WebView shadow and
 * calls downloadApp on it, as page script would.
 */
package com.vivo.mobilead.unified.base.ad.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.constant.ClickScene;
import com.vivo.mobilead.unified.base.widget.card.AdJsBridge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdWebViewTest {

    @Test
    public void downloadAskedByTheInteractivePageIsToldToTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdWebView page = new AdWebView(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(page);
        // Only onDownloadClick records anything, so the list's size counts its calls and each
        // entry is the scene it was given.
        final List<Integer> scenes = new ArrayList<>();
        page.setWebCallback(new WebCallback() {
            @Override
            public void onInteractTick() {
            }

            @Override
            public void onPageFinished(String url) {
            }

            @Override
            public void onPageError() {
            }

            @Override
            public void onDownloadClick(int resultCode, boolean degradeJump, int clickScene) {
                scenes.add(clickScene);
            }
        });
        page.setInteract(true);
        page.bindAd(new AdData(new JSONObject()), "ad-id", null, 1, 1);

        // the bridge's name in the page is hidden, so it is registered under ""
        AdJsBridge bridge = (AdJsBridge) shadowOf(page).getJavascriptInterface("");
        // The bridge must report the page as viewable before the download is asked for.
        assertTrue(bridge.isViewable());
        bridge.downloadApp();

        assertEquals(1, scenes.size());
        // The cast unboxes the list's Integer, so assertEquals compares two ints and not an int
        // with an Integer object.
        assertEquals(ClickScene.H5, (int) scenes.get(0));
    }
}
