/*
 * Builds the dialog body in code with no layout file, converting every size from dp to pixels
 * through DensityUtils. The caller gives it the icon URL and both click listeners, and calls
 * setTvSure on each countdown tick to refresh the confirm label.
 */
package com.vivo.mobilead.unified.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hw.wdps.vivo.R;
import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.util.DensityUtils;

/** The body of the countdown dialog: the app icon, a cancel button and a confirm button showing the seconds left. */
public class DialogContentView extends LinearLayout {
    private final ImageView iconView;
    private final TextView tvCancel;
    private final TextView tvSure;

    public DialogContentView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // A 16 dp padding on all four sides keeps the same spacing at any screen density.
        int padding = DensityUtils.dip2px(context, 16);
        setPadding(padding, padding, padding, padding);
        iconView = new ImageView(context);
        int iconSize = DensityUtils.dip2px(context, 48);
        addView(iconView, new LayoutParams(iconSize, iconSize));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        tvCancel = new TextView(context);
        tvCancel.setGravity(Gravity.CENTER);
        tvCancel.setText(R.string.unified_dialog_cancel);
        tvSure = new TextView(context);
        tvSure.setGravity(Gravity.CENTER);
        // A width of 0 with weight 1 makes the two buttons split the row equally, and each is 40
        // dp tall.
        LayoutParams buttonParams = new LayoutParams(0, DensityUtils.dip2px(context, 40), 1);
        buttons.addView(tvCancel, buttonParams);
        // The copy constructor gives the second button its own params object with the same width,
        // height and weight, so the two buttons do not share one instance.
        buttons.addView(tvSure, new LayoutParams(buttonParams));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The label starts at 3 seconds so that it has text before the first countdown update.
        setTvSure(3);
    }

    public void setTvSure(int seconds) {
        // The string resource is formatted with the seconds as its argument, so setTvSure(2) fills
        // in 2.
        tvSure.setText(getContext().getString(R.string.unified_dialog_sure, seconds));
    }

    public void setIcon(String iconUrl) {
        // The icon is read only from ResourceCache and nothing is downloaded here; when the bitmap
        // is not cached, the view keeps its current image, which is none at first.
        Bitmap icon = ResourceCache.getInstance().getBitmap(iconUrl);
        if (icon != null) {
            iconView.setImageBitmap(icon);
        }
    }

    public void setCancelClickListener(OnClickListener listener) {
        tvCancel.setOnClickListener(listener);
    }

    public void setSureClickListener(OnClickListener listener) {
        tvSure.setOnClickListener(listener);
    }
}
