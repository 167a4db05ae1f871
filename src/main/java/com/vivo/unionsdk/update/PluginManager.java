/*
 * Stores the installed plug-in's UpdateInfo as a JSON string in private preferences and reads it
 * back. One lazily created instance per process holds those preferences.
 */
package com.vivo.unionsdk.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/** The installed plug-in client, kept as its UpdateInfo. */
public class PluginManager {
    private static PluginManager instance;
    private final SharedPreferences prefs;

    private PluginManager(Context context) {
        prefs = context.getSharedPreferences("union_plugin", Context.MODE_PRIVATE);
    }

    public static synchronized PluginManager getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context when there is one, so the singleton does not hold on
            // to an activity.
            instance = new PluginManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public UpdateInfo getUpdateInfo() {
        String json = prefs.getString("update_info", null);
        // Null means nothing has been saved yet.
        return json == null ? null : UpdateInfo.fromJson(json);
    }

    public boolean isInstalled(String name) {
        UpdateInfo info = getUpdateInfo();
        // TextUtils.equals handles nulls, so a saved entry whose name is null matches a null name.
        return info != null && TextUtils.equals(info.name, name);
    }

    public void saveUpdateInfo(UpdateInfo info) {
        // apply writes to disk asynchronously, but the in-memory preferences return the new value
        // at once.
        prefs.edit().putString("update_info", UpdateInfo.toJsonString(info)).apply();
    }
}
