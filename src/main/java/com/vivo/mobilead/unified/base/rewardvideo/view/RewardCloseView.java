package com.vivo.mobilead.unified.base.rewardvideo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.mobilead.util.DensityUtils;

/** The close button of a reward layer, at the layer's top right. */
public class RewardCloseView extends TextView {

    public RewardCloseView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(12);
        int padding = DensityUtils.dp2px(context, 8);
        setPadding(padding, padding / 2, padding, padding / 2);
        setText("X");
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#66000000"));
        bg.setCornerRadius(DensityUtils.dp2px(context, 12));
        setBackground(bg);
    }

    /** Moves the button to topOffset px below the top of its parent. */
    public void setTopOffset(Context context, int topOffset) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
            layoutParams.topMargin = topOffset;
            layoutParams.rightMargin = DensityUtils.dp2px(context, 10);
            setLayoutParams(layoutParams);
        }
    }

    /** The background shown while the reward is pending; null keeps the plain one. */
    public void setRewardCloseBg(Drawable drawable) {
        if (drawable != null) {
            setBackground(drawable);
        }
    }

    /** Text, text colour and background colour of the button; an empty value keeps what is there. */
    public void setStyle(String text, String textColor, String bgColor) {
        if (!TextUtils.isEmpty(text)) {
            setText(text);
        }
        if (!TextUtils.isEmpty(textColor)) {
            setTextColor(Color.parseColor(textColor));
        }
        if (!TextUtils.isEmpty(bgColor) && getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) getBackground()).setColor(Color.parseColor(bgColor));
        }
    }
}
