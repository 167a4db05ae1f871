/*
 * Follows two paths through the ad managers. The first hands DalviTraBridge a native ad request
 * for id 12, idles the main looper and dispatches an empty JSON answer for that id. It then
 * expects AdManager's slot 12 to be marked loaded with no content. The second registers an
 * interaction listener in NativeAdManager under id 21 and checks that show, click, hide and
 * destroy reach it in that order, and that the listener is gone after destroy.
 */
package ad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalvitra.bridge.DalviTraBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void engineAnswerReachesTheSlotOfItsRequest() {
        // The looper is idled before the answer is dispatched, so any work the request queued on
        // the main thread has already run.
        DalviTraBridge.handleAdResponse("{\"id\":\"12\",\"type\":\"native\",\"slot\":\"home\"}");
        shadowOf(Looper.getMainLooper()).idle();

        // the answer names its ad record under a hidden key, so the slot hears that no ad came
        DalviTraBridge.dispatchAdResponse(12, "{}");

        // slots is keyed by the id from the request JSON, 12, the same number passed to
        // dispatchAdResponse.
        AdSlot2 slot = AdManager.getInstance2().slots.get(12);
        assertTrue(slot.loaded);
        assertNull(slot.getContent());
    }

    @Test
    public void listenerRegisteredByIdHearsTheAdAfterItShows() {
        HashMap<String, String> params = new HashMap<>();
        params.put(AdInfo.KEY_ID, "21");
        AdInfo adInfo = new AdInfo(params);
        final StringBuilder heard = new StringBuilder();
        // The key 21 matches the AdInfo's KEY_ID value, which is how this listener is tied to
        // adInfo.
        NativeAdManager.getManager().listenersById.put(21, new NativeAdManager.AdInteractionListener() {
            public void onAdTouched(AdInfo info, DeviceInfo deviceInfo) {
            }

            public void onClicked(AdInfo info) {
                heard.append("click ");
            }

            public void onAdShown(AdInfo info) {
                heard.append("show ");
            }

            public void onAdClosed(AdInfo info) {
                heard.append("close ");
            }

            public void onAdDestroyed(AdInfo info) {
                heard.append("destroy");
            }
        });

        adInfo.onAdShow();
        adInfo.onClick();
        adInfo.hide();
        NativeAdManager.getManager().onAdDestroy(adInfo);

        // Each callback appends one word, so the single string checks both that every callback ran
        // and the order they ran in.
        assertEquals("show click close destroy", heard.toString());
        // Once onAdDestroy has run, getListener finds nothing for this AdInfo.
        assertNull(NativeAdManager.getManager().getListener(adInfo));
    }
}
