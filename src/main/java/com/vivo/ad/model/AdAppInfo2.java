/*
 * Holds an app's descriptive details for an ad. The constructor fills them once from a JSON
 * object, and getters read them afterward. It reads four strings and two string lists, each under
 * its own key, through JsonParserUtil. The class is Serializable, so instances can travel as
 * serialized data.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdAppInfo2 implements Serializable {
    private String appName;
    private String appVersion;
    private String developerName;
    /**
     * Both lists start empty, but the constructor replaces each with whatever
     * JsonParserUtil.getStringArray returns for its key.
     */
    private List<String> permissions = new ArrayList();
    private List<String> privacyDescs = new ArrayList();
    private String privacyUrl;

    public AdAppInfo2(JSONObject jSONObject) {
        this.appName = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[0], 154), jSONObject);
        this.appVersion = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[0], 6), jSONObject);
        this.developerName = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[0], 253), jSONObject);
        this.privacyUrl = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[0], 108), jSONObject);
        this.permissions = JsonParserUtil.getStringArray(HexDecryptUtils.decrypt(new byte[0], 104), jSONObject);
        this.privacyDescs = JsonParserUtil.getStringArray(Base64DecryptUtils.decrypt(new byte[0], 225), jSONObject);
    }

    public String getPrivacyUrl() {
        return this.privacyUrl;
    }

    public List<String> getPrivacyDescs() {
        return this.privacyDescs;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it is seen by this object.
     */
    public List<String> getPermissions() {
        return this.permissions;
    }

    public String getDeveloperName() {
        return this.developerName;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getAppName() {
        return this.appName;
    }

    @Override
    public String toString() {
        // Covers only the name, version, developer and privacy URL. Each value is followed by a
        // quote character, and the whole string is closed with '}'. The permission and
        // privacy-description lists are left out.
        return HexDecryptUtils.decrypt(new byte[0], 150) + this.appName + '\'' + Base64DecryptUtils.decrypt(new byte[0], 76) + this.appVersion + '\'' + HexDecryptUtils.decrypt(new byte[0], 162) + this.developerName + '\'' + HexDecryptUtils.decrypt(new byte[0], 33) + this.privacyUrl + '\'' + '}';
    }

    /** The ad's material URLs to load; their JSON name is not in the code, so the list stays empty. */
    private List<String> entries = new ArrayList();

    public List<String> getEntries() {
        return this.entries;
    }
}
