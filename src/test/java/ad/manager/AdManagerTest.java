package ad.manager;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalvitra.bridge.DalviTraBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void engineAnswerReachesTheSlotOfItsRequest() {
        DalviTraBridge.handleAdResponse("{\"id\":\"12\",\"type\":\"native\",\"slot\":\"home\"}");
        shadowOf(Looper.getMainLooper()).idle();

        // the answer names its ad record under a hidden key, so the slot hears that no ad came
        DalviTraBridge.dispatchAdResponse(12, "{}");

        AdSlot2 slot = AdManager.getInstance2().slots.get(12);
        assertTrue(slot.loaded);
        assertNull(slot.getContent());
    }
}
