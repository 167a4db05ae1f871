// Stands in for the Lottie composition relocated into the ad SDK (com.vivo.mobilead.lottie.LottieComposition):
// an animation's first and last frame; no animation is parsed or drawn.
package com.vivo.mobilead.lottie;

public class LottieComposition {
    private final float startFrame;
    private final float endFrame;

    public LottieComposition(float startFrame, float endFrame) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public float getStartFrame() {
        return startFrame;
    }

    public float getDurationFrames() {
        return endFrame - startFrame;
    }
}
