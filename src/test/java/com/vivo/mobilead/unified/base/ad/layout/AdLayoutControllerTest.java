/*
 * Checks that AdLayoutController reports a tap inside the secondary ad's area to its
 * ADWidgetClickListener. The test builds AdData whose dynamic config yields a type-two item and
 * gives that item a 100 by 100 area for both main and sub material. It caches the item's animation
 * and assembles a VafContext Layout template that holds an AdCardView in the activity's content
 * frame. After bind, bindViews and showAd, a down and an up at (50, 50) on the card must produce
 * one widget click. That click must carry the touched view and the CLICK trigger.
 */
package com.vivo.mobilead.unified.base.ad.layout;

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
import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.AdScaleInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.AdModel3;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.view.listener.AdClickListener;
import com.vivo.mobilead.unified.base.view.vaf.AdCardView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdLayoutControllerTest {

    /**
     * The four values go in order into the start, end, center and base values of a new
     * AdScaleInfo; left, top, width and height are the test's own names for them.
     */
    private static AdScaleInfo area(float left, float top, float width, float height) {
        AdScaleInfo info = new AdScaleInfo();
        info.setStartValue(left);
        info.setEndValue(top);
        info.setCenterValue(width);
        info.setBaseValue(height);
        return info;
    }

    @Test
    public void tapInsideTheSecondaryAdsAreaIsAClickForTheWidgetListener() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the JSON keys are hidden, so every field reads the key "": the dynamic config's one item reads 2 as
        // its kind (the type-two ad the template shows)
        AdData adData = new AdData(new JSONObject().put("",
                new JSONObject().put("", new JSONArray().put(new JSONObject().put("", 2)))));
        AdItem2 item = adData.getDynamicConfig().getTypeTwoAd();
        item.setAdType(0);
        // Main and sub areas both span 0 to 100 on each axis, so the tap at (50, 50) falls inside
        // either one.
        item.setMainMaterial(area(0, 0, 100, 100));
        item.setSubMaterial(area(0, 0, 100, 100));
        // the secondary ad's animation as an earlier download left it in the cache
        AdInteractionViewTest.cacheAnimation(activity, item.getTitle());

        VafContext vafContext = new VafContext(activity);
        // An anonymous Layout subclass whose initialiser sets __mNative to a FrameLayout, which
        // gives the template a native ViewGroup that the card's native view can join.
        Layout template = new Layout(vafContext, new ViewCache()) {
            {
                __mNative = new FrameLayout(activity);
            }
        };
        AdCardView prompt = (AdCardView) new AdCardView.Builder().build(vafContext, new ViewCache());
        prompt.setName("");
        prompt.setComLayoutParams(new Layout.Params());
        // The card joins the virtual template and also the template's native FrameLayout, which is
        // then put in the activity, so touches reach a view that is attached.
        template.addView(prompt);
        ((ViewGroup) template.getNativeView()).addView(prompt.getNativeView());
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(template.getNativeView());
        AdModel3 renderModel = new AdModel3(vafContext, template.getNativeView());
        renderModel.setScale(1f);

        final List<AdModel> clicks = new ArrayList<>();
        AdLayoutController controller = new AdLayoutController(activity);
        // Only the widget listener records clicks; this AdClickListener is empty, so a click sent
        // here instead would leave the list empty and fail the test.
        controller.bind(adData, "position", null, 1, 0, null, null, renderModel, new AdClickListener() {
            @Override
            public void onClick(AdModel adModel) {
            }

            @Override
            public void onViewClick(View view, AdModel adModel) {
            }
        }, new ADWidgetClickListener() {
            @Override
            public void onClick(View view, AdModel model) {
                clicks.add(model);
            }
        });
        controller.bindViews(renderModel, template);
        controller.showAd();

        View touched = prompt.getNativeView();
        long now = SystemClock.uptimeMillis();
        // A down and an up 20 ms apart at the same point make a tap with no movement.
        touched.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        touched.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 50, 50, 0));
        controller.destroy();

        // Exactly one: the down and the up must not each count as a click.
        assertEquals(1, clicks.size());
        assertSame(touched, clicks.get(0).view);
        assertEquals(AdModel.TriggerType.CLICK, clicks.get(0).triggerType);
    }
}
