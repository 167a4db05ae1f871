package com.vivo.mobilead.unified.base.view.clicks;

import android.content.Context;

/** The round clickable container under the name the video callers use: the same as {@link RoundImageContainer}. */
public class RoundVideoContainer extends RoundImageContainer {

    public RoundVideoContainer(Context context) {
        super(context);
    }
}
