// Stands in for the Lottie text delegate relocated into the ad SDK (com.vivo.mobilead.lottie.TextDelegate):
// the text replacements of an animation view; none are drawn.
package com.vivo.mobilead.lottie;

import android.view.View;

public class TextDelegate {
    private final View animationView;
    private boolean cacheText = true;

    public TextDelegate(View animationView) {
        this.animationView = animationView;
    }

    public void setCacheText(boolean cacheText) {
        this.cacheText = cacheText;
    }
}
