/*
 * Drives AdInteractionView with touch events and simulated accelerometer readings, and records
 * which listener fires. show builds an AdItem2 prompt with its layout areas, caches its animation
 * under the item's title and attaches the view's content inside a RelativeLayout under the
 * activity's content. Widget clicks go to clicks, AdClickListener.onClick to shakes and
 * onViewClick to slides. Touch coordinates are given in layout units multiplied by
 * DensityUtils.getModules, so they land at the same spot on any screen density.
 */
package com.vivo.ad.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.AdScaleInfo;
import com.vivo.mobilead.cache3.ResourceCacheTest;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.animation.MaterialAdView;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.view.listener.AdClickListener;
import com.vivo.mobilead.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class AdInteractionViewTest {
    /**
     * JUnit builds a new instance for each test, so these lists start empty in every test.
     */
    private final List<AdModel> clicks = new ArrayList<>();
    private final List<AdModel> slides = new ArrayList<>();
    private final List<AdModel> shakes = new ArrayList<>();

    /** An interactive (type 13) prompt: a 300 x 200 layout area with a 100 x 100 hot circle at its bottom left. */
    private AdInteractionView show(Activity activity) throws Exception {
        return show(activity, 13);
    }

    private AdInteractionView show(Activity activity, int adType) throws Exception {
        AdItem2 item = new AdItem2(new JSONObject().put("", "prompt-" + adType));
        item.setAdType(adType);
        item.setMainMaterial(area(0, 0, 300, 200));
        item.setSubMaterial(area(0, 0, 100, 100));
        item.setSizeInfo(area(0, 0, 300, 200));
        // The cache key is the item's own title, so the entry matches whatever title the item's
        // JSON gives.
        cacheAnimation(activity, item.getTitle());
        AdInteractionView interactionView = new AdInteractionView(activity, item, 1, new ADWidgetClickListener() {
            @Override
            public void onClick(View view, AdModel model) {
                clicks.add(model);
            }
        }, new AdClickListener() {
            @Override
            public void onClick(AdModel adModel) {
                shakes.add(adModel);
            }

            @Override
            public void onViewClick(View view, AdModel adModel) {
                slides.add(adModel);
            }
        });
        RelativeLayout host = new RelativeLayout(activity);
        // The content view is placed inside a host RelativeLayout that is added to the activity's
        // content, so it is part of a real hierarchy and gets laid out.
        host.addView(interactionView.getContentView());
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(host);
        return interactionView;
    }

    /** Puts the prompt's animation into the ad cache as the ad request would. */
    public static void cacheAnimation(Activity activity, String key) throws Exception {
        ResourceCacheTest.cacheEntry(activity, key, "{\"ip\":0,\"op\":60}");
    }

    /**
     * Arguments map to start, end, center and base in that order. In show, the width goes in the
     * center value and the height in the base value: 300 x 200 and 100 x 100.
     */
    private static AdScaleInfo area(float start, float end, float center, float base) {
        AdScaleInfo info = new AdScaleInfo();
        info.setStartValue(start);
        info.setEndValue(end);
        info.setCenterValue(center);
        info.setBaseValue(base);
        return info;
    }

    /**
     * DOWN and UP at the same point 50 ms apart, so the gesture has no movement.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tapInTheHotCircleIsAClickForTheWidgetListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdInteractionView interactionView = show(activity);
        float m = DensityUtils.getModules(activity);

        // (50, 150) is the middle of the hot circle: a 100 x 100 circle at the bottom left of a
        // 300 x 200 area spans x 0–100 and y 100–200.
        tap(interactionView.getContentView(), 50 * m, 150 * m);

        assertEquals(1, clicks.size());
        assertTrue(clicks.get(0).clicked);
        assertEquals(13, clicks.get(0).adType);
        assertEquals(AdModel.TriggerType.CLICK, clicks.get(0).triggerType);
        // The reported model carries the touched view itself, along with the ad type 13 and the
        // CLICK trigger.
        assertSame(interactionView.getContentView(), clicks.get(0).view);
    }

    @Test
    public void noClickOutsideTheHotCircleOrWhileTheInterstitialIsCovered() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdInteractionView interactionView = show(activity);
        float m = DensityUtils.getModules(activity);
        MaterialAdView interstitial = new MaterialAdView(activity, 0);
        // The interstitial is linked to the prompt so that its visibility changes reach the
        // prompt.
        interstitial.interactionView = interactionView;

        // (250, 20) is at the top right, outside the circle's x range 0–100.
        tap(interactionView.getContentView(), 250 * m, 20 * m);
        interstitial.notifyVisibility(true);
        // This tap is inside the circle, but comes after the interstitial reported itself visible.
        // The zero count below therefore covers both a miss and a covered prompt.
        tap(interactionView.getContentView(), 50 * m, 150 * m);

        assertEquals(0, clicks.size());
    }

    @Test
    public void upwardSlideFromTheHotCircleIsASlideForTheActionListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdInteractionView interactionView = show(activity);
        float m = DensityUtils.getModules(activity);
        View view = interactionView.getContentView();

        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50 * m, 150 * m, 0));
        // The finger lifts 130 units above where it went down, with the same x, which is an upward
        // slide.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50 * m, 20 * m, 0));

        assertEquals(0, clicks.size());
        assertEquals(1, slides.size());
        // A slide is reported through onViewClick with clickType 1, and it produces no widget
        // click.
        assertEquals(1, slides.get(0).clickType);
        assertSame(view, slides.get(0).view);
    }

    /** A shake prompt (type 19) clicks on a shake again once the overlay that covered the ad is gone. */
    @Test
    public void shakeWhileCoveredIsIgnoredAndAfterTheOverlayClosesIsAClick() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdInteractionView interactionView = showShakePrompt(activity);

        interactionView.resume();
        // setVisible(true) marks the prompt as covered, so the reading that follows must not
        // click.
        interactionView.setVisible(true);
        sendReading(activity, new float[]{30f, 0f, 9.8f}, 1L);
        assertEquals(0, shakes.size()); // covered: no click

        interactionView.setVisible(false);
        // Uncovering the prompt and calling resume again lets the next strong reading count.
        interactionView.resume();
        sendReading(activity, new float[]{30f, 0f, 9.8f}, 2L);

        assertEquals(1, shakes.size());
        // A click caused by a shake carries autoClick 1.
        assertEquals(1, shakes.get(0).autoClick);
    }

    /** One shake gives several readings above the threshold at the game's sensor rate: it is one click, not one a reading. */
    @Test
    public void oneShakeIsOneClick() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdInteractionView interactionView = showShakePrompt(activity);
        interactionView.resume();

        // Two strong readings in a row (x 30, then 28), a reading at rest with only gravity on z,
        // then another strong one.
        float[][] readings = {{30f, 0f, 9.8f}, {28f, 0f, 9.8f}, {0f, 0f, 9.8f}, {30f, 0f, 9.8f}};
        for (int i = 0; i < readings.length; i++) {
            // Timestamps rise 1, 2, 3, 4, so the readings arrive in order.
            sendReading(activity, readings[i], i + 1L);
        }

        assertEquals(2, shakes.size()); // two shakes: the second begins after a reading at rest
    }

    /** A shake prompt (type 19) on a phone with an accelerometer. */
    private AdInteractionView showShakePrompt(Activity activity) throws Exception {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // Without this sensor, getDefaultSensor in sendReading would find no accelerometer.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        return show(activity, 19);
    }

    private static void sendReading(Activity activity, float[] values, long timestamp) {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The event goes to every listener registered on the shadowed SensorManager, with the
        // given values and timestamp.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, values).setTimestamp(timestamp).build());
    }
}
