// Stands in for the Lottie load task relocated into the ad SDK (com.vivo.mobilead.lottie.LottieTask):
// the result of loading an animation, or null when it could not be read.
package com.vivo.mobilead.lottie;

public class LottieTask {
    private final LottieComposition result;

    public LottieTask(LottieComposition result) {
        this.result = result;
    }

    public LottieComposition getResult() {
        return result;
    }
}
