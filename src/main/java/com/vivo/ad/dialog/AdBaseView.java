package com.vivo.ad.dialog;

import android.content.Context;
import android.widget.FrameLayout;

/** The base frame of the dialog views. */
public class AdBaseView extends FrameLayout {
    public AdBaseView(Context context) {
        super(context);
    }
}
