/*
 * Holds one plug-in's data in public fields, also reachable through accessors, which the store and
 * the converter classes map to and from. parseJson overlays scalar fields from a JSON object, and
 * getFileSuffix derives the downloaded file's name from code and versionCode.
 */
package com.vivo.adloadsdk.manager.entity;

import com.vivo.adloadsdk.loader.ActivityConfig;
import com.vivo.adloadsdk.loader.ReceiverInfo;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/** A plug-in APK: what the update server says about it and where it lies once downloaded. */
public class AdInfo {
    /**
     * Identifies the plug-in: AdLoadManager compares it with the current code to decide on an
     * update, and the store keys rows by it.
     */
    public int code;
    public int status;
    public String packageName;
    public int versionCode;
    /**
     * Kept as a JSON array string through IntListConverter.
     */
    public List<Integer> categories;
    /**
     * Kept as a JSON object string through AdConfigConverter.
     */
    public Map<String, String> extraConfig;
    public int size;
    public String sourceTag;
    public int retryCount;
    public long duration;
    /** Path of the APK file. */
    public String name;
    /** Class-name prefixes of the plug-in, comma separated. */
    public String url;
    /** Download address or asset file name. */
    public String filePath;
    public boolean enabled;
    /** Signature of the APK file, Base64. */
    public String savePath;
    /**
     * Kept as a JSON array string through AdItemConverter.
     */
    public List<ActivityConfig> items;
    /**
     * Kept as a JSON array string through AdGroupConverter.
     */
    public List<ReceiverInfo> groups;
    /**
     * Backs both isFinished and isCompleted.
     */
    public boolean finished;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public List<Integer> getCategories() {
        return categories;
    }

    public long getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /** The APK's metadata has been read. */
    public boolean isCompleted() {
        // Reads the same field as isFinished, so the two always agree.
        return finished;
    }

    /** File name the downloaded APK is kept under. */
    public String getFileSuffix() {
        // Code 12 with versionCode 3 gives "12_3", so each version of a plug-in gets its own name.
        return code + "_" + versionCode;
    }

    public void parseJson(String json) {
        // Only keys present in the JSON override fields; absent keys keep current values, and
        // status, categories, extraConfig, retryCount, name, items, groups and finished are not
        // read here.
        try {
            JSONObject object = new JSONObject(json);
            code = object.optInt("code", code);
            packageName = object.optString("packageName", packageName);
            versionCode = object.optInt("versionCode", versionCode);
            size = object.optInt("size", size);
            sourceTag = object.optString("sourceTag", sourceTag);
            duration = object.optLong("duration", duration);
            url = object.optString("url", url);
            filePath = object.optString("filePath", filePath);
            enabled = object.optBoolean("enabled", enabled);
            savePath = object.optString("savePath", savePath);
        } catch (Exception e) {
            // Malformed JSON fails in the constructor before any assignment, so every field stays
            // as it was.
            com.vivo.adloadsdk.AdLogger.warn("AdInfo", "parseJson", e);
        }
    }
}
