/*
 * Describes one plugin build through public fields, orders builds by versionCode and converts part
 * of its fields to and from JSON. fromJson and toJsonString each handle name, versionCode, type,
 * path, checksum, size and enabled. The fields status, metaValue, apkPath, digest and extracted
 * are never read or written as JSON here.
 */
package com.vivo.unionsdk.update;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

public class UpdateInfo implements Comparable<UpdateInfo> {

    public boolean enabled;

    public String name;

    public int versionCode;

    public String checksum;

    public String path;

    public int size;

    public int type;

    public int status;

    public int metaValue;

    public String apkPath;

    public String digest;

    public boolean extracted;

    @Override
    public int compareTo(UpdateInfo updateInfo) {
        // Any instance ranks above null, so null sorts first in ascending order.
        if (updateInfo == null) {
            return 1;
        }
        // The sign of the difference gives the order; for example, version 5 compared with version
        // 3 returns 2.
        return this.versionCode - updateInfo.versionCode;
    }

    @Override
    public String toString() {
        // Wraps the JSON text of this object between two fixed strings.
        return Base64DecryptUtils.decrypt(new byte[]{}, 100) + toJsonString(this) + HexDecryptUtils.decrypt(new byte[]{}, 37);
    }

    public static UpdateInfo fromJson(String json) {
        try {
            UpdateInfo updateInfo = new UpdateInfo();
            // Malformed JSON, a missing key or a wrongly typed value throws and makes the method
            // return null. A partly filled object is never returned, so callers must check for
            // null.
            JSONObject jsonObject = new JSONObject(json);
            updateInfo.name = jsonObject.getString(Base64DecryptUtils.decrypt(new byte[]{}, 156));
            updateInfo.versionCode = jsonObject.getInt(HexDecryptUtils.decrypt(new byte[]{}, 199));
            updateInfo.type = jsonObject.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 193));
            updateInfo.path = jsonObject.getString(Base64DecryptUtils.decrypt(new byte[]{}, 229));
            updateInfo.checksum = jsonObject.getString(HexDecryptUtils.decrypt(new byte[]{}, 244));
            updateInfo.size = jsonObject.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 243));
            updateInfo.enabled = jsonObject.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 58));
            return updateInfo;
        } catch (Exception unused) {
            return null;
        }
    }

    public static String toJsonString(UpdateInfo updateInfo) {
        JSONObject jsonObject = new JSONObject();
        // A null updateInfo makes the first field access throw. That exception is caught, as is
        // any failing put.
        try {
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 193), updateInfo.name);
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 255), updateInfo.versionCode);
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 83), updateInfo.type);
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 8), updateInfo.path);
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 236), updateInfo.checksum);
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 255), updateInfo.size);
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 128), updateInfo.enabled);
            return jsonObject.toString();
        } catch (Exception unused) {
            // Any failure yields an empty string rather than partial JSON.
            return "";
        }
    }
}
