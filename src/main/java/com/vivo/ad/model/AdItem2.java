/*
 * Describes one ad item parsed from JSON: a title, a numeric ad type, main, sub and size material
 * blocks, a layout config, a show type and a close delay. Most behavior keys off adType. Static
 * predicates sort type codes into playable, interactive, download, form and link groups, and
 * instance methods apply these or similar sets to this item's own type. isAdReady checks that the
 * materials a type needs are present. The no-argument constructor and the setters let callers
 * assemble an item without JSON.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdItem2 implements Serializable {
    /**
     * -1 is outside every type set below, so an item with no parsed type is neither valid nor
     * ready.
     */
    private int adType = -1;
    private String title;
    private AdScaleInfo mainMaterial;
    private AdScaleInfo subMaterial;
    private AdScaleInfo sizeInfo;
    private AdLayoutConfig controlInfo;
    private int showType;
    private int closeDelay;

    public AdItem2() {
    }

    public AdItem2(JSONObject jSONObject) {
        this.title = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[0], 203), jSONObject);
        this.adType = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[0], 240), jSONObject, -1);
        // Each nested block is built only when its JSON object exists. An absent one leaves the
        // field null, which the readiness checks treat as missing material.
        JSONObject object = JsonParserUtil.getObject(HexDecryptUtils.decrypt(new byte[0], 104), jSONObject);
        if (object != null) {
            this.mainMaterial = new AdScaleInfo(object);
        }
        JSONObject object2 = JsonParserUtil.getObject(Base64DecryptUtils.decrypt(new byte[0], 38), jSONObject);
        if (object2 != null) {
            this.subMaterial = new AdScaleInfo(object2);
        }
        JSONObject object3 = JsonParserUtil.getObject(HexDecryptUtils.decrypt(new byte[0], 129), jSONObject);
        if (object3 != null) {
            this.sizeInfo = new AdScaleInfo(object3);
        }
        JSONObject object4 = JsonParserUtil.getObject(HexDecryptUtils.decrypt(new byte[0], 2), jSONObject);
        if (object4 != null) {
            this.controlInfo = new AdLayoutConfig(object4);
        }
        // showType is read without an explicit default, while closeDelay falls back to 1 when its
        // key is absent.
        this.showType = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[0], 1), jSONObject);
        this.closeDelay = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[0], 54), jSONObject, 1);
    }

    public static boolean isPlayableType(int adType) {
        // Accepts 0, 4, 7 and 9 plus every interactive type (12, 13, 14, 18, 19, 20, 21). For
        // example, 18 passes through isInteractiveType, while 1 and 11 are rejected.
        return adType == 0 || adType == 4 || adType == 7 || adType == 9 || isInteractiveType(adType);
    }

    public static boolean isSpecialType(int adType) {
        return adType == 5;
    }

    public static boolean isInteractiveType(int adType) {
        return adType == 13 || adType == 18 || adType == 12 || adType == 14 || adType == 21 || adType == 19 || adType == 20;
    }

    public static boolean isDownloadType(int adType) {
        // Download types are 3, 4, 7 and 15 through 21. Of these, 4 and 7 are also playable, and
        // 18 through 21 are also interactive.
        return adType == 3 || adType == 4 || adType == 7 || adType == 15 || adType == 16 || adType == 17 || adType == 18 || adType == 19 || adType == 20 || adType == 21;
    }

    public static boolean isFormType(int adType) {
        return adType == 1 || adType == 2 || adType == 9 || adType == 13 || adType == 12 || adType == 20 || adType == 19 || adType == 16 || adType == 15;
    }

    public void setControlInfo(AdLayoutConfig adLayoutConfig) {
        this.controlInfo = adLayoutConfig;
    }

    public void setMainMaterial(AdScaleInfo adScaleInfo) {
        this.mainMaterial = adScaleInfo;
    }

    public boolean isValid() {
        return isPlayableType(this.adType);
    }

    public AdScaleInfo getMainMaterial() {
        return this.mainMaterial;
    }

    public void setSubMaterial(AdScaleInfo adScaleInfo) {
        this.subMaterial = adScaleInfo;
    }

    public AdScaleInfo getSubMaterial() {
        return this.subMaterial;
    }

    public void setSizeInfo(AdScaleInfo adScaleInfo) {
        this.sizeInfo = adScaleInfo;
    }

    public boolean isLinkType(int adType) {
        // Tests the argument, not this item's adType. Its set equals isFormType's minus 9, and it
        // is exactly the union of the isInstallType and isH5Type sets.
        return adType == 1 || adType == 2 || adType == 13 || adType == 12 || adType == 20 || adType == 19 || adType == 16 || adType == 15;
    }

    public int getShowType() {
        return this.showType;
    }

    public int getCloseDelay() {
        return this.closeDelay;
    }

    public AdScaleInfo getSizeInfo() {
        return this.sizeInfo;
    }

    public AdLayoutConfig getControlInfo() {
        return this.controlInfo;
    }

    public void setControlMode(int mode) {
        // Does nothing when no layout config was parsed or set; it does not create one.
        AdLayoutConfig adLayoutConfig = this.controlInfo;
        if (adLayoutConfig != null) {
            adLayoutConfig.setMode(mode);
        }
    }

    public int getAdType() {
        return this.adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isInstallType() {
        int adType = this.adType;
        // These install types (2, 13, 16, 20) do not overlap the H5 types in isH5Type (1, 12, 15,
        // 19).
        return adType == 2 || adType == 20 || adType == 16 || adType == 13;
    }

    public boolean isH5Type() {
        int adType = this.adType;
        return adType == 1 || adType == 19 || adType == 15 || adType == 12;
    }

    public boolean isNoLinkType() {
        int adType = this.adType;
        // Includes 3, 7 and 11, which are outside the link set, alongside 1 and 2, which are
        // inside it.
        return adType == 1 || adType == 2 || adType == 9 || adType == 11 || adType == 3 || adType == 7;
    }

    public boolean isSpecialAd() {
        return isSpecialType(this.adType);
    }

    public boolean isInteractiveAd() {
        return isInteractiveType(this.adType);
    }

    public boolean isDownloadAd() {
        return isDownloadType(this.adType);
    }

    public boolean hasValidSize() {
        AdScaleInfo adScaleInfo = this.sizeInfo;
        // Valid when both values are positive or both are exactly -1. For example, 0.5 and 1.0
        // pass, and -1 and -1 pass, but -1 with 2.0 fails, as does 0 with 1.0. A null sizeInfo
        // also fails.
        return adScaleInfo != null && ((adScaleInfo.getCenterValue() > 0.0f && this.sizeInfo.getBaseValue() > 0.0f) || (this.sizeInfo.getCenterValue() == -1.0f && this.sizeInfo.getBaseValue() == -1.0f));
    }

    public boolean isFormAd() {
        return isFormType(this.adType);
    }

    public boolean isBannerType() {
        // Banner type 11 is not playable, so isValid returns false for it. isAdReady has no case
        // for it and returns false as well.
        return this.adType == 11;
    }

    // Checks that the materials required by the current ad type are present.
    public boolean isAdReady() {
        // An empty or null title makes every type not ready before any material is checked.
        if (!TextUtils.isEmpty(this.title)) {
            switch (this.adType) {
                // Types 0, 4 and 7 need complete main and sub materials but no size check.
                case 0:
                case 4:
                case 7:
                    AdScaleInfo adScaleInfo = this.mainMaterial;
                    if (adScaleInfo != null && adScaleInfo.hasAllValues()) {
                        AdScaleInfo adScaleInfo2 = this.subMaterial;
                        if (adScaleInfo2 != null && adScaleInfo2.hasAllValues()) {
                            return true;
                        }
                    }
                    return false;
                // Types 1 and 2 need a complete main material and a size that passes hasValidSize.
                case 1:
                case 2:
                    AdScaleInfo adScaleInfo3 = this.mainMaterial;
                    return adScaleInfo3 != null && adScaleInfo3.hasAllValues() && hasValidSize();
                // With no return or break, types 3 and 5 fall through into the type 9 check. All
                // three therefore need only a complete main material and reach the final return
                // true.
                case 3:
                case 5:
                    AdScaleInfo adScaleInfo4 = this.mainMaterial;
                    if (adScaleInfo4 == null || !adScaleInfo4.hasAllValues()) {
                        return false;
                    }
                case 9:
                    AdScaleInfo adScaleInfo5 = this.mainMaterial;
                    if (adScaleInfo5 == null || !adScaleInfo5.hasAllValues()) {
                        return false;
                    }
                    // Breaking out of the switch here is the only path to the return true below.
                    break;
                case 6:
                    AdScaleInfo adScaleInfo6 = this.mainMaterial;
                    return adScaleInfo6 != null && adScaleInfo6.hasAllValues() && hasValidSize();
                // The six interactive types other than 18 need main and sub materials plus a valid
                // size.
                case 12:
                case 13:
                case 14:
                case 19:
                case 20:
                case 21:
                    AdScaleInfo adScaleInfo7 = this.mainMaterial;
                    if (adScaleInfo7 != null && adScaleInfo7.hasAllValues()) {
                        AdScaleInfo adScaleInfo8 = this.subMaterial;
                        return adScaleInfo8 != null && adScaleInfo8.hasAllValues() && hasValidSize();
                    }
                    return false;
                case 15:
                case 16:
                case 17:
                    AdScaleInfo adScaleInfo9 = this.mainMaterial;
                    return adScaleInfo9 != null && adScaleInfo9.hasAllValues() && hasValidSize();
                // Type 18 needs both materials but, unlike the other interactive types, no size
                // check.
                case 18:
                    AdScaleInfo adScaleInfo10 = this.mainMaterial;
                    if (adScaleInfo10 != null && adScaleInfo10.hasAllValues()) {
                        AdScaleInfo adScaleInfo11 = this.subMaterial;
                        return adScaleInfo11 != null && adScaleInfo11.hasAllValues();
                    }
                    return false;
                // Any other code, including -1, 8, 10 and 11, is never ready.
                default:
                    return false;
            }
            return true;
        }
        return false;
    }

    /** Whether a touch must start inside the hot area to count (feed and interactive prompt types). */
    public boolean isHotAreaTouchOnly() {
        // Resolves to types 6, 12, 13, 14, 17, 18 and 21, since isFeedType contributes 6, 14, 17
        // and 21.
        return isFeedType() || this.adType == 12 || this.adType == 13 || this.adType == 14 || this.adType == 18;
    }

    public boolean isFeedType() {
        int adType = this.adType;
        return adType == 6 || adType == 14 || adType == 21 || adType == 17;
    }
}
