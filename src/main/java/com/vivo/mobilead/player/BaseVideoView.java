package com.vivo.mobilead.player;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdData;

/**
 * An ad's video area: the subclass builds its content in {@link #initAdWidget} (called once, on
 * construction) and plays the ad given to {@link #setAdData}; a centred loading spinner shows until it plays.
 */
public abstract class BaseVideoView extends RelativeLayout {
    protected View loadingView;

    public BaseVideoView(Context context) {
        super(context);
        initAdWidget();
    }

    /** Adds the loading spinner on top of the content. */
    protected void initViews() {
        loadingView = new ProgressBar(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(loadingView, params);
    }

    public abstract void initAdWidget();

    public abstract void setAdData(AdData adData);

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract int getLastCurrentPosition();

    public abstract void pausePlayback();

    public abstract void resumePlayback();

    public abstract void release();

    public abstract void setMediaCallback(AdWebCallback callback);

    public abstract void setNeedLooper(boolean loop);

    public abstract void setOnTouchListenerIntercept(boolean intercept);
}
