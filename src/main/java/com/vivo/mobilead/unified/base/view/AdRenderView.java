package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

/** The view an ad's page renders into. */
public class AdRenderView extends FrameLayout {
    public AdRenderView(Context context) {
        super(context);
    }
}
