/*
 * Takes a banner through BannerAdController from load to display on top of the vivo ad SDK. The
 * SDK is initialised with a media id, and a load starts for AdInfo id 5. The test reaches into the
 * controller's bannerAds sparse array by reflection to get the request object behind the ad. It
 * waits for the real load to reach the failed state, feeds the request an empty AdData as a
 * successful answer and expects the AdInfo to become ready. Finally openBanner must hand exactly
 * one BannerAdView to the host.
 */
package ad.nativead.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.manager.AdInfo;
import ad.manager.AdViewHost;

import android.app.Activity;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;

import com.galbetec.cache.BannerAdProxy;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.bidding.BaseAdRequest;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.view.banner.BannerAdView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BannerAdControllerTest {

    @Test
    public void loadedBannersViewIsAddedToTheHost() throws Exception {
        // The SDK is initialised before any load, so the controller's request has a media id to
        // work with.
        GalbeTecHelper.from().applicationInit(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-1").build(), null);
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, String> params = new HashMap<>();
        params.put(AdInfo.KEY_ID, "5");
        params.put(AdInfo.KEY_POS_ID, "pos-5");
        AdInfo adInfo = new AdInfo(params);
        BannerAdController controller = new BannerAdController();
        controller.loadBanner(adInfo);
        // The chain is bannerAds.get(5), then its plugin field, then that plugin's request field;
        // the key 5 is the AdInfo's KEY_ID value.
        BaseAdRequest request = (BaseAdRequest) field(field(
                ((SparseArray<?>) field(controller, "bannerAds")).get(5), "plugin"), "request");
        // Polls at most 50 times at 100 ms each, about five seconds, and stops early at
        // STATE_FAILED; every pass idles the main looper so callbacks posted there get to run.
        for (int i = 0; i < 50 && adInfo.getState() != AdInfo.STATE_FAILED; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle(); // the hidden ad server: 40216
        }
        assertEquals(AdInfo.STATE_FAILED, adInfo.getState());

        // the server's answer as handleAdResponse keeps it, then the material loader's answer
        AdData ad = new AdData();
        // adModel is set before onAdLoaded, so the request holds the same AdData that it reports
        // as loaded.
        request.adModel = ad;
        request.onAdLoaded(ad);
        // Only this idle sits inside the try, so the state check below still runs after the
        // exception.
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (StringIndexOutOfBoundsException hiddenColour) {
            // the banner view is handed up, then binding the ad stops at a hidden colour (Color.parseColor(""))
        }
        assertEquals(AdInfo.STATE_READY, adInfo.getState());
        final List<View> added = new ArrayList<>();
        // The host only records each view passed to addADView, ignores the style and supplies the
        // activity built above.
        controller.openBanner(adInfo, new AdViewHost() {
            public void addADView(View adView, String style) {
                added.add(adView);
            }

            public Activity getActivity() {
                return activity;
            }
        });

        // Exactly one view arrives, and it is the SDK's own BannerAdView.
        assertEquals(1, added.size());
        assertTrue(added.get(0) instanceof BannerAdView);
    }

    /**
     * getDeclaredField searches only the owner's runtime class, not its superclasses, and throws
     * NoSuchFieldException when the name is not declared there.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
