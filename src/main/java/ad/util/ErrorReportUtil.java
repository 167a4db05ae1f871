/*
 * Sends numbered ad-load events through AdEventBridge for the two unified interstitial placements.
 * The event id depends on placement and outcome, and the exception message is attached only when
 * the load failed.
 */
package ad.util;

import ad.constants.AdPlacementType;
import ad.event.AdCallbackHolder;
import ad.event.AdEventBridge;
import ad.event.EventParam;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class ErrorReportUtil {
    /**
     * Each entry is added only when its argument is non-null, so two null arguments give an empty
     * EventParam, never null.
     */
    public static EventParam buildErrorInfo(Exception e, String field) {
        EventParam evtParam = new EventParam();
        if (e != null) {
            evtParam.put(HexDecryptUtils.decrypt(new byte[]{}, 63), e.getMessage());
        }
        if (field != null) {
            evtParam.put(HexDecryptUtils.decrypt(new byte[]{12, 127}, 126), field);
        }
        return evtParam;
    }

    public static void reportAdError(AdPlacementType frameAdPlacement, boolean flag, AdCallbackHolder callbackHolder, int slotId, Exception exception) {
        int eventId;
        // Fullscreen success gives 1030009 and failure 1030007; plain interstitial success gives
        // 1031007 and failure 1031008. Any other placement returns without reporting.
        if (frameAdPlacement == AdPlacementType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            eventId = flag ? 1030009 : 1030007;
        } else {
            if (frameAdPlacement != AdPlacementType.UNIFIED_INTERSTITIAL) {
                return;
            }
            eventId = flag ? 1031007 : 1031008;
        }

        EventParam evtParam = null;
        // Successful reports pass null parameters; only failures carry the exception message.
        if (!flag) {
            evtParam = buildErrorInfo(exception, null);
        }

        AdEventBridge.report(eventId, callbackHolder, slotId, evtParam);
    }
}
