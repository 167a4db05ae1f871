/*
 * An interstitial container subclass whose one change is how a click is reported.
 */
package com.vivo.mobilead.unified.base.view.clicks;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.interstitial.view.InterstitialContainer;

/** A clickable media container with round corners (the container's setRadius). */
public class RoundImageContainer extends InterstitialContainer {

    public RoundImageContainer(Context context) {
        super(context);
    }

    /**
     * Builds the click record from the clickRawX, clickRawY, clickX and clickY fields of the
     * parent container; with no widget listener set, the click is dropped silently.
     */
    @Override
    public void onClick(View view) {
        if (widgetClickListener != null) {
            widgetClickListener.onClick(view, AdModel.create(clickRawX, clickRawY, clickX, clickY, false, 0));
        }
    }
}
