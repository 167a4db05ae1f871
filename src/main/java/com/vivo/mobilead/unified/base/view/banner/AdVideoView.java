/*
 * Wraps a VideoView in a frame clipped to a rounded rectangle and turns its playback into
 * MediaListener calls. loadVideo sets the source from the ad's material URL. play starts the video
 * and reports onVideoStart the first time and onVideoPlay afterwards. pause reports only when it
 * stops real playback, and the completion listener marks the view finished.
 */
package com.vivo.mobilead.unified.base.view.banner;

import android.content.Context;
import android.graphics.Outline;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/** A round-cornered view that plays an ad's video and tells its listener about the playback. */
public class AdVideoView extends FrameLayout {
    private final VideoView videoView;
    private MediaListener mediaListener;
    private ADWidgetClickListener btnClickListener;
    private Object videoViewCallback;
    private boolean showSmallEndingCardStyle;
    /**
     * finished is set on completion and cleared by play, so isFinished tells whether the latest
     * run reached its end.
     */
    private boolean finished;
    private boolean started;

    public AdVideoView(Context context, final int radius) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is computed from the view's current size each time it is requested;
                // together with setClipToOutline, the video is cut to corners of radius px.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finished = true;
                if (mediaListener != null) {
                    mediaListener.onVideoCompletion();
                }
            }
        });
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setBtnClickListener(ADWidgetClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    public void setVideoViewCallback(Object videoViewCallback) {
        this.videoViewCallback = videoViewCallback;
    }

    public void setShowSmallEndingCardStyle(boolean showSmallEndingCardStyle) {
        this.showSmallEndingCardStyle = showSmallEndingCardStyle;
    }

    public void loadVideo(AdData adData, String sourceAppend, String scene, Boolean audioFocus) {
        // A null ad or a null URL leaves the source as it was.
        if (adData != null && adData.getMaterialUrl() != null) {
            videoView.setVideoURI(Uri.parse(adData.getMaterialUrl()));
        }
    }

    public void play() {
        finished = false;
        videoView.start();
        if (mediaListener != null) {
            // started is only set when a listener is present, so the first play a listener hears
            // is reported as the start, even if playback ran before the listener was set.
            if (!started) {
                started = true;
                mediaListener.onVideoStart();
            } else {
                mediaListener.onVideoPlay();
            }
        }
    }

    public void pause() {
        // isPlaying is read before pausing, because it is false after pause and the listener would
        // never be told.
        boolean wasPlaying = videoView.isPlaying();
        videoView.pause();
        if (wasPlaying && mediaListener != null) {
            mediaListener.onVideoPause();
        }
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public boolean isFinished() {
        return finished;
    }
}
