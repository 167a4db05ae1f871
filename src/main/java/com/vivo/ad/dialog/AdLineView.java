package com.vivo.ad.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.mobilead.util.DensityUtils;

/** The ad's tag strip: the advertiser's logo, its name and the tag text, in one line. */
public class AdLineView extends LinearLayout {
    private final ImageView logoView;
    private final TextView nameView;
    private final TextView tagView;

    public AdLineView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        logoView = new ImageView(context);
        int logoSize = DensityUtils.dip2px(context, 12);
        addView(logoView, new LayoutParams(logoSize, logoSize));
        nameView = new TextView(context);
        nameView.setSingleLine();
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        addView(nameView);
        tagView = new TextView(context);
        tagView.setSingleLine();
        addView(tagView);
    }

    public void setTagBackground(Drawable background) {
        setBackground(background);
    }

    public void setColorAndRadii(int color, float[] radii) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadii(radii);
        setBackground(background);
    }

    /** Adds a rule to the strip's place in a RelativeLayout, once it has one. */
    public void setTagRule(int verb, int subject) {
        if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) getLayoutParams()).addRule(verb, subject);
        }
    }

    /** Text size (sp) and colour of the name and tag. */
    public void setLineStyle(int textSizeSp, int color) {
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        nameView.setTextColor(color);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        tagView.setTextColor(color);
    }

    public void setTagContent(Bitmap logo, String name, String tag) {
        setTagContent(logo, name, tag, false);
    }

    /** The logo (none hides it), the advertiser's name and the tag; with a border the tag is outlined. */
    public void setTagContent(Bitmap logo, String name, String tag, boolean withBorder) {
        logoView.setImageBitmap(logo);
        logoView.setVisibility(logo == null ? View.GONE : View.VISIBLE);
        nameView.setText(name);
        nameView.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
        tagView.setText(tag);
        if (withBorder) {
            GradientDrawable border = new GradientDrawable();
            border.setStroke(1, tagView.getCurrentTextColor());
            tagView.setBackground(border);
        } else {
            tagView.setBackground(null);
        }
    }
}
