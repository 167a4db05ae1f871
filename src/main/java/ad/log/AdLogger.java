/*
 * Writes one debug line under the tag "AdLoad": the placement type, the method name and the
 * target, joined by spaces.
 */
package ad.log;

import ad.constants.AdPlacementType;
import ad.model.AdTarget;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;

/** Logs the ad loads. */
public class AdLogger {

    public static void log(AdPlacementType type, String method, AdTarget target) {
        Logger.logDebug("AdLoad", type + " " + method + " " + target);
    }
}
