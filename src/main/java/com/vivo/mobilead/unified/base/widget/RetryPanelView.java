/*
 * Builds a centred vertical column in code: an icon, a white title line and a white rounded retry
 * button. Every constructor ends in initLayout, which creates the three children and adds them in
 * that order, so the icon sits on top and the button at the bottom. Only the retry button's clicks
 * are exposed to callers, through setReryClickListener.
 */
package com.vivo.mobilead.unified.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.endingcard.ShapeUtils;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtils;

public class RetryPanelView extends LinearLayout {

    private ImageView iconView;
    private TextView titleView;
    private TextView retryView;

    public RetryPanelView(Context context) {
        this(context, null);
    }

    public RetryPanelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RetryPanelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);

        iconView = new ImageView(context);
        titleView = new TextView(context);
        retryView = new TextView(context);

        Bitmap icon = BitmapUtils.loadBitmap(context, HexDecryptUtils.decrypt(new byte[]{}, 153));
        iconView.setImageBitmap(icon);
        // The icon box is a fixed 65 by 70 dp, whatever size the loaded bitmap has.
        LayoutParams iconLp = new LayoutParams(
                DensityUtils.dip2px(context, 65f),
                DensityUtils.dip2px(context, 70f)
        );

        titleView.setText(HexDecryptUtils.decrypt(new byte[]{}, 46));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        titleView.setTextColor(Color.WHITE);
        LayoutParams titleLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gaps of 30 dp above the title and 20 dp above the button keep the three rows apart.
        titleLp.topMargin = DensityUtils.dip2px(context, 30f);

        retryView.setText(HexDecryptUtils.decrypt(new byte[]{}, 183));
        retryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        retryView.setTextColor(Color.WHITE);
        retryView.setBackground(ShapeUtils.createRoundRect(context, 20.67f, Base64DecryptUtils.decrypt(new byte[]{}, 152)));
        // The button has 12.67 dp of padding above and below and 69.71 dp left and right. Its
        // wrapped width is therefore the text width plus about 139 dp of padding.
        int pdt = DensityUtils.dip2px(context, 12.67f);
        int pdl = DensityUtils.dip2px(context, 69.71f);
        retryView.setPadding(pdl, pdt, pdl, pdt);
        LayoutParams retryLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        retryLp.topMargin = DensityUtils.dip2px(context, 20f);

        this.addView(iconView, iconLp);
        this.addView(titleView, titleLp);
        this.addView(retryView, retryLp);
    }

    public void setReryClickListener(OnClickListener retryClickListener) {
        // A later call replaces the listener set by an earlier one.
        if (retryView != null) {
            retryView.setOnClickListener(retryClickListener);
        }
    }

}
