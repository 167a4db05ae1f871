/*
 * Checks that AdTouchController reports an upward swipe on a VAF card layout as a click. The test
 * builds an AdDetail whose area values read 100, caches the title's animation, and hands the
 * controller a Layout that holds a named AdCardView. After attachView and showAd, three touch
 * events dispatched to the card's native view must produce one onViewClick call. That model has
 * click type 1 and the touched view.
 */
package com.vivo.mobilead.unified.base.widget.interact.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.dialog.AdInteractionViewTest;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdDetail;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.view.listener.AdClickListener;
import com.vivo.mobilead.unified.base.view.vaf.AdCardView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdTouchControllerTest {

    @Test
    public void upwardSlideOnTheCardIsASlideClickForTheListener() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VafContext vafContext = new VafContext(activity);
        // the ad's areas all read 100 (the JSON keys are hidden, so every field reads the same key)
        AdDetail detail = new AdDetail(new JSONObject().put("", new JSONObject().put("", 100)));
        // Ad type 1 is the type this test's slide path is checked with.
        detail.setAdType(1);
        // The animation is cached under the ad's title before the controller shows the ad, so
        // showAd finds it ready.
        AdInteractionViewTest.cacheAnimation(activity, detail.getTitle());
        // Slides arrive through onViewClick, so onClick stays empty and any event landing there
        // would leave the list empty.
        final List<AdModel> slides = new ArrayList<>();
        AdTouchController controller = new AdTouchController(vafContext, activity, new AdData(), 0, null, detail,
                new AdClickListener() {
                    @Override
                    public void onClick(AdModel adModel) {
                    }

                    @Override
                    public void onViewClick(View view, AdModel adModel) {
                        slides.add(adModel);
                    }
                });
        // An anonymous subclass whose instance initializer sets __mNative to a FrameLayout, so
        // getNativeView returns a real Android view that can be added to the activity and receive
        // touches.
        Layout card = new Layout(vafContext, new ViewCache()) {
            {
                __mNative = new FrameLayout(activity);
            }
        };
        AdCardView prompt = new AdCardView(vafContext, new ViewCache());
        prompt.setName("");
        card.addView(prompt);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(card.getNativeView());
        // attachView must come before showAd so the controller has the card when it shows the ad.
        controller.attachView(card);
        controller.showAd(1f, detail);

        View touched = card.getNativeView();
        long now = SystemClock.uptimeMillis();
        // All three events share x = 50 and move y from 400 to 250 to 100, a 300-pixel upward drag
        // over 40 ms, which is what the controller must classify as a slide.
        touched.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 400, 0));
        touched.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 50, 250, 0));
        touched.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 50, 100, 0));

        assertEquals(1, slides.size());
        assertEquals(1, slides.get(0).clickType);
        assertSame(touched, slides.get(0).view);
    }
}
