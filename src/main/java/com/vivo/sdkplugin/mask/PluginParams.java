/*
 * Holds the fields describing an app or plugin request and converts them to and from a string map.
 * toMap writes each non-empty field under a decrypted key and joins the keywords into one string.
 * fromMap reads values back under its own decrypted keys, splits the keywords, and overwrites only
 * fields whose value is non-empty. getResolvedVersionName and getResolvedSign prefer the value
 * stored in PluginRegistry under this appName and fall back to this object's own field.
 */
package com.vivo.sdkplugin.mask;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.Map;

public class PluginParams {
    public String packageName;
    public String appName;
    public String versionName;
    public String sdkVersion;
    public String channel;
    public String deviceId;
    public String sign;
    public String extra;
    public String token;
    public String appKey;
    public String uid;
    public String buildId;
    /**
     * Kept as a list here; toMap turns it into one joined string and fromMap rebuilds it through
     * splitList.
     */
    public ArrayList<String> keywords;

    public void setToken(String token) {
        this.token = token;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Ignores null or empty input, so this setter never clears an existing device id. The other
     * setters store any value, including null.
     */
    public void setDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        this.deviceId = deviceId;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Adds entries to the caller's map without clearing it and skips every null or empty field. A
     * key already in the map keeps its old value when the matching field is empty, while non-empty
     * fields overwrite it.
     */
    public void toMap(Map<String, String> key2ValueMap) {
        if (!TextUtils.isEmpty(packageName)) {
            key2ValueMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 75), packageName);
        }

        if (!TextUtils.isEmpty(appName)) {
            key2ValueMap.put(HexDecryptUtils.decrypt(new byte[]{}, 94), appName);
        }

        if (!TextUtils.isEmpty(channel)) {
            key2ValueMap.put(HexDecryptUtils.decrypt(new byte[]{}, 72), channel);
        }

        if (!TextUtils.isEmpty(sdkVersion)) {
            key2ValueMap.put(HexDecryptUtils.decrypt(new byte[]{}, 30), sdkVersion);
        }
        if (!TextUtils.isEmpty(versionName)) {
            key2ValueMap.put(HexDecryptUtils.decrypt(new byte[]{}, 185), versionName);
        }

        if (!TextUtils.isEmpty(deviceId)) {
            key2ValueMap.put(HexDecryptUtils.decrypt(new byte[]{}, 186), deviceId);
        }

        if (!TextUtils.isEmpty(sign)) {
            key2ValueMap.put(HexDecryptUtils.decrypt(new byte[]{}, 100), sign);
        }

        if (!TextUtils.isEmpty(token)) {
            key2ValueMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 145), token);
        }

        if (!TextUtils.isEmpty(appKey)) {
            key2ValueMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 160), appKey);
        }

        if (!TextUtils.isEmpty(uid)) {
            key2ValueMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 145), uid);
        }

        if (!TextUtils.isEmpty(buildId)) {
            key2ValueMap.put(HexDecryptUtils.decrypt(new byte[]{}, 114), buildId);
        }

        // joinList returns null for a null or empty list, so no keyword entry is added. A list
        // holding only empty strings joins to an empty string and is also skipped.
        String join = joinList(this.keywords);
        if (!TextUtils.isEmpty(join)) {
            key2ValueMap.put(HexDecryptUtils.decrypt(new byte[]{}, 90), join);
        }

        if (!TextUtils.isEmpty(extra)) {
            key2ValueMap.put(HexDecryptUtils.decrypt(new byte[]{}, 9), extra);
        }
    }

    /**
     * Looks up the registry record keyed by appName and returns its version name when that is
     * non-empty. With an empty appName, no record or an empty record version, it returns this
     * object's own versionName, which may be null.
     */
    public String getResolvedVersionName() {
        if (!TextUtils.isEmpty(appName)) {
            PluginParams r = PluginRegistry.getInstance().getRecord(appName);
            if (r != null && !TextUtils.isEmpty(r.getVersionName())) {
                return r.getVersionName();
            }
        }
        return versionName;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * Uses the same lookup as getResolvedVersionName but for sign, reading the record's sign field
     * directly.
     */
    public String getResolvedSign() {
        if (!TextUtils.isEmpty(appName)) {
            PluginParams r = PluginRegistry.getInstance().getRecord(appName);
            if (r != null && !TextUtils.isEmpty(r.sign)) {
                return r.sign;
            }
        }
        return sign;
    }

    public String getAppName() {
        return appName;
    }

    public void setKeywords(ArrayList<String> keywords) {
        this.keywords = keywords;
    }
    /**
     * Appends each non-empty string followed by a decrypted separator, so the result ends with a
     * trailing separator. For example, ["a", "", "b"] becomes a, separator, b, separator.
     */
    private static String joinList(ArrayList<String> list) {
        if (list == null || list.size() <= 0) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        for (String s : list) {
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            result.append(s).append(HexDecryptUtils.decrypt(new byte[]{}, 236));
        }
        return result.toString();
    }

    /**
     * Splits with String.split, which treats the decrypted separator as a regular expression, and
     * drops empty pieces, so a trailing separator adds nothing. Returns null only for null or
     * empty input; otherwise it returns a list that may be empty.
     */
    private static ArrayList<String> splitList(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        ArrayList<String> result = new ArrayList<>();
        String[] arr = s.split(Base64DecryptUtils.decrypt(new byte[]{}, 35));
        if (arr != null && arr.length > 0) {
            for (String item : arr) {
                if (TextUtils.isEmpty(item)) {
                    continue;
                }
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Copies values from the map into an existing PluginParams. A null or empty map leaves it
     * untouched, and each absent or empty value keeps the field's current value. pluginParams is
     * dereferenced whenever a value is found, so it must then be non-null.
     */
    public static void fromMap(Map<String, String> key2ValueMap, PluginParams pluginParams) {
        if (key2ValueMap == null || key2ValueMap.size() <= 0) {
            return;
        }

        String packageName = key2ValueMap.get(HexDecryptUtils.decrypt(new byte[]{}, 56));
        if (!TextUtils.isEmpty(packageName)) {
            pluginParams.setPackageName(packageName);
        }

        String appName = key2ValueMap.get(HexDecryptUtils.decrypt(new byte[]{}, 59));
        if (!TextUtils.isEmpty(appName)) {
            pluginParams.setAppName(appName);
        }

        String channel = key2ValueMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 249));
        if (!TextUtils.isEmpty(channel)) {
            pluginParams.setChannel(channel);
        }

        String sdkVersion = key2ValueMap.get(HexDecryptUtils.decrypt(new byte[]{}, 46));
        if (!TextUtils.isEmpty(sdkVersion)) {
            pluginParams.setSdkVersion(sdkVersion);
        }

        String versionName = key2ValueMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 101));
        if (!TextUtils.isEmpty(versionName)) {
            pluginParams.setVersionName(versionName);
        }

        String deviceId = key2ValueMap.get(HexDecryptUtils.decrypt(new byte[]{}, 209));
        if (!TextUtils.isEmpty(deviceId)) {
            pluginParams.setDeviceId(deviceId);
        }

        String sign = key2ValueMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 23));
        if (!TextUtils.isEmpty(sign)) {
            pluginParams.setSign(sign);
        }

        String token = key2ValueMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 163));
        if (!TextUtils.isEmpty(token)) {
            pluginParams.setToken(token);
        }

        String appKey = key2ValueMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 221));
        if (!TextUtils.isEmpty(appKey)) {
            pluginParams.setAppKey(appKey);
        }

        String uid = key2ValueMap.get(HexDecryptUtils.decrypt(new byte[]{}, 130));
        if (!TextUtils.isEmpty(uid)) {
            pluginParams.setUid(uid);
        }

        String buildId = key2ValueMap.get(HexDecryptUtils.decrypt(new byte[]{}, 58));
        if (!TextUtils.isEmpty(buildId)) {
            pluginParams.setBuildId(buildId);
        }

        String keywords = key2ValueMap.get(HexDecryptUtils.decrypt(new byte[]{}, 52));
        if (!TextUtils.isEmpty(keywords)) {
            ArrayList<String> arr = splitList(keywords);
            // Keywords are replaced only when splitting yields at least one non-empty item. A
            // string made only of separators leaves the existing list.
            if (arr != null && arr.size() > 0) {
                pluginParams.setKeywords(arr);
            }
        }

        String extra = key2ValueMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 139));
        if (!TextUtils.isEmpty(extra)) {
            pluginParams.setExtra(extra);
        }
    }
}
