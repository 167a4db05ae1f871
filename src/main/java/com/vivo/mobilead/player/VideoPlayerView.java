/*
 * Simulates timed video playback for an ad that shows a still image instead of decoded video.
 * setAdData loads the image; when the image arrives, startPlayback and startProgressTimer begin a
 * one-second tick on a scheduled executor. Each tick posts progress to the main thread and
 * advances currentPosition by 1000 ms until it equals durationMs, and then onPlayCompleted reports
 * the end and releases. playState gates pause and resume, which, like start, run on the main
 * looper through mainHandler. Window focus changes pause and resume automatically, remembering
 * whether playback was running.
 */
package com.vivo.mobilead.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dialog.AdWidgetView;
import com.vivo.ad.model.AdAppInfo2;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.util.AdReporter3;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.imageload.ImageLoader2;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback2;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class VideoPlayerView extends BaseVideoView implements S7View {
    private static final String TAG = VideoPlayerView.class.getSimpleName();
    private AdWebCallback mediaCallback;
    /**
     * Private and only ever set to 0, in release; getLastCurrentPosition reads it.
     */
    private long lastPosition;
    private float touchDownY;
    /**
     * Non-null while the progress timer exists. startProgressTimer uses it to refuse a second
     * timer, and stopProgressTimer clears it.
     */
    private ScheduledExecutorService progressExecutor;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Simulated position in ms, advanced by 1000 on each progress tick and set directly by seekTo.
     */
    private int currentPosition;
    // 毫秒
    private int durationMs;
    // 播放时间
    private int durationSec = 15;
    private boolean resumeOnFocus = true;
    private int maxPosition;
    private AdData adData;
    // 每次开始或继续播放时的位置
    private final List<Long> playRecords = new ArrayList<>();

    // 1 初始, 4 播放中, 5 暂停, 6 继续播放, 10 播放完成, 11 已重置
    private int playState = 1;
    private AdWidgetView adWidget;
    private ReportParams reportParams;

    private String lookupTokenA = HexDecryptUtils.decrypt(new byte[]{}, 120);
    private String lookupTokenD = Base64DecryptUtils.decrypt(new byte[]{}, 89);
    private String lookupTokenE = Base64DecryptUtils.decrypt(new byte[]{}, 153);

    public VideoPlayerView(Context context) {
        super(context);
        VideoConstant.PlayerType type = VideoConstant.PlayerType.EXO;
    }

    /**
     * Marks the player as reset (11) at once, but hides the loading view and clears the screen-on
     * flag on the main thread, since release may be reached from the timer thread.
     */
    private void resetDisplay() {
        try {
            playState = 11;
            mainHandler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    loadingView.setVisibility(GONE);
                    setKeepScreenOn(false);
                }
            });
        } catch (Exception e) {
            String msg = e.getMessage();
            VADLog.e(TAG, "" + msg);
        }
    }


    @Override
    public void setAdData(AdData adData) {
        this.adData = adData;
        String imageUrl = "";
        // The first entry of the policy's permission list is used as the image URL. With no policy
        // or an empty list, no image loads and nothing here starts playback.
        AdAppInfo2 policy = adData.getPolicy();
        if (policy != null && policy.getPermissions() != null && policy.getPermissions().size() > 0) {
            imageUrl = policy.getPermissions().get(0);
        }

        if (!TextUtils.isEmpty(imageUrl)) {

            ImageLoader2.getInstance().loadWithCallback(imageUrl, new ImageLoadCallback2() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    // Image arrival stands in for the video being prepared: the callback is told
                    // it is prepared, then the playback state and the timer start.
                    adWidget.setImageBitmap(bitmap);
                    if (mediaCallback != null) {
                        mediaCallback.onVideoPrepared();
                    }
                    // 播放时长计时
                    VideoPlayerView.this.startPlayback();
                    VideoPlayerView.this.startProgressTimer();
                }

                @Override
                public void onError(VivoAdError adError) {
                    String err = HexDecryptUtils.decrypt(new byte[]{}, 253) + adError.getMsg();
                    VADLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 56), err);
                    if (mediaCallback != null) {
                        // A load failure is reported to the media callback with code 40214, and
                        // playback is not started.
                        mediaCallback.onVideoError(40214, 0, adError.getMsg());
                    }
                }
            });
        }

        AdConfig adControl = adData.getAdControl();
        if (adControl != null) {
            // getMaxAdCount is taken as seconds of play, so 15 gives durationMs 15000, the
            // position at which the timer completes playback.
            durationMs = adControl.getMaxAdCount() * 1000;
            int closeDelay = adControl.getCloseDelay();
            if (closeDelay < durationMs) {
                closeDelay = durationMs;
            }
            // maxPosition is the larger of closeDelay and durationMs; for example, closeDelay 5000
            // with durationMs 15000 gives 15000.
            maxPosition = closeDelay;
        }
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public int getDuration() {
        // Re-reads the count on each call and returns milliseconds, so 15 becomes 15000. Without
        // adData or its control, it returns durationSec as stored, which is 15 by default.
        if (adData != null && adData.getAdControl() != null) {
            durationSec = adData.getAdControl().getMaxAdCount();
            return durationSec * 1000;
        }
        return durationSec;
    }

    @Override
    public int getLastCurrentPosition() {
        return (int) lastPosition;
    }

    @Override
    public void initAdWidget() {
        adWidget = new AdWidgetView(getContext());
        adWidget.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        adWidget.setOnADWidgetClickListener(new ADWidgetClickListener() {
            @Override
            public void onClick(View view, AdModel baseAd) {
                performClick();
            }
        });
        addView(adWidget);
        // Opaque black backdrop behind the full-size widget.
        setBackgroundColor(0xFF000000);
        // reportParams must exist before onPlayCompleted runs, because that method reads its
        // fields for the end-of-play report.
        reportParams = new ReportParams();
        initViews();
    }

    @Override
    public void pausePlayback() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Only a playing state (4 started or 6 resumed) can pause. Any other state
                    // ignores the call, so pausing twice or before start does nothing.
                    if (VideoPlayerView.this.playState == 4 || playState == 6) {
                        if (mediaCallback != null) {
                            mediaCallback.onVideoPause();
                        }
                        loadingView.setVisibility(GONE);
                        playState = 5;
                        VideoPlayerView.this.setKeepScreenOn(false);
                        stopProgressTimer();
                    }
                } catch (Exception e) {
                    String msg = "" + e.getMessage();
                    VADLog.e(HexDecryptUtils.decrypt(new byte[]{}, 205), msg);
                }
            }
        });
    }

    @Override
    public void release() {
        // 重置播放位置
        lastPosition = 0;
        stopProgressTimer();
        // 重置播放器
        resetDisplay();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (resumeOnFocus) {
                resumePlayback();
            }
        } else {
            // Remembers whether playback was running when focus was lost, so regaining focus
            // resumes only a player that was playing. resumeOnFocus starts true, and
            // resumePlayback does nothing unless the state is paused (5).
            resumeOnFocus = isPlaying();
            pausePlayback();
        }
    }


    @Override
    public void resumePlayback() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Only a paused player (5) resumes, so a resume before start, after completion
                    // or after reset is ignored.
                    if (playState == 5) {
                        if (mediaCallback != null) {
                            mediaCallback.onVideoResume();
                        }
                        loadingView.setVisibility(GONE);
                        VideoPlayerView.this.playState = 6;
                        // Each resume records the position it continues from, as startPlayback
                        // does for the first start.
                        playRecords.add((long) currentPosition);
                        VideoPlayerView.this.setKeepScreenOn(true);
                        startProgressTimer();
                    }
                } catch (Exception e) {
                    String msg = "" + e.getMessage();
                    VADLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 33), msg);
                }
            }
        });
    }

    public void seekTo(int position) {
        currentPosition = position;
    }

    public List<Long> getPlayRecords() {
        return playRecords;
    }

    public boolean isPlaying() {
        return playState == 4 || playState == 6;
    }

    @Override
    public void setMediaCallback(AdWebCallback mediaCallback) {
        this.mediaCallback = mediaCallback;
    }

    @Override
    public void setNeedLooper(boolean loop) {
    }

    @Override
    public void setOnTouchListenerIntercept(boolean intercept) {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        float y = motionEvent.getY();
                        // On release, a vertical move of more than 5 dp from the press point
                        // consumes the event when intercept is false, so a drag is not handled as
                        // a click. Smaller moves pass through.
                        if (!intercept && Math.abs(y - touchDownY) > DensityUtils.dip2px(getContext(), 5.0F)) {
                            return true;
                        }
                        return false;
                    case MotionEvent.ACTION_DOWN:
                        // Records the press y, then falls through to return false so the down
                        // event still reaches other handling.
                        touchDownY = motionEvent.getY();
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Sets state 10, notifies completion and sends the end-of-play report with status 1. Then
     * release stops the timer and moves the state to 11.
     */
    public void onPlayCompleted() {
        playState = 10;
        if (mediaCallback != null) {
            mediaCallback.onVideoCompletion();
        }
        // 上报播放结束
        reportParams.status = 1;
        AdReporter3.reportVideoPlay(reportParams.ad, reportParams.source, reportParams.type, reportParams.scene, 1, reportParams.start, reportParams.duration, reportParams.token, null, reportParams.extra);
        release();
    }

    public void startPlayback() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (mediaCallback != null) {
                        mediaCallback.onVideoStart();
                    }
                    // Unlike resume, start does not check the current state, so calling it again
                    // restarts the state at 4 and adds another record.
                    playState = 4;
                    playRecords.add((long) currentPosition);
                    loadingView.setVisibility(GONE);
                    VideoPlayerView.this.setKeepScreenOn(true);
                    startProgressTimer();
                } catch (Exception e) {
                    String msg = "" + e.getMessage();
                    VADLog.e(HexDecryptUtils.decrypt(new byte[]{}, 124), msg);
                }
            }
        });
    }

    /**
     * Returns early when a timer already exists, so calls from both start and resume do not stack
     * timers. The task runs immediately and then every 1000 ms on a background thread, and it
     * hands view and callback work to mainHandler.
     */
    public void startProgressTimer() {
        if (progressExecutor != null) {
            return;
        }
        progressExecutor = Executors.newSingleThreadScheduledExecutor();
        progressExecutor.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (progressExecutor == null || progressExecutor.isShutdown()) {
                    VideoPlayerView.this.release();
                }
                // Completion needs an exact match. For example, with durationMs 3000 and a start
                // at 0, the ticks report 0, 1000 and 2000, and the tick that sees 3000 posts
                // onPlayCompleted.
                if (currentPosition == VideoPlayerView.this.durationMs) {
                    VideoPlayerView.this.mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            onPlayCompleted();
                            mainHandler.removeCallbacks(this);
                        }
                    });
                } else {
                    VideoPlayerView.this.mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (mediaCallback != null) {
                                mediaCallback.onVideoProgress(currentPosition, getDuration());
                                // The position advances only while a media callback is set, so
                                // without one the timer keeps ticking at the same position.
                                currentPosition += 1000;
                            }
                        }
                    });
                }
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    public void stopProgressTimer() {
        try {
            if (progressExecutor != null) {
                // shutdownNow stops future ticks, and clearing the field lets a later
                // startProgressTimer create a fresh executor.
                progressExecutor.shutdownNow();
                progressExecutor = null;
            }
        } catch (Exception ignored) {
        }
    }
}
