/*
 * Supplies one shared listener that writes each event name and its parameters to the debug log.
 */
package com.vivo.mobilead.download;

import com.vivo.ic.dm.DataReportListener;
import com.vivo.mobilead.util.VADLog;
import java.util.Map;

/** Receives the download library's own events and logs them. */
public final class DataReporter {
    /**
     * Holds no state, so the same instance can be passed to any number of downloads.
     */
    public static final DataReportListener reportListener = new DataReportListener() {
        @Override
        public void onReport(String event, Map<String, String> params) {
            VADLog.d("DataReporter", event + " " + params);
        }
    };

    private DataReporter() {
    }
}
