/*
 * Logs each start-up event with the current mode, and forwards it with an empty parameter map to
 * ServiceLocator.tracker when the host has set one.
 */
package app.sdk.boot.lifecycle;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import app.message.bus.registry.ServiceLocator;

import java.util.HashMap;

/** Start-up events of the host screens, handed to the host's event tracker. */
public final class HttpClient {
    /**
     * mode only appears in the log line; it doesn't change what is sent.
     */
    private static int mode;

    public static void setMode(int newMode) {
        mode = newMode;
    }

    public static void reportEvent(String event) {
        Logger.logDebugMessage("HttpClient", "event " + event + " mode " + mode);
        if (ServiceLocator.tracker != null) {
            ServiceLocator.tracker.onEvent(SdkManager.getSdk().getAppContext(), event, new HashMap<String, String>());
        }
    }
}
