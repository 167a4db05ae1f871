package com.vivo.ad.dialog;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.ClickConfig;

/** A round-cornered ad image that takes clicks; the radius is given in pixels. */
public class RoundGifView extends AdImageView {
    public RoundGifView(Context context, int radius) {
        super(context, radius);
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view, AdModel.create(clickRawX, clickRawY, clickX, clickY, false,
                    ClickConfig.NORMAL).setView(view));
        }
    }
}
