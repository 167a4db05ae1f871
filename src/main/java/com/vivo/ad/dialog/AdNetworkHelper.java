package com.vivo.ad.dialog;

import android.content.Context;
import android.widget.ImageView;

import com.vivo.mobilead.lottie.LottieComposition;
import com.vivo.mobilead.lottie.LottieTask;

/** The view that shows an ad's interaction animation (a shake or slide prompt). */
public class AdNetworkHelper extends ImageView {
    private LottieComposition composition;

    public AdNetworkHelper(Context context) {
        super(context);
    }

    /** Takes the animation a load task read (none when it could not be read). */
    public void setCompositionTask(LottieTask task) {
        composition = task == null ? null : task.getResult();
    }
}
