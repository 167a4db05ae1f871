package com.vivo.mobilead.unified.base.view.widget;

import android.content.Context;
import android.widget.TextView;

/** The download button of an ad card. */
public class DownloadButtonView extends TextView {
    public DownloadButtonView(Context context) {
        super(context);
    }
}
