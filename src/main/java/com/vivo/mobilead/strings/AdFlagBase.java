package com.vivo.mobilead.strings;

import android.content.Context;
import android.widget.FrameLayout;

/** An ad frame that knows whether it belongs to a full-screen video ad. */
public class AdFlagBase extends FrameLayout {
    protected final boolean isFullVideo;

    public AdFlagBase(Context context, boolean isFullVideo) {
        super(context);
        this.isFullVideo = isFullVideo;
    }
}
