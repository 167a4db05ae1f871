/*
 * Process-wide singleton mapping package names to a record key, and record keys to RequestParams
 * objects. register reads the context set by init, so init must come first. findRecord follows
 * packageName → key → record.
 */
package com.vivo.sdkplugin.mask;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class PluginRegistry {

    private static PluginRegistry instance = null;
    private Context context;
    private HashMap<String, String> packageVersions;
    private HashMap<String, RequestParams> records;
    private String currentPackage;

    private PluginRegistry() {
        this.packageVersions = new HashMap<>();
        this.records = new HashMap<>();
    }

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized PluginRegistry getInstance() {
        if (instance == null) {
            instance = new PluginRegistry();
        }
        return instance;
    }

    public RequestParams getRecord(String key) {
        return this.records.get(key);
    }

    public void setCurrentPackage(String currentPackage) {
        this.currentPackage = currentPackage;
    }

    public String getCurrentPackage() {
        return this.currentPackage;
    }

    /**
     * Only the first call has effect; later calls keep the first application context.
     */
    public void init(Context context) {
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
    }

    public void register(String packageName, RequestParams params, RequestParams params2) {
        StringBuilder sb = new StringBuilder();
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 232)).append(packageName).append(Base64DecryptUtils.decrypt(new byte[]{}, 11)).append(this.context.getPackageName());
        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 48), sb.toString());

        // Records are stored only when packageName is this app's own package. Each record is
        // stored under its own package name, and packageVersions maps packageName to params'
        // package name, the key findRecord uses. params must be non-null; params2 may be null.
        if (this.context.getPackageName().equals(packageName)) {
            synchronized (this.records) {
                this.records.put(params.getPackageName(), params);
                if (params2 != null) {
                    this.records.put(params2.getPackageName(), params2);
                }
            }
            this.packageVersions.put(packageName, params.getPackageName());
        }
    }

    /**
     * Removes only the packageName-to-key mapping. The records stay, so getRecord still finds
     * them, while findRecord returns null for that package.
     */
    public void unregister(String packageName, int type) {
        this.packageVersions.remove(packageName);
    }

    public RequestParams findRecord(String packageName) {
        if (TextUtils.isEmpty(packageName) || this.packageVersions.size() <= 0) {
            return null;
        }
        String version = this.packageVersions.get(packageName);
        if (TextUtils.isEmpty(version)) {
            return null;
        }
        return this.records.get(version);
    }
}
