/*
 * Builds NativeAdView2 cards from AdData filled in by hand and checks what each card shows and
 * what its close does. The first test puts the card in a FrameLayout, reads the image and two text
 * views by resource id, then calls close and expects three results together: the listener fires,
 * the card is detached and the AdInfo reaches its closed state. The second sets the AdInfo's
 * display parameter to 9 and checks that the constructor stretches the media view's container to
 * its parent in both directions.
 */
package ad.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ad.feed.view.AdData;
import ad.manager.AdInfo;
import com.hw.wdps.vivo.R;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeAdView2Test {

    @Test
    public void cardShowsTheLoadedAdAndCloseTakesItOff() {
        Application app = RuntimeEnvironment.getApplication();
        HashMap<String, String> params = new HashMap<>();
        params.put(AdInfo.KEY_ID, "3");
        AdInfo adInfo = new AdInfo(params);
        AdData adData = new AdData(app, adInfo);
        adData.setTitle("Puzzle Land");
        adData.setButtonText("Install");
        // A 40x20 bitmap gives the width assertion below a value that only this bitmap would
        // produce.
        adData.setBigBitmap(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));

        NativeAdView2 card = new NativeAdView2(app, adData);
        FrameLayout layer = new FrameLayout(app);
        // The card needs a parent so the test can see close remove it: getParent is null
        // afterwards.
        layer.addView(card);
        // A one-element array, because the lambda may capture only effectively final locals but
        // still has to record the call.
        final boolean[] closed = {false};
        card.setCloseListener(() -> closed[0] = true);

        ImageView image = card.findViewById(R.id.img_big);
        assertNotNull(image);
        // The image view holds a BitmapDrawable whose bitmap is 40 wide, matching the bitmap set
        // above.
        assertEquals(40, ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals("Puzzle Land", ((TextView) card.findViewById(R.id.mix_tv_tittle)).getText().toString());
        assertEquals("Install", ((TextView) card.findViewById(R.id.tbp)).getText().toString());

        card.close();

        assertTrue(closed[0]);
        assertNull(card.getParent());
        assertEquals(AdInfo.STATE_CLOSED, adInfo.getState());
    }

    @Test
    public void mediaOnlyModeFillsTheCardWithTheMedia() {
        Application app = RuntimeEnvironment.getApplication();
        HashMap<String, String> params = new HashMap<>();
        params.put(AdInfo.KEY_ID, "4");
        // Two parameters this time: the id and a display value of 9, which the assertions below
        // tie to the media-only layout.
        params.put(AdInfo.KEY_DISPLAY, "9");
        AdData adData = new AdData(app, new AdInfo(params));
        View media = new View(app);
        adData.setMediaView(media);

        // The constructor alone places the media view; the card is never attached or kept.
        new NativeAdView2(app, adData);

        // The MATCH_PARENT width and height belong to the media view's parent, not to the media
        // view itself.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ((View) media.getParent()).getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ((View) media.getParent()).getLayoutParams().height);
    }
}
