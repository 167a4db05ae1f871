/*
 * Drives JsWebView the way a page script would. The test loads an ad whose end-card config names a
 * URL, takes the registered AdJsBridge from the Robolectric shadow and calls its methods with JSON
 * strings. The first test checks that the end-card URL is loaded and that getAdsData answers with
 * a script calling the named callback with code 0 and the config. It also checks that adsConvert
 * reaches the convert listener. The second test checks that video commands reach the VideoControl
 * in call order. Each check follows an idle of the main looper, where the bridge's results may be
 * delivered.
 */
package com.vivo.mobilead.unified.base.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vivo.ad.model.AdData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsWebViewTest {

    /** The ad's end-card config, under the (hidden, so empty) keys the ad data is read with. */
    private static AdData adWithEndCard(String url) throws Exception {
        JSONObject closeConfig = new JSONObject().put("", url);
        return new AdData(new JSONObject().put("", closeConfig));
    }

    @Test
    public void endCardPageGetsItsConfigAndItsConvertReachesTheHost() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JsWebView page = new JsWebView(activity, false);
        final Boolean[] converted = {null};
        // Holds null until the listener runs, so a missing call fails the Boolean.TRUE check
        // instead of passing as a default false.
        page.setOnAdsConvertListener(status -> converted[0] = status);

        page.loadAd(adWithEndCard("https://endcard.test/page"), null, "r1");
        // The URL loaded must be the end-card address taken from the ad's config.
        assertEquals("https://endcard.test/page", shadowOf(page).getLastLoadedUrl());

        AdJsBridge bridge = (AdJsBridge) shadowOf(page).getJavascriptInterface("");
        // The message names cb7 as the callback; the answer is judged by its script text, which
        // must start with cb7( and a JSON object whose code is 0 and must mention the end-card
        // host.
        bridge.getAdsData(new JSONObject().put("", "cb7").toString());
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("cb7({\"code\":0"));
        assertTrue(script, script.contains("endcard.test"));

        // A convert message holding 0 must come out as a true status.
        bridge.adsConvert(new JSONObject().put("", 0).toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, converted[0]);
    }

    @Test
    public void pageVideoCallsReachTheHostVideo() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JsWebView page = new JsWebView(activity, false);
        final List<String> calls = new ArrayList<>();
        page.setJSVideoBridge(new JsWebView.VideoControl() {
            @Override
            public void play() {
                calls.add("play");
            }

            @Override
            public void pause() {
                calls.add("pause");
            }

            @Override
            public void release() {
                calls.add("release");
            }

            @Override
            public void seek(int second) {
                calls.add("seek " + second);
            }
        });
        page.loadAd(adWithEndCard("https://endcard.test/page"), null, "r1");
        AdJsBridge bridge = (AdJsBridge) shadowOf(page).getJavascriptInterface("");

        // the message's data object and its keys are hidden, so each sits under ""
        bridge.setVideoState(message(0));
        bridge.setVideoState(message(1));
        // A value of 5 must become seek 5.
        bridge.reducePlayTime(message(5));
        bridge.closeWebview(message(0));
        shadowOf(Looper.getMainLooper()).idle();

        // The exact list shows that each message is delivered once and in order, with the close
        // ending in release.
        assertEquals(Arrays.asList("pause", "play", "seek 5", "release"), calls);
    }

    /**
     * Wraps one int in a nested data object and returns it as the JSON text the bridge methods
     * take.
     */
    private static String message(int value) throws Exception {
        return new JSONObject().put("", new JSONObject().put("", value)).toString();
    }
}
