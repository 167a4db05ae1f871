package com.vivo.ad.dialog;

import android.content.Context;
import android.widget.ImageView;

/** The view that shows an ad's interaction animation (a shake or slide prompt). */
public class AdNetworkHelper extends ImageView {
    public AdNetworkHelper(Context context) {
        super(context);
    }
}
