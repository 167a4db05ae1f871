/*
 * Builds the small tag label for an ad card, or nothing when the ad has no tag text. When a
 * listener is given, a tap on the label is passed to it together with the ad, so the label counts
 * as part of the ad.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;

/** The small "ad" label under a card's title: the ad's tag text, passing its clicks on as ad clicks. */
public final class AdTextViewFactory {

    private AdTextViewFactory() {
    }

    public static TextView createLabel(Context context, final AdData adData, final ADWidgetClickListener listener, int textColor) {
        // Callers must handle null: a missing context, ad or tag text gives no view at all.
        if (context == null || adData == null || TextUtils.isEmpty(adData.getAppTag())) {
            return null;
        }
        TextView label = new TextView(context);
        label.setId(AdViewFactory.generateViewId());
        label.setText(adData.getAppTag());
        label.setTextColor(textColor);
        // Sized in sp, so the label scales with the user's font setting.
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        label.setSingleLine(true);
        if (listener != null) {
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap builds a fresh model carrying the tapped view and the ad captured
                    // when the label was made.
                    listener.onClick(v, new AdModel().setView(v).setAdData(adData));
                }
            });
        }
        return label;
    }
}
