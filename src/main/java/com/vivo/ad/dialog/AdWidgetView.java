/*
 * An image view cropped to fill its bounds that passes each click on itself to an ad widget click
 * listener set later; with no listener set, or one cleared with null, clicks do nothing.
 */
package com.vivo.ad.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;

/** The ad's picture; a click on it goes to the ad widget listener. */
public class AdWidgetView extends ImageView {
    private ADWidgetClickListener listener;

    public AdWidgetView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // No click record is built here, so the listener always gets null as its
                    // second argument.
                    listener.onClick(view, null);
                }
            }
        });
    }

    public void setOnADWidgetClickListener(ADWidgetClickListener listener) {
        this.listener = listener;
    }
}
