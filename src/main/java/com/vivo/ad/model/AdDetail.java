package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class AdDetail extends AdItem2 {
    public AdDetail(JSONObject obj) {
        super(obj);
        if (obj != null) {
            JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 243), obj);
            style = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 165), obj);
            countdown = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 135), obj);
            skipTime = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 97), obj);
            JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 92), obj);
            threshold = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 42), obj, 0);
            JSONObject materialObj = JsonParserUtil.getObject(Base64DecryptUtils.decrypt(new byte[]{}, 210), obj);
            if (getMainMaterial() != null) {
                material = new AdScaleInfo(materialObj);
            }
        }
    }

    @Override
    public boolean isFormAd() {
        return (getAdType() == 1) || (getAdType() == 2) || (getAdType() == 9);
    }

    public int getStyle() {
        return style;
    }

    public int getCountdown() {
        return countdown;
    }

    public int getThreshold() {
        return threshold;
    }

    public AdScaleInfo getMaterial() {
        return material;
    }

    public boolean isPressable() {
        return pressable;
    }

    public boolean isSlideAllowed() {
        return slideAllowed;
    }

    public int getSkipTime() {
        return skipTime;
    }

    public String getUrl() {
        return url;
    }

    public boolean isMaterialSizeValid() {
        AdScaleInfo mainMaterial = getMainMaterial();
        AdScaleInfo material = getMaterial();
        return mainMaterial != null && mainMaterial.hasBaseAndCenter()
                && material != null && material.hasBaseAndCenter()
                && mainMaterial.getScaledCenterA() <= material.getScaledCenterA()
                && mainMaterial.getScaledBaseA() <= material.getScaledBaseA();
    }

    private int countdown;
    private int threshold;
    private AdScaleInfo material;
    private int style;
    private int skipTime;
    /** Whether a press on the card is timed, and whether a still tap clicks at threshold 1; their JSON names are not
     *  in the code, so they stay false. */
    private boolean pressable;
    private boolean slideAllowed;
    /** The detail's URL (a click or track URL of the ad); its JSON name is not in the code, so it stays null. */
    private String url;
}
