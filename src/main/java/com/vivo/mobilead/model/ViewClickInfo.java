package com.vivo.mobilead.model;

/**
 * The touch behind a click on an ad view: down, up and click points (screen and view-local), their
 * times, and whether the click was made by code or with several fingers. The views that implement
 * ClickInfoProvider fill it.
 */
public class ViewClickInfo {
    protected float downX;
    protected float downY;
    protected float upX;
    protected float upY;
    protected float localUpX;
    protected float localUpY;
    protected float clickX;
    protected float clickY;
    protected long clickTime;
    protected long downTime;
    protected long upTime;
    protected boolean autoClick;
    protected boolean multiTouch;

    public float getDownX() {
        return this.downX;
    }

    public float getDownY() {
        return this.downY;
    }

    public float getUpX() {
        return this.upX;
    }

    public float getUpY() {
        return this.upY;
    }

    public float getLocalUpX() {
        return this.localUpX;
    }

    public float getLocalUpY() {
        return this.localUpY;
    }

    public float getClickX() {
        return this.clickX;
    }

    public float getClickY() {
        return this.clickY;
    }

    public long getClickTime() {
        return this.clickTime;
    }

    public long getDownTime() {
        return this.downTime;
    }

    public long getUpTime() {
        return this.upTime;
    }

    public boolean isAutoClick() {
        return this.autoClick;
    }

    public boolean isMultiTouch() {
        return this.multiTouch;
    }
}
