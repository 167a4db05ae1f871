package com.vivo.ad.widget;

import android.content.Context;
import android.widget.TextView;

/** The action button of an ad card. */
public class AdClickButton extends TextView {
    public AdClickButton(Context context) {
        super(context);
    }
}
