package com.vivo.ad.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdMaterialInfo;
import com.vivo.mobilead.util.DensityUtils;

/** A close area over an ad's close icon, sized and padded as the ad's material says; it takes the close clicks. */
public class CloseWidgetView extends View {

    public CloseWidgetView(Context context) {
        super(context);
    }

    /** Takes the area's size (px, or a layout constant when negative) and padding (dp) from the material. */
    public void setDataToView(AdMaterialInfo info) {
        int padding = DensityUtils.dip2px(getContext(), info.getPadding());
        setPadding(padding, padding, padding, padding);
        setLayoutParams(new ViewGroup.LayoutParams(info.getWidthPx(getContext()), info.getHeightPx(getContext())));
    }
}
