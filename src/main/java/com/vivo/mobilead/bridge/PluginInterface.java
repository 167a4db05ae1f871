package com.vivo.mobilead.bridge;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What the ad plug-in offers its host. */
public interface PluginInterface {

    /** Told the plug-in information the update server sent, or why there is none. */
    interface OnPluginUpdateListener {
        void onSuccess(String result);

        void onFailure(String failReason, int code);
    }

    void reportPlugin(Map<String, String> params);

    void reportPlugin(String eventName, HashMap<String, String> params);

    File downloadPlugin(Context context, String url, String path, List<Integer> categories, PluginDownloadListener listener);

    void queryNetWorkUpdate(int loadType, int channel, OnPluginUpdateListener listener);
}
