package com.vivo.adloadsdk.datareporter;

import java.util.HashMap;

/** Where the plug-in runtime sends its events; the host gives it to LightApp.init. */
public interface DataReporter {
    /** The status a stored plug-in must carry to be loaded. */
    int getReportStatus();

    void reportEvent(String eventName, HashMap<String, String> params);
}
