package com.vivo.mobilead.unified.base.view.vaf;

import android.content.Context;
import android.widget.FrameLayout;

/** A template view whose clicks count as clicks on the ad. */
public class AdClickableView extends FrameLayout {
    public AdClickableView(Context context) {
        super(context);
    }
}
