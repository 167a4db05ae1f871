/*
 * Holds one animation segment from startValue to endValue between two frames, converting those
 * frames into 0 to 1 progress of the composition and caching the results. A keyframe built from a
 * single value has no composition and a null interpolator, so it spans the whole range from 0 to 1
 * and reports itself as a hold. The typed getters unbox the start and end values once and cache
 * them against sentinel numbers.
 */
package com.vivo.mobilead.lottie.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.lottie.LottieComposition;

public class Keyframe<T> {
    private final LottieComposition composition;
    public final T startValue;
    public T endValue;
    public final Interpolator interpolator;
    public final float startFrame;
    public Float endFrame;
    /**
     * Float.MIN_VALUE marks progress not yet computed; a computed progress equal to it is
     * recomputed on each call.
     */
    private float startProgress = Float.MIN_VALUE;
    private float endProgress = Float.MIN_VALUE;

    public PointF controlPointIn = null;
    public PointF controlPointOut = null;

    public Keyframe(LottieComposition composition, T startValue, T endValue,
                    Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Keyframe(T value) {
        composition = null;
        startValue = value;
        endValue = value;
        interpolator = null;
        startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * Start is inclusive and end exclusive, so at a boundary shared by two keyframes only the
     * later one matches.
     */
    public boolean isInRange(float currentProgress) {
        return currentProgress >= getStartProgress() && currentProgress < getEndProgress();
    }

    public float getStartProgress() {
        if (composition == null) {
            return 0;
        }
        if (startProgress == Float.MIN_VALUE) {
            // Example: startFrame 30, a composition start of 10 and a duration of 100 frames give
            // (30 - 10) / 100 = 0.2.
            startProgress =
                    (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return startProgress;
    }

    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (endProgress == Float.MIN_VALUE) {
            // A null endFrame stretches the keyframe to the end of the composition.
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                // Continuing the example, endFrame 55 adds (55 - 30) / 100 = 0.25, giving an end
                // progress of 0.45.
                float durationFrames = (endFrame - startFrame) / composition.getDurationFrames();
                endProgress = getStartProgress() + durationFrames;
            }
        }
        return endProgress;
    }

    public boolean isHold() {
        // Single-value keyframes always return true here because their interpolator is null.
        return interpolator == null;
    }

    // Sentinel values mark a cached value that has not been read yet.
    private float cachedStartFloat = -3987645.8f;
    private float cachedEndFloat = -3987645.8f;
    private int cachedStartInt = 784923401;
    private int cachedEndInt = 784923401;

    public float getStartFloat() {
        if (cachedStartFloat == -3987645.8f) {
            // The cast throws ClassCastException if the value is not a Float, and a real value
            // equal to the sentinel is unboxed again on every call.
            cachedStartFloat = (Float) startValue;
        }
        return cachedStartFloat;
    }

    public float getEndFloat() {
        if (cachedEndFloat == -3987645.8f) {
            cachedEndFloat = (Float) endValue;
        }
        return cachedEndFloat;
    }

    public int getStartInt() {
        if (cachedStartInt == 784923401) {
            // Follows the same pattern for Integer values; a null value throws
            // NullPointerException when unboxed.
            cachedStartInt = (Integer) startValue;
        }
        return cachedStartInt;
    }

    public int getEndInt() {
        if (cachedEndInt == 784923401) {
            cachedEndInt = (Integer) endValue;
        }
        return cachedEndInt;
    }

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 252) + startValue + HexDecryptUtils.decrypt(new byte[]{}, 126) + endValue + Base64DecryptUtils.decrypt(new byte[]{}, 200) + startFrame + Base64DecryptUtils.decrypt(new byte[]{}, 117) + endFrame + HexDecryptUtils.decrypt(new byte[]{}, 91) + interpolator + "}";
    }
}
