package com.vivo.mobilead.util;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;

/**
 * The app-info label under an ad's button (name, version, developer), which is itself an ad click; and the
 * dialog with an ad's full text, shown when its own view cuts the text short, whose button clicks the ad.
 */
public final class AdClickHandler {

    private AdClickHandler() {
    }

    public static void handleClick(Context context, final AdData adData, final ADWidgetClickListener listener) {
        final Dialog dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtils.dip2px(context, 20);
        layout.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText(AdTextUtils.getTitle(adData));
        layout.addView(title);
        TextView description = new TextView(context);
        description.setText(AdTextUtils.getDescription(adData));
        layout.addView(description);
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setText(AdTextUtils.getButtonText(context, adData));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v, new AdModel().setAdData(adData).setView(v));
                }
            }
        });
        layout.addView(button);
        dialog.setContentView(layout);
        dialog.show();
    }

    public static boolean canShowLabel(Context context, ViewGroup parent, AdData adData) {
        return context != null && parent != null && AdSourceUtils.hasFiveElements(adData);
    }

    /** Adds the label to the end of {@code parent} when the ad has its app info; returns it, or {@code label} when none is shown. */
    public static View attachClickArea(Context context, ViewGroup parent, AdData adData, View label, ADWidgetClickListener listener) {
        if (!canShowLabel(context, parent, adData)) {
            return label;
        }
        return addLabel(context, parent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT), adData, 11, label, listener);
    }

    /** Adds the label to {@code parent} (reusing {@code label} when there is one) and returns it. */
    public static View addLabel(Context context, ViewGroup parent, ViewGroup.LayoutParams params, final AdData adData, int textSizeDp,
                                View label, final ADWidgetClickListener listener) {
        TextView labelView = label instanceof TextView ? (TextView) label : new TextView(context);
        labelView.setGravity(Gravity.CENTER);
        labelView.setSingleLine();
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
        labelView.setText(AdTextUtils.getAppInfoText(adData.getStrategy()));
        labelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, new AdModel().setAdData(adData).setView(v));
                }
            }
        });
        if (labelView.getParent() instanceof ViewGroup) {
            ((ViewGroup) labelView.getParent()).removeView(labelView);
        }
        parent.addView(labelView, params);
        return labelView;
    }

    /** The same, with the tag the click is reported under set on the click's record. */
    public static void handleClick(Context context, AdData adData, final String clickTag, final ADWidgetClickListener listener) {
        handleClick(context, adData, new ADWidgetClickListener() {
            @Override
            public void onClick(View view, AdModel model) {
                if (listener != null) {
                    listener.onClick(view, model.setClickTag(clickTag));
                }
            }
        });
    }
}
