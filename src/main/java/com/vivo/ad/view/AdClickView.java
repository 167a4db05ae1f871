package com.vivo.ad.view;

import android.content.Context;
import android.widget.FrameLayout;

/** A view whose clicks open the ad's landing page. */
public class AdClickView extends FrameLayout {
    public AdClickView(Context context) {
        super(context);
    }
}
