/*
 * Callback that receives reported statistics as a single string.
 */
package app.analytics2;

public interface ReportCallback {
    void onReport(String stats);
}
