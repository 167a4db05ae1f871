package com.vivo.ic.dm;

import java.util.Map;

/** Told of the download library's own events. Written by issue 10 for DownloadConfig. */
public interface DataReportListener {
    void onReport(String event, Map<String, String> params);
}
