/*
 * Extends the base ad detail with native-ad content parsed from the same JSON object: app
 * identity, links, media URLs, flags and a permission list. The superclass constructor runs first
 * on the whole object. Each field is then read under its own key, with defaults for most numeric
 * ones. Several getters are aliases for the same field: getTitle, getAppName, getName and
 * getAppNameText all return the app name text, and getAppUrl mirrors getInstallUrl. getSize turns
 * the stored size text into a number on demand.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.Permission;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdNativeInfo extends AdDetail2 {
    private String adTitle;
    private String appNameText;
    private String appSize;
    private String appSource;
    private int clickMode;
    private String deepLink;
    private String description;
    private String downloadUrl;
    private int duration;
    private int enableFlag;
    private long expireTime;
    private int exclusiveFlag;
    private String iconUrl2;
    private String imageUrl;
    private String installUrl;
    private String packageName;
    private List<Permission> permissionList;
    private float ratio;
    /**
     * -1 marks a material type the JSON did not supply, and the constructor uses the same value as
     * its default.
     */
    private int materialType = -1;
    private int sourceType;
    private int allowedFlags;
    private String videoUrl;
    private String category;
    /** The app's download count, as text and as a number; their JSON names are not in the code, so they stay empty. */
    private String downloadText;
    private long downloadTimes;

    public AdNativeInfo(JSONObject jSONObject, int source) {
        super(jSONObject);
        this.adTitle = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[0], 231), jSONObject);
        this.expireTime = JsonParserUtil.getLong(Base64DecryptUtils.decrypt(new byte[0], 193), jSONObject);
        this.sourceType = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[0], 128), jSONObject);
        this.packageName = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[0], 190), jSONObject);
        this.deepLink = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[0], 137), jSONObject);
        this.category = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[0], 139), jSONObject);
        this.iconUrl2 = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[0], 109), jSONObject);
        // The default depends on the source argument: 2 gives 127 (the low seven bits set), and
        // any other value gives 511 (the low nine bits set). A value present in the JSON overrides
        // either default.
        this.allowedFlags = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[0], 182), jSONObject, source == 2 ? 127 : 511);
        // Ratio falls back to 0.0 when absent, while duration and sourceType are read without an
        // explicit default.
        this.ratio = JsonParserUtil.getFloat(Base64DecryptUtils.decrypt(new byte[0], 8), jSONObject, 0.0f);
        this.videoUrl = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[0], 234), jSONObject);
        this.duration = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[0], 118), jSONObject);
        this.imageUrl = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[0], 131), jSONObject);
        this.materialType = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[0], 66), jSONObject, -1);
        this.clickMode = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[0], 252), jSONObject, 0);
        this.enableFlag = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[0], 141), jSONObject, 0);
        this.description = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[0], 196), jSONObject);
        this.appSource = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[0], 10), jSONObject);
        this.downloadUrl = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[0], 226), jSONObject);
        this.installUrl = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[0], 101), jSONObject);
        this.appNameText = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[0], 183), jSONObject);
        this.appSize = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[0], 175), jSONObject);
        // The list is always created here, so getPermissions never returns null for an object
        // built by this constructor, even when the array key is missing.
        this.permissionList = new ArrayList();
        JSONArray jSONArray = JsonParserUtil.getJSONArray(Base64DecryptUtils.decrypt(new byte[0], 105), jSONObject);
        if (jSONArray != null) {
            for (int i = 0; i < jSONArray.length(); i++) {
                try {
                    // An element that cannot be read or parsed is skipped, so the list can be
                    // shorter than the array. For example, a three-element array with one bad
                    // entry yields two permissions.
                    this.permissionList.add(new Permission(jSONArray.getJSONObject(i)));
                } catch (Exception unused) {
                }
            }
        }
        // Defaults to 0, so isExclusive is false when the key is absent.
        this.exclusiveFlag = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[0], 106), jSONObject, 0);
    }

    public String getDownloadText() {
        return this.downloadText;
    }

    public long getDownloadTimes() {
        return this.downloadTimes;
    }

    public String getCategory() {
        return this.category;
    }

    /** The app's developer, and the key its download is looked up by; their JSON names are not in the code, so
     *  they stay unset. */
    private String developerName;
    private String key;

    public String getDeveloperName() {
        return this.developerName;
    }

    @Override
    public String getTitle() {
        // Overrides the superclass title with the app name text rather than adTitle; getAdTitle
        // returns the ad's own title.
        return this.appNameText;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public String getInstallUrl() {
        return this.installUrl;
    }

    public int getMaterialType() {
        return this.materialType;
    }

    public int getAllowedFlags() {
        return this.allowedFlags;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public String getAdTitle() {
        return this.adTitle;
    }

    public String getDeepLink() {
        return this.deepLink;
    }

    public int getClickMode() {
        return this.clickMode;
    }

    public List<Permission> getPermissions() {
        return this.permissionList;
    }

    public String getBrand() {
        return this.appSource;
    }

    public String getDescription2() {
        return this.description;
    }

    public float getRatio() {
        return this.ratio;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public String getIconUrl2() {
        return this.iconUrl2;
    }

    public String getAppSize() {
        return this.appSize;
    }

    public boolean hasCoupon() {
        // Any nonzero value counts, so 1, 2 and -1 all give true, and only the default of 0 gives
        // false. isExclusive, by contrast, needs exactly 1.
        return this.enableFlag != 0;
    }

    public boolean isExclusive() {
        return this.exclusiveFlag == 1;
    }

    @Override
    public String toString() {
        // The description here comes from the superclass getDescription, not from the description
        // field that getDescription2 returns.
        return HexDecryptUtils.decrypt(new byte[0], 169) + this.adTitle + '\'' + HexDecryptUtils.decrypt(new byte[0], 102) + this.expireTime + Base64DecryptUtils.decrypt(new byte[0], 84) + this.sourceType + Base64DecryptUtils.decrypt(new byte[0], 209) + this.deepLink + '\'' + Base64DecryptUtils.decrypt(new byte[0], 158) + this.iconUrl2 + '\'' + HexDecryptUtils.decrypt(new byte[0], 241) + this.allowedFlags + Base64DecryptUtils.decrypt(new byte[0], 18) + this.ratio + Base64DecryptUtils.decrypt(new byte[0], 28) + this.videoUrl + Base64DecryptUtils.decrypt(new byte[0], 12) + this.duration + HexDecryptUtils.decrypt(new byte[0], 70) + this.imageUrl + Base64DecryptUtils.decrypt(new byte[0], 5) + this.clickMode + Base64DecryptUtils.decrypt(new byte[0], 223) + getDescription() + '}';
    }

    public String getAppNameText() {
        return this.appNameText;
    }

    public String getAppName() {
        return this.appNameText;
    }

    public String getName() {
        return this.appNameText;
    }

    public String getAppPackage() {
        return this.packageName;
    }

    public String getKey() {
        return this.key;
    }

    public String getAppSource() {
        return this.appSource;
    }

    public String getAppUrl() {
        return this.installUrl;
    }

    public String getDownloadLink() {
        return this.downloadUrl;
    }

    public long getSize() {
        try {
            // Parses appSize as a whole number, so "1024" yields 1024. A null, empty or
            // non-numeric value such as "12MB" throws NumberFormatException and yields 0.
            return Long.parseLong(this.appSize);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
