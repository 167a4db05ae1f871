package com.vivo.ad.dialog;

import android.content.Context;

/** A round-cornered ad image that takes clicks; the radius is given in pixels. */
public abstract class RoundGifView extends AdImageView {
    public RoundGifView(Context context, int radius) {
        super(context, radius);
    }
}
