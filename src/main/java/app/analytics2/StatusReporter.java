/*
 * Keeps one reporter per ad position in a shared static map, created on first request. Each
 * reporter records the last status per position and sends the callback a text of the position and
 * status.
 */
package app.analytics2;

import java.util.HashMap;

/** One reporter per ad position; keeps whether the position is active and tells the callback. */
public class StatusReporter {

    public static final HashMap<String, StatusReporter> reporters = new HashMap<>();

    public final HashMap<String, Boolean> activations = new HashMap<>();

    public static synchronized StatusReporter getInstance(String adPos) {
        StatusReporter reporter = reporters.get(adPos);
        if (reporter == null) {
            reporter = new StatusReporter();
            reporters.put(adPos, reporter);
        }
        return reporter;
    }

    public void reportActivation(String adPos, boolean status, ReportCallback callback) {
        activations.put(adPos, status);
        if (callback != null) {
            // Example: position "p1" with status false sends "p1:false".
            callback.onReport(adPos + ":" + status);
        }
    }
}
