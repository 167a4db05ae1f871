/*
 * Checks where BannerInjector places its bar. In a FrameLayout, attachBannerView adds a TextView
 * after the ad container and gives it a minimum height of 40 dp converted to pixels. It also
 * raises the container by an equal bottom margin. In an AbsoluteLayout, whose layout params have
 * no margins, it returns false and adds nothing.
 */
package app.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerInjectorTest {

    @Test
    public void attachedBarSitsUnderTheAdContainerWithItsHeightAsMargin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        View adContainer = new View(activity);
        // A fixed 300x200 size gives the container FrameLayout params, which do carry margins.
        parent.addView(adContainer, new FrameLayout.LayoutParams(300, 200));
        BannerInjector.init(activity, 40);

        assertTrue(BannerInjector.attachBannerView(adContainer, activity));

        // dpToPx converts the 40 passed to init using the activity's display, so the expected
        // value follows the test device's density.
        int px = BannerInjector.dpToPx(activity, 40);
        assertEquals(px, ((FrameLayout.LayoutParams) adContainer.getLayoutParams()).bottomMargin);
        // The container was added first at index 0, so the bar is child 1.
        TextView bar = (TextView) parent.getChildAt(1);
        assertEquals(px, bar.getMinHeight());
    }

    @Test
    public void containerWithoutMarginsTakesNoBar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AbsoluteLayout parent = new AbsoluteLayout(activity);
        View adContainer = new View(activity);
        parent.addView(adContainer, new AbsoluteLayout.LayoutParams(300, 200, 0, 0));
        BannerInjector.init(activity, 40);

        // The parent still has only its one child afterwards.
        assertFalse(BannerInjector.attachBannerView(adContainer, activity));
        assertEquals(1, parent.getChildCount());
    }
}
