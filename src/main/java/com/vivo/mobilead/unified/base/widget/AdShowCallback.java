package com.vivo.mobilead.unified.base.widget;

/** A view callback that wants the time its ad was shown. */
public interface AdShowCallback {
    void setShowTime(long showTime);
}
