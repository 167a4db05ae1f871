package com.vivo.mobilead.download;

import android.text.TextUtils;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdNativeInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The ad app downloads in progress, one controller per download URL. */
public final class DownloadTaskManager {
    private static final DownloadTaskManager INSTANCE = new DownloadTaskManager();

    private final Map<String, AdDownloadController> downloads = new ConcurrentHashMap<>();

    private DownloadTaskManager() {
    }

    public static DownloadTaskManager getInstance() {
        return INSTANCE;
    }

    /**
     * A click on an app ad: its app's download starts, pauses or goes on (with the controller's own
     * notify type and flag), its controller kept by the download URL; false when the ad names no download.
     */
    public boolean handleClick(AdData adData) {
        AdNativeInfo strategy = adData.getStrategy();
        String url = strategy == null ? null : strategy.getDownloadUrl();
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        AdDownloadController controller = downloads.get(url);
        if (controller == null) {
            controller = new AdDownloadController(adData);
            downloads.put(url, controller);
        } else {
            controller.updateAdData(adData);
        }
        controller.handleStatus(9, 1);
        return true;
    }

    public void removeDownload(String url) {
        if (url != null) {
            downloads.remove(url);
        }
    }
}
