/*
 * Applies an active button's text, colours and click handling to the Android view behind a
 * template node. Text and text colour only take effect when that view is a TextView. Background
 * colour and clicks work on any non-null view. Each setter acts on the view at once, so calling it
 * again overwrites what it set before.
 */
package com.vivo.mobilead.unified.base.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.ActiveButton;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.view.listener.AdClickListener;

/** Draws an active button on its template view: text, colours and the click it reports. */
public class ActionButtonRenderer {
    private final ViewBase viewBase;
    private final View view;
    private ActiveButton activeButton;
    private AdClickListener clickListener;
    private VafContext vafContext;
    private float scale = 1f;

    public ActionButtonRenderer(ViewBase viewBase, View view) {
        this.viewBase = viewBase;
        this.view = view;
    }

    public void setActiveButton(ActiveButton activeButton) {
        this.activeButton = activeButton;
    }

    public void setButtonText(String text) {
        if (this.view instanceof TextView) {
            ((TextView) this.view).setText(text);
        }
    }

    public void setTextColor(String color) {
        // An empty colour keeps the current text colour; a non-empty one must be a form
        // Color.parseColor accepts, such as #RRGGBB or #AARRGGBB, or it throws
        // IllegalArgumentException.
        if (this.view instanceof TextView && !TextUtils.isEmpty(color)) {
            ((TextView) this.view).setTextColor(Color.parseColor(color));
        }
    }

    public void setBackgroundColor(String color) {
        // Same rule as setTextColor: an empty string keeps the current background, and any other
        // value goes through Color.parseColor and replaces the background with a flat colour.
        if (this.view != null && !TextUtils.isEmpty(color)) {
            this.view.setBackgroundColor(Color.parseColor(color));
        }
    }

    public void setClickListener(final AdClickListener clickListener) {
        this.clickListener = clickListener;
        if (this.view != null) {
            // Replaces any earlier click listener on the view; the reported AdModel carries only
            // the tapped view, with no click area or action type.
            this.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onViewClick(v, new AdModel().setView(v));
                    }
                }
            });
        }
    }

    public void setVafContext(VafContext vafContext) {
        this.vafContext = vafContext;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
