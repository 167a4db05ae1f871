/*
 * An AdImageView that passes the context and corner radius straight to its parent's constructor
 * and adds nothing else.
 */
package com.vivo.mobilead.unified.base.view.clicks;

import android.content.Context;

import com.vivo.ad.dialog.AdImageView;

/** A round-cornered clickable tag image. */
public class RoundTagImageView extends AdImageView {
    public RoundTagImageView(Context context, int radius) {
        super(context, radius);
    }
}
