/*
 * Reads one ad's timing values, float scoring values and three integer counters from a JSON
 * object, plus an optional nested AdRegionConfig. Long and float fields go through JsonParserUtil
 * overloads with no explicit fallback. level, count and priority pass 0. Values are assigned only
 * in the constructor, and the class exposes getters but no setters, so an instance does not change
 * after it is built.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdInfo implements Serializable {
    private long startTime;
    private long endTime;
    private long interval;
    private long timeout;
    private long delay;
    private long expireTime;
    private float ratio;
    private float score;
    private float weight;
    private float factor;
    /**
     * Stays null when the constructor finds no nested object, so any caller of getExtra must
     * handle null.
     */
    private AdRegionConfig extra;
    /**
     * These three start at 0 and are also given 0 as the lookup fallback in the constructor, so a
     * missing key leaves them at 0 either way.
     */
    private int level = 0;
    private int count = 0;
    private int priority = 0;
    /**
     * The misclick thresholds the click-area check (ViewPropertyUtil.resolveClickArea) reads. The JSON names
     * of these values are not in the code, so the constructor does not read them and they keep these defaults.
     */
    private double maxClickRatio;
    private int minAlpha;
    private int minWidth;
    private int maxWidth;
    private int minHeight;
    private int maxHeight;
    private double minScaleX;
    private double maxScaleX;
    private double minScaleY;
    private double maxScaleY;
    private int coverFlag;
    private int touchExpandSize;
    private int btnTouchSize;

    public AdInfo(JSONObject config) {
        // The timing fields below use the two-argument getLong overload. A missing key therefore
        // yields whatever default that overload applies, not a value chosen here.
        startTime = JsonParserUtil.getLong(HexDecryptUtils.decrypt(new byte[]{}, 182), config);
        endTime = JsonParserUtil.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 180), config);
        interval = JsonParserUtil.getLong(HexDecryptUtils.decrypt(new byte[]{}, 193), config);
        timeout = JsonParserUtil.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 233), config);
        delay = JsonParserUtil.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 153), config);
        expireTime = JsonParserUtil.getLong(HexDecryptUtils.decrypt(new byte[]{}, 236), config);
        // The four floats likewise use the fallback-free getFloat overload.
        ratio = JsonParserUtil.getFloat(HexDecryptUtils.decrypt(new byte[]{}, 229), config);
        score = JsonParserUtil.getFloat(Base64DecryptUtils.decrypt(new byte[]{}, 226), config);
        weight = JsonParserUtil.getFloat(HexDecryptUtils.decrypt(new byte[]{}, 43), config);
        factor = JsonParserUtil.getFloat(HexDecryptUtils.decrypt(new byte[]{}, 167), config);
        // The nested object is looked up first and an AdRegionConfig is built only when the lookup
        // returns non-null. This avoids passing null into its constructor.
        JSONObject jsonObject = JsonParserUtil.getObject(HexDecryptUtils.decrypt(new byte[]{}, 82), config);
        if (jsonObject != null) {
            extra = new AdRegionConfig(jsonObject);
        }
        // Unlike the long and float reads above, these int reads name their fallback explicitly.
        level = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 160), config, 0);
        count = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 240), config, 0);
        priority = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 245), config, 0);
    }

    public int getLevel() {
        return level;
    }

    public int getCount() {
        return count;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getPriority() {
        return priority;
    }

    public long getDelay() {
        return delay;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public float getRatio() {
        return ratio;
    }

    public float getScore() {
        return score;
    }

    public float getWeight() {
        return weight;
    }

    public float getFactor() {
        return factor;
    }

    public long getInterval() {
        return interval;
    }

    public long getTimeout() {
        return timeout;
    }

    /**
     * Returns null when no nested object was found; otherwise the same AdRegionConfig instance
     * every time.
     */
    public AdRegionConfig getExtra() {
        return extra;
    }

    /**
     * Returns the stored double unchanged; no clamping or unit conversion happens here.
     */
    public double getMaxClickRatio() {
        return maxClickRatio;
    }

    public int getMinAlpha() {
        return minAlpha;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public double getMinScaleX() {
        return minScaleX;
    }

    public double getMaxScaleX() {
        return maxScaleX;
    }

    public double getMinScaleY() {
        return minScaleY;
    }

    public double getMaxScaleY() {
        return maxScaleY;
    }

    public int getCoverFlag() {
        return coverFlag;
    }

    public int getTouchExpandSize() {
        return touchExpandSize;
    }

    public int getBtnTouchSize() {
        return btnTouchSize;
    }
}
