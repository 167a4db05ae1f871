/*
 * Shows a horizontal row of three small clickable labels whose texts and colours come from the
 * decrypt utilities. A click on a label stores its position as clickType (0, 1 or 2), reports the
 * click through AdReporter3 and opens ad detail. Preloaded ads open PrivacyPermissionActivity;
 * other ads open a new AdDetailDialog at the tab for that position. setAdInfo must be called
 * first, because nothing opens while no ad is set. The remaining public methods restyle all three
 * labels together, and setLinkStyle and setDividerVisible add separators between them.
 */
package com.vivo.ad.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.hw.wdps.vivo.R;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.adinterface.PluginResoures;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import ad.util.ContextUtils;
import com.vivo.mobilead.util.AdReporter3;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.dialogactivity.PrivacyPermissionActivity;

/**
 * 由三个可点击文字组成的view，点击后打开PrivacyPermissionActivity或PrivacyPermissionDialog
 */
public class PrivacyPermissionView extends LinearLayout {

    /**
     * Index of the last clicked label, passed on as the start position for the activity or the tab
     * for the dialog.
     */
    private int clickType;
    private AdData adItem;
    /**
     * Non-null default, so reporting and opening receive a string even before setAdInfo.
     */
    private String sourceId = "";
    private TextView leftView;
    private TextView middleView;
    private TextView rightView;
    /**
     * Holds the most recently opened dialog; each click on an ad that is not preloaded replaces it
     * with a new one.
     */
    private AdDetailDialog dialog;
    /**
     * Applied only to dialogs created after it is set, so it must be set before the click to take
     * effect.
     */
    private AdDetailDialog.DialogListener dialogListener;

    public PrivacyPermissionView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Only the one-argument constructor is public, so the view is always built with no attributes
     * and default style 0.
     */
    private PrivacyPermissionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private PrivacyPermissionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The labels and their click handlers exist once construction ends, so the setters can be
        // called right away.
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

        leftView = new TextView(getContext());
        middleView = new TextView(getContext());
        rightView = new TextView(getContext());

        leftView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 101)));
        leftView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 54));
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, giving 11dp text like the other two labels.
        leftView.setTextSize(1, 11);

        middleView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 140)));
        middleView.setText(HexDecryptUtils.decrypt(new byte[]{}, 144));
        middleView.setTextSize(1, 11);

        rightView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 162)));
        rightView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 27));
        rightView.setTextSize(1, 11);

        LinearLayout.LayoutParams leftLP = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftLP.gravity = Gravity.CENTER_VERTICAL;
        // 3.5dp margins on the facing sides put 7dp between neighbouring labels.
        leftLP.rightMargin = DensityUtils.dp2px(getContext(), 3.5f);

        LinearLayout.LayoutParams middleLP = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        middleLP.gravity = Gravity.CENTER_VERTICAL;
        middleLP.leftMargin = DensityUtils.dp2px(getContext(), 3.5f);
        middleLP.rightMargin = DensityUtils.dp2px(getContext(), 3.5f);

        LinearLayout.LayoutParams rightLP = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        middleLP.gravity = Gravity.CENTER_VERTICAL;
        rightLP.leftMargin = DensityUtils.dp2px(getContext(), 3.5f);

        // Children are left, middle and right at indexes 0 to 2, which the divider inserts in
        // setLinkStyle rely on.
        addView(leftView, leftLP);
        addView(middleView, middleLP);
        addView(rightView, rightLP);

        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three handlers differ only in this value: 0 for left, 1 for middle, 2 for
                // right.
                clickType = 0;
                // The click is reported even when adItem is null, before openPrivacyDialog returns
                // early.
                AdReporter3.reportClick(adItem, sourceId);
                PrivacyPermissionView.this.openPrivacyDialog();
            }
        });

        middleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clickType = 1;
                AdReporter3.reportClick(adItem, sourceId);
                PrivacyPermissionView.this.openPrivacyDialog();
            }
        });

        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clickType = 2;
                AdReporter3.reportClick(adItem, sourceId);
                PrivacyPermissionView.this.openPrivacyDialog();
            }
        });

        // Pads only the left side, by 7dp; the other sides stay zero.
        setPadding(DensityUtils.dp2px(getContext(), 7), 0, 0, 0);
    }


    /**
     * Must be called before clicks do anything, because openPrivacyDialog returns early while
     * adItem is null.
     */
    public void setAdInfo(AdData adItem, String sourceId) {
        this.adItem = adItem;
        this.sourceId = sourceId;
    }

    public void setDialogListener(AdDetailDialog.DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    private void openPrivacyDialog() {
        if (adItem == null) {
            return;
        }
        // Preloaded ads start the activity with only the context, ad, source and position, so
        // dialogListener is not used on this path.
        if(adItem.isPreloaded()){
            PrivacyPermissionActivity.start(getContext(),adItem,sourceId,clickType);
        } else {
            // The dialog is built on the activity that ContextUtils.findActivity resolves from
            // this view's context.
            dialog = new AdDetailDialog(ContextUtils.findActivity(getContext()), adItem, sourceId);
            if (dialogListener != null) {
                dialog.setDialogListener(dialogListener);
            }
            if (!dialog.isShowing()) {
                dialog.showAtTab(clickType);
            }
        }
    }

    /**
     * Applies the same shadow to each label that is not null.
     */
    public void setTextShadow(float radius, float dx, float dy, int shadowColor) {

        if (leftView != null) {
            leftView.setShadowLayer(radius, dx, dy, shadowColor);
        }

       if (middleView != null) {
            middleView.setShadowLayer(radius, dx, dy, shadowColor);
        }

        if (rightView != null) {
            rightView.setShadowLayer(radius, dx, dy, shadowColor);
        }
    }

    /**
     * 设置文字颜色、大小，并设置下划线
     */
    public void setLinkStyle(int font_color, int font_size) {
        // Each label gets font_color, a size in dp, an underlined paint and new layout params with
        // zero margins, which replace the 3.5dp spacing from initViews; the two 1x8dp divider
        // views with 4dp side margins then provide the spacing.
        if (leftView != null) {
            leftView.setTextColor((font_color));
            leftView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, font_size);
            TextPaint leftPaint = leftView.getPaint();
            leftPaint.setColor(font_color);
            leftPaint.setAntiAlias(true);
            leftPaint.setUnderlineText(true);
            leftPaint.setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
            LinearLayout.LayoutParams leftLP = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            leftLP.gravity = Gravity.CENTER_VERTICAL;
            leftLP.leftMargin = 0;
            leftLP.rightMargin = 0;
            leftView.setLayoutParams(leftLP);
        }
        Context context = getContext();
        View l_r_divider = new View(context);
        LinearLayout.LayoutParams lP = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1),
                DensityUtils.dip2px(context, 8));
        lP.leftMargin = DensityUtils.dip2px(context, 4);
        lP.rightMargin = DensityUtils.dip2px(context, 4);
        lP.gravity = Gravity.CENTER_VERTICAL;
        // The divider colour is supplied by the decrypt utility at runtime.
        l_r_divider.setBackgroundColor((Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 200))));
        // Inserted at index 1, between left at 0 and middle, so the children become left, divider,
        // middle, right.
        addView(l_r_divider, 1, lP);


        if (middleView != null) {
            middleView.setTextColor(font_color);
            middleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, font_size);
            TextPaint middlePaint = middleView.getPaint();
            middlePaint.setColor(font_color);
            middlePaint.setAntiAlias(true);
            middlePaint.setUnderlineText(true);
            middlePaint.setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
            LinearLayout.LayoutParams middleLP = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            middleLP.gravity = Gravity.CENTER_VERTICAL;
            middleLP.leftMargin = 0;
            middleLP.rightMargin = 0;
            middleView.setLayoutParams(middleLP);
        }
        View r_m_divider = new View(context);
        LinearLayout.LayoutParams rP = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1),
                DensityUtils.dip2px(context, 8));

        rP.leftMargin = DensityUtils.dip2px(context, 4);
        rP.rightMargin = DensityUtils.dip2px(context, 4);
        rP.gravity = Gravity.CENTER_VERTICAL;
        r_m_divider.setBackgroundColor((Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 246))));
        // With the first divider in place, index 3 falls between middle and right, giving left,
        // divider, middle, divider, right; each call inserts two more views at these indexes.
        addView(r_m_divider, 3, rP);
        if (rightView != null) {
            rightView.setTextColor(font_color);
            rightView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, font_size);
            TextPaint rightPaint = rightView.getPaint();
            rightPaint.setColor(font_color);
            rightPaint.setAntiAlias(true);
            rightPaint.setUnderlineText(true);
            rightPaint.setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
            LinearLayout.LayoutParams rightLP = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rightLP.gravity = Gravity.CENTER_VERTICAL;
            rightLP.leftMargin = 0;
            rightLP.rightMargin = 0;
            rightView.setLayoutParams(rightLP);
        }
    }

    /**
     * 设置文字颜色
     */
    public void setTextColor(int color) {
        // Changes only the text colour; the underline set on the paints by setLinkStyle stays as
        // it is.
        if (null != leftView) {
            leftView.setTextColor(color);
        }
        if (null != middleView) {
            middleView.setTextColor(color);
        }
        if (null != rightView) {
            rightView.setTextColor(color);
        }
    }

    public void setPrivacyAndPermissionFontSize(float fontSize) {
        // Gives every label that is not null fontSize in dp, the same as setTextSize.
        if(null!=leftView){
            leftView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,fontSize);
            }
        if(null!=middleView){
            middleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,fontSize);
             }
            if(null!=rightView){
                rightView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,fontSize);
             }
         }

    /**
     * 设置文字大小
     */
    public void setTextSize(float textSize){
        // Sizes are in dp, so 11 here matches the initial setTextSize(1, 11) in initViews.
        if(null!=leftView){
            leftView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSize);
        }
        if(null!=middleView){
            middleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSize);
        }
        if(null!=rightView){
            rightView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSize);
        }
    }

    /**
     * 设置子view之间的分割线是否可见
     */
    public void setDividerVisible(boolean isVisible) {
        // Uses LinearLayout's own divider drawing, which does not depend on the divider views
        // setLinkStyle inserts; with both in use, the drawable also appears between those views
        // and the labels.
        Drawable drawable = PluginResoures.getInstance().getDrawable(getContext(), R.drawable.ul2);
        setDividerDrawable(isVisible ? drawable : null);
        // SHOW_DIVIDER_MIDDLE draws only between children, never before the first child or after
        // the last.
        setShowDividers(isVisible ? LinearLayout.SHOW_DIVIDER_MIDDLE : LinearLayout.SHOW_DIVIDER_NONE);
    }
}
