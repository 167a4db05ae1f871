/*
 * Checks ViewPropertyUtil against a measured 200x200 FrameLayout. getOverlappingRects must report
 * only the plain view drawn above the target, not the VideoPlayerView between them. fillClickInfo
 * with null arguments must give a model whose view rect is empty.
 */
package com.vivo.mobilead.util.sec;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.player.VideoPlayerView;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewPropertyUtilTest {

    @Test
    public void aViewAboveTheTargetCoversItButTheAdsOwnVideoDoesNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View target = new View(activity);
        View cover = new View(activity);
        // FrameLayout draws its children in order, so the target is at the bottom, the video
        // player is in the middle, and the 50x50 cover is on top. All three start at the top-left
        // corner, so each overlaps the target.
        root.addView(target, new FrameLayout.LayoutParams(100, 100));
        root.addView(new VideoPlayerView(activity), new FrameLayout.LayoutParams(100, 100));
        root.addView(cover, new FrameLayout.LayoutParams(50, 50));
        activity.setContentView(root);
        // Measuring and laying out by hand gives every child real bounds before the overlap query
        // reads them.
        root.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 200, 200);

        List<Rect> covering = ViewPropertyUtil.getOverlappingRects(target);

        assertEquals(1, covering.size());
        // The one rectangle is 50 wide, matching the cover, which shows that the 100-wide
        // VideoPlayerView was skipped.
        assertEquals(50, covering.get(0).width());
    }

    @Test
    public void clickOnPlainViewsIsFilledWithoutClickInfo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        AdModel model = ViewPropertyUtil.fillClickInfo(null, null, new View(activity), new View(activity));

        // With null inputs, viewRect must still be set, as an all-zero Rect, and not left null.
        assertEquals(new Rect(), model.viewRect);
    }
}
