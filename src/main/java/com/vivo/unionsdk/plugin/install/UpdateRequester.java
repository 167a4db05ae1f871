/*
 * Builds a parameter map from the device, OS release and SDK level, network type, a fixed number
 * and the locally known plugin version, then passes it to Downloader with a parser and a callback.
 * The parser turns the JSON response into a PluginTask. The callback passes that task to the
 * ResultCallback only when the offered version is newer than the local one, PluginManager reports
 * the plugin as not installed, and the response flags an update. In every other case, including a
 * failed load, it only logs and the ResultCallback is never called.
 */
package com.vivo.unionsdk.plugin.install;

import android.content.Context;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.update.PluginManager;
import com.vivo.unionsdk.update.UpdateInfo;
import com.vivo.unionsdk.update.check.model.PluginTask;
import com.vivo.unionsdk.report.ReportManager;
import com.vivo.unionsdk.request.Downloader;
import com.vivo.unionsdk.request.LoadCallback;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.request.ParsedData;
import com.vivo.unionsdk.request.ResponseParser;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import org.json.JSONObject;

public class UpdateRequester {
    public static void request(Context context, final ResultCallback resultCallback) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 210), ReportManager.getInstance(context).getUuid());
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 158), Device.getProductName());
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 239), HexDecryptUtils.decrypt(new byte[]{}, 42));
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 133), Build.VERSION.RELEASE);
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 154), String.valueOf(Build.VERSION.SDK_INT));
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 11), NetworkUnit.getConnectionType(context));
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 202), String.valueOf(4771));
        final UpdateInfo updateInfo = PluginManager.getInstance(context).getUpdateInfo();
        // Sends 0 when PluginManager has no update info. In that case localInfo below is null, so
        // the version comparison is skipped rather than compared against 0.
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 249), String.valueOf(updateInfo != null ? updateInfo.versionCode : 0L));
        LoadCallback loadCallback = new LoadCallback() {
            @Override
            public void onDataLoadSucceeded(ParsedData parsedData) {
                PluginTask pluginTask = (PluginTask) parsedData;
                UpdateInfo localInfo = updateInfo;
                // Skip when the local version is already at least the offered one
                if (localInfo != null && localInfo.versionCode >= pluginTask.versionCode) {
                    LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 131), HexDecryptUtils.decrypt(new byte[]{}, 229));
                } else if (!PluginManager.getInstance(context).isInstalled(pluginTask.name)) {
                    if (pluginTask.hasUpdate) {
                        resultCallback.onResult(pluginTask);
                        return;
                    }
                    // Reached when the plugin is not installed but the response does not flag an
                    // update.
                    LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 56), Base64DecryptUtils.decrypt(new byte[]{}, 100));
                } else {
                    // The plugin is already installed, so nothing is delivered even if the offered
                    // version is newer.
                    LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 232), Base64DecryptUtils.decrypt(new byte[]{}, 76) + pluginTask.name);
                }
            }

            @Override
            public void onDataLoadFailed(LoadError loadError) {
                // A failure is only logged; resultCallback is not notified, so the caller gets no
                // signal either way.
                LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 30), HexDecryptUtils.decrypt(new byte[]{}, 99));
            }
        };
        ResponseParser responseParser = new ResponseParser() {
            @Override
            public ParsedData parseData(JSONObject jsonObject) {
                PluginTask pluginTask = new PluginTask();
                // A null response yields a task with hasUpdate false and every other field left at
                // PluginTask's defaults, so the callback never delivers it.
                if (jsonObject == null) {
                    pluginTask.hasUpdate = false;
                    return pluginTask;
                }
                pluginTask.hasUpdate = JsonParser.getBoolean(jsonObject, HexDecryptUtils.decrypt(new byte[]{}, 213));
                pluginTask.name = JsonParser.getString(jsonObject, HexDecryptUtils.decrypt(new byte[]{}, 211));
                pluginTask.versionCode = JsonParser.getInt(jsonObject, Base64DecryptUtils.decrypt(new byte[]{}, 26));
                pluginTask.downloadUrl = JsonParser.getString(jsonObject, HexDecryptUtils.decrypt(new byte[]{}, 28));
                JsonParser.getLong(jsonObject, HexDecryptUtils.decrypt(new byte[]{}, 203));
                pluginTask.checksum = JsonParser.getString(jsonObject, HexDecryptUtils.decrypt(new byte[]{}, 144));
                return pluginTask;
            }
        };
        // The request is sent with the map as its parameters. The response is parsed by
        // responseParser and the result is handed to loadCallback.
        Downloader.download(HexDecryptUtils.decrypt(new byte[]{}, 201), hashMap, loadCallback, responseParser);
    }

    public interface ResultCallback {
        /**
         * Receives only tasks that passed the version, installed and hasUpdate checks in the load
         * callback.
         */
        void onResult(PluginTask pluginTask);
    }
}
