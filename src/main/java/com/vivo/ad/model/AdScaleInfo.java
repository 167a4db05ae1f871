/*
 * Holds four float measurements (start, end, center and base) that use -1 as a not-set marker,
 * plus three ratios A, B and C that start at 0. Each scaled getter multiplies one measurement by
 * one ratio when that ratio clears 0.01, and otherwise returns the raw value. The measurements
 * come from JSON or from setters. The ratios only come from setters.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdScaleInfo implements Serializable {
    /**
     * A negative value marks the measurement as unset; hasBaseAndCenter and hasAllValues treat any
     * negative as missing.
     */
    private float startValue = -1.0F;
    private float endValue = -1.0F;
    private float centerValue = -1.0F;
    private float baseValue = -1.0F;
    /**
     * Ratios at their default 0 fall under the 0.01 threshold, so the scaled getters return raw
     * values until a ratio is set.
     */
    private float ratioA = 0.0F;
    private float ratioB = 0.0F;
    private float ratioC = 0.0F;

    /**
     * Leaves every field at its declared default, for callers to fill in through setters.
     */
    public AdScaleInfo() {
    }

    public AdScaleInfo(JSONObject info) {
        // Each lookup falls back to -1, so an absent key keeps the unset marker.
        this.startValue = JsonParserUtil.getFloat(HexDecryptUtils.decrypt(new byte[]{}, 115), info, -1.0F);
        this.endValue = JsonParserUtil.getFloat(HexDecryptUtils.decrypt(new byte[]{}, 144), info, -1.0F);
        this.centerValue = JsonParserUtil.getFloat(HexDecryptUtils.decrypt(new byte[]{}, 203), info, -1.0F);
        this.baseValue = JsonParserUtil.getFloat(Base64DecryptUtils.decrypt(new byte[]{}, 123), info, -1.0F);
    }

    public float getScaledBaseA() {
        // With ratioA 2.0 and base 50 this returns 100; with ratioA 0 it returns 50. This check
        // uses <, so a ratio of exactly 0.01 multiplies here, but it does not in the start, end
        // and center A getters, which use <=.
        return ratioA < 0.01 ? this.baseValue : this.baseValue * ratioA;
    }

    public void setBaseValue(float baseValue) {
        this.baseValue = baseValue;
    }

    public float getScaledStartA() {
        // An unset start of -1 with ratioA 3 gives -3, which is still negative, so the unset
        // marker survives scaling.
        return ratioA <= 0.01 ? this.startValue : this.startValue * ratioA;
    }

    public void setRatioA(float ratioA) {
        this.ratioA = ratioA;
    }

    public float getScaledEndA() {
        return ratioA <= 0.01 ? this.endValue : this.endValue * ratioA;
    }

    public void setRatioB(float ratioB) {
        this.ratioB = ratioB;
    }

    public float getScaledCenterA() {
        return ratioA <= 0.01 ? this.centerValue : this.centerValue * ratioA;
    }

    public void setRatioC(float ratioC) {
        this.ratioC = ratioC;
    }

    public float getScaledBaseC() {
        // Same rule as getScaledBaseA, but with ratioC: base 40 and ratioC 0.5 gives 20.
        return ratioC < 0.01 ? this.baseValue : this.baseValue * ratioC;
    }

    public void setStartValue(float startValue) {
        this.startValue = startValue;
    }

    public float getScaledStartB() {
        // ratioB 2 and start 10 gives 20; a ratioB of 0.01 or less returns 10 unchanged.
        return ratioB <= 0.01 ? this.startValue : this.startValue * ratioB;
    }

    public void setEndValue(float endValue) {
        this.endValue = endValue;
    }

    public float getScaledEndC() {
        return ratioC <= 0.01 ? this.endValue : this.endValue * ratioC;
    }

    public void setCenterValue(float centerValue) {
        this.centerValue = centerValue;
    }

    public float getScaledCenterB() {
        // Uses < 0.01 like the two base getters, so a ratioB of exactly 0.01 scales the center
        // here but does not scale the start in getScaledStartB.
        return ratioB < 0.01 ? this.centerValue : this.centerValue * ratioB;
    }

    public float getBaseValue() {
        return this.baseValue;
    }

    public float getStartValue() {
        return this.startValue;
    }

    public float getEndValue() {
        return this.endValue;
    }

    public float getCenterValue() {
        return this.centerValue;
    }

    public boolean hasBaseAndCenter() {
        // Only negatives count as unset, so 0 counts as present: base 0 with center 5 returns
        // true.
        return !(this.baseValue < 0.0F) && !(this.centerValue < 0.0F);
    }

    public boolean hasAllValues() {
        // Requires all four measurements to be non-negative; the ratios are not checked.
        return !(this.startValue < 0.0F) && !(this.endValue < 0.0F) && !(this.baseValue < 0.0F) && !(this.centerValue < 0.0F);
    }
}
