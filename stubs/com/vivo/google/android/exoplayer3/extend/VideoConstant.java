// Stands in for the ExoPlayer copy relocated into the ad SDK (com.vivo.google.android.exoplayer3.extend.VideoConstant):
// the player kinds; no player is built here.
package com.vivo.google.android.exoplayer3.extend;

public final class VideoConstant {

    private VideoConstant() {
    }

    public enum PlayerType {
        EXO
    }
}
