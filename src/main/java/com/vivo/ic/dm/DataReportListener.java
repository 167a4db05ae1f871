package com.vivo.ic.dm;

import java.util.Map;

/** Told of the download library's own events. */
public interface DataReportListener {
    void onReport(String event, Map<String, String> params);
}
