package com.vivo.mobilead.unified.base.view.clicks;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.interstitial.view.InterstitialContainer;

/** A clickable media container with round corners. */
public class RoundVideoContainer extends InterstitialContainer {

    public RoundVideoContainer(Context context) {
        super(context);
    }

    public void setRadius(final int radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    @Override
    public void onClick(View view) {
        if (widgetClickListener != null) {
            widgetClickListener.onClick(view, AdModel.create(clickRawX, clickRawY, clickX, clickY, false, 0));
        }
    }
}
