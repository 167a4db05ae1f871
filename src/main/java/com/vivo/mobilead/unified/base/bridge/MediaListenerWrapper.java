/*
 * Forwards each video playback callback to a replaceable MediaListener, so playback code can hold
 * one wrapper while the real listener is set or swapped later through setListener. Each forwarding
 * method checks for a null listener and catches any Exception the listener throws, logging its
 * message instead of letting it reach the caller.
 */
package com.vivo.mobilead.unified.base.bridge;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.util.VOpenLog;

public class MediaListenerWrapper implements MediaListener {

    /**
     * Public and mutable; while it is null, callbacks are dropped silently, so it must be set
     * before playback events arrive or they are lost.
     */
    public MediaListener listener;

    public void setListener(MediaListener listener) {
        this.listener = listener;
    }

    @Override
    public void onVideoStart() {
        try {
            if (listener != null) {
                listener.onVideoStart();
            }
        } catch (Exception e) {
            // The catch keeps a failing listener from breaking the playback flow that raised the
            // event; string concatenation turns a null exception message into the text "null".
            VOpenLog.d(HexDecryptUtils.decrypt(new byte[]{}, 252), "" + e.getMessage());
        }

    }

    @Override
    public void onVideoCompletion() {
        try {
            if (listener != null) {
                listener.onVideoCompletion();
            }
        } catch (Exception e) {
            VOpenLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 231), "" + e.getMessage());
        }

    }

    @Override
    public void onVideoPause() {
        try {
            if (listener != null) {
                listener.onVideoPause();
            }
        } catch (Exception e) {
            VOpenLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 197), "" + e.getMessage());
        }

    }

    @Override
    public void onVideoPlay() {
        try {
            if (listener != null) {
                listener.onVideoPlay();
            }
        } catch (Exception e) {
            VOpenLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 167), "" + e.getMessage());
        }

    }

    @Override
    public void onVideoError(VivoAdError adError) {
        try {
            if (listener != null) {
                // The error object is passed through unchanged, null included.
                listener.onVideoError(adError);
            }
        } catch (Exception e) {
            VOpenLog.d(HexDecryptUtils.decrypt(new byte[]{}, 134), "" + e.getMessage());
        }

    }

    @Override
    public void onVideoCached() {
        try {
            if (listener != null) {
                listener.onVideoCached();
            }
        } catch (Exception e) {
            VOpenLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 244), "" + e.getMessage());
        }

    }

    public void onProgress(long current, long total) {

    }
}
