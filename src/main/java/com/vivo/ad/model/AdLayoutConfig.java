/*
 * Holds layout and timing settings with built-in defaults, which a JSON object can override key by
 * key. Field initialisers run before the constructor body, so each JsonParserUtil call gets the
 * default value as its fallback, and a missing key keeps it. A scale factor set later through
 * setScale multiplies width and vertical margin in the scaled getters, while the base getters
 * return the raw values. mode is never read from JSON and changes only through setMode.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdLayoutConfig implements Serializable {
    /**
     * A scale below 0.01, including the initial 0, counts as unscaled in the scaled getters.
     */
    private float scale;
    private long displayDuration = 500;
    private long refreshInterval = 100;
    private float horizontalMargin = 15f;
    private float verticalMargin = 10f;
    private float width = 10f;
    private float minWidth = 5f;
    private float minHeight = 5f;
    private float height = 30f;
    /**
     * -1 is the default for both ratios when the JSON gives none.
     */
    private float minRatio = -1f;
    private float maxRatio = -1f;
    /**
     * Defaults to 1; neither constructor reads it, so only setMode changes it.
     */
    private int mode = 1;

    public AdLayoutConfig() {
        scale = 0f;
    }

    public AdLayoutConfig(JSONObject jsonObject) {
        this.scale = 0f;
        // this.displayDuration is already 500 from its initialiser here, so a missing key leaves
        // 500.
        this.displayDuration = JsonParserUtil.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 239), jsonObject, this.displayDuration);
        this.refreshInterval = JsonParserUtil.getLong(HexDecryptUtils.decrypt(new byte[]{}, 99), jsonObject, this.refreshInterval);
        this.horizontalMargin = JsonParserUtil.getFloat(HexDecryptUtils.decrypt(new byte[]{}, 61), jsonObject, this.horizontalMargin);
        this.verticalMargin = JsonParserUtil.getFloat(Base64DecryptUtils.decrypt(new byte[]{}, 207), jsonObject, this.verticalMargin);
        this.width = JsonParserUtil.getFloat(Base64DecryptUtils.decrypt(new byte[]{}, 219), jsonObject, this.width);
        this.minWidth = JsonParserUtil.getFloat(Base64DecryptUtils.decrypt(new byte[]{}, 250), jsonObject, this.minWidth);
        this.minHeight = JsonParserUtil.getFloat(HexDecryptUtils.decrypt(new byte[]{}, 49), jsonObject, this.minHeight);
        this.height = JsonParserUtil.getFloat(Base64DecryptUtils.decrypt(new byte[]{}, 9), jsonObject, this.height);
        this.minRatio = JsonParserUtil.getFloat(Base64DecryptUtils.decrypt(new byte[]{}, 99), jsonObject, this.minRatio);
        this.maxRatio = JsonParserUtil.getFloat(HexDecryptUtils.decrypt(new byte[]{}, 31), jsonObject, this.maxRatio);
    }

    public float getHorizontalMargin() {
        return this.horizontalMargin;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public float getMinWidth() {
        return this.minWidth;
    }

    public long getDisplayDuration() {
        return this.displayDuration;
    }

    public float getScaledWidth() {
        // For example, a width of 10 with a scale of 2 gives 20, and with a scale of 0.005 it
        // gives the plain 10.
        return this.scale < 0.01 ? this.width : this.width * this.scale;
    }

    public float getScaledVerticalMargin() {
        // Uses the same 0.01 threshold as getScaledWidth, so both values are either scaled or
        // plain together.
        return this.scale < 0.01 ? this.verticalMargin : this.verticalMargin * this.scale;
    }

    public float getBaseWidth() {
        return this.width;
    }

    public int getMode() {
        return this.mode;
    }

    public float getMinRatio() {
        return this.minRatio;
    }

    public float getMaxRatio() {
        return this.maxRatio;
    }

    public float getHeight() {
        return this.height;
    }

    public float getBaseVerticalMargin() {
        return this.verticalMargin;
    }

    public float getMinHeight() {
        return this.minHeight;
    }

    public long getRefreshInterval() {
        return this.refreshInterval;
    }
}
