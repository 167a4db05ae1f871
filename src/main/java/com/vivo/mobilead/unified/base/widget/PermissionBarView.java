/*
 * Builds a one-row horizontal ad disclosure strip: a single-line name label followed by three
 * underlined link labels, separated by thin divider views. Construction creates and orders the
 * children once. bind then stores the ad data and source, colors the children and fills the name
 * from the ad's policy info, or hides the whole row when AdSourceUtils reports no app info. Each
 * link click goes through onLinkClicked to showPermissionDialog, which opens an AdDetailDialog on
 * the tab chosen by that link, so bind should run before any click. applyLightStyle,
 * applyLargeLayout and applyCompactLayout restyle the already-built children afterwards.
 */
package com.vivo.mobilead.unified.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dialog.AdDetailDialog;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdAppInfo2;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import ad.util.ContextUtils;
import com.vivo.mobilead.util.AdSourceUtils;
import com.vivo.mobilead.util.DensityUtils;

public class PermissionBarView extends LinearLayout {
    private TextView nameText;
    private TextView firstLinkText;
    private TextView secondLinkText;
    private TextView thirdLinkText;
    private View firstDivider;
    private View secondDivider;
    private View thirdDivider;
    /**
     * Ad data and source kept by bind; both are handed to every AdDetailDialog opened from a link,
     * and before the first bind both are null.
     */
    private AdData adModel;
    private String source;
    /**
     * Listener attached to each dialog at click time; it is whatever setPermissionDialogListener
     * last stored.
     */
    private AdDetailDialog.DialogListener permissionDialogListener;

    public PermissionBarView(Context context) {
        this(context, null);
    }

    public PermissionBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so all children exist before bind or any style method runs.
     */
    public PermissionBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        initViews(context);
    }

    private void initViews(Context context) {
        nameText = new TextView(context);
        firstLinkText = new TextView(context);
        secondLinkText = new TextView(context);
        thirdLinkText = new TextView(context);

        nameText.setIncludeFontPadding(false);
        firstLinkText.setIncludeFontPadding(false);
        secondLinkText.setIncludeFontPadding(false);
        thirdLinkText.setIncludeFontPadding(false);

        // The name is held to one line and 20 ems, ending in an ellipsis; bind lowers the cap to
        // 12 ems when the row is not full width.
        nameText.setMaxLines(1);
        nameText.setMaxEms(20);

        nameText.setEllipsize(TextUtils.TruncateAt.END);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        firstLinkText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        secondLinkText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        thirdLinkText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        firstLinkText.setPaintFlags(firstLinkText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        secondLinkText.setPaintFlags(secondLinkText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        thirdLinkText.setPaintFlags(thirdLinkText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Link labels are set once here; bind only changes their colors.
        firstLinkText.setText(HexDecryptUtils.decrypt(new byte[]{}, 252));
        secondLinkText.setText(HexDecryptUtils.decrypt(new byte[]{}, 108));
        thirdLinkText.setText(HexDecryptUtils.decrypt(new byte[]{}, 223));

        firstDivider = new View(context);
        secondDivider = new View(context);
        thirdDivider = new View(context);

        // This one LayoutParams object is shared by all three dividers, giving each a 1dip by
        // 10dip bar with 5dip on both sides, so each divider takes 11dip of width; editing it
        // later changes every divider at once.
        LayoutParams dividerParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        dividerParams.height = DensityUtils.dip2px(context, 10);
        dividerParams.width = DensityUtils.dip2px(context, 1);
        dividerParams.leftMargin = DensityUtils.dip2px(context, 5);
        dividerParams.rightMargin = DensityUtils.dip2px(context, 5);

        // On-screen order is name, divider, secondLinkText, divider, firstLinkText, divider,
        // thirdLinkText, so the links read left to right as tabs 0, 1 and 2.
        addView(nameText);
        addView(firstDivider, dividerParams);
        addView(secondLinkText);
        addView(secondDivider, dividerParams);
        addView(firstLinkText);
        addView(thirdDivider, dividerParams);
        addView(thirdLinkText);

        bindClickListeners();
    }

    /**
     * Each link passes its tab index: firstLinkText 1, secondLinkText 0, thirdLinkText 2, matching
     * their on-screen order rather than their field names.
     */
    private void bindClickListeners() {
        firstLinkText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLinkClicked(PermissionBarView.this, 1);
            }
        });

        secondLinkText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLinkClicked(PermissionBarView.this, 0);
            }
        });

        thirdLinkText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLinkClicked(PermissionBarView.this, 2);
            }
        });
    }

    /**
     * Returns early without policy info; otherwise the name label shows the developer name, and
     * any exception while reading it leaves the previous text in place.
     */
    private void updateContent(AdData adModel, String source) {
        if (adModel == null || adModel.getPolicy() == null) {
            return;
        }
        try {
            AdAppInfo2 nativeInfo = adModel.getPolicy();
            nameText.setText(nativeInfo.getDeveloperName());
        } catch (Exception e) {
        }
    }

    /**
     * With app info available, all seven children get their colors and the name is filled;
     * otherwise the row is set GONE and nothing else changes. fullWidth false narrows the name to
     * 12 ems, while true leaves whatever cap the name already has.
     */
    public void bind(AdData adModel, boolean fullWidth, String source) {
        this.adModel = adModel;
        this.source = source;
        if (AdSourceUtils.isAppInfoAvailable(adModel)) {
            nameText.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 115)));
            firstLinkText.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 170)));
            secondLinkText.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 223)));
            thirdLinkText.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 118)));
            firstDivider.setBackgroundColor(Color.parseColor(Base64DecryptUtils
                .decrypt(new byte[]{}, 171)));
            secondDivider.setBackgroundColor(Color.parseColor(Base64DecryptUtils
                .decrypt(new byte[]{}, 122)));
            thirdDivider.setBackgroundColor(Color.parseColor(HexDecryptUtils
                .decrypt(new byte[]{}, 192)));

            if (!fullWidth) {
                nameText.setMaxEms(12);
            }

            updateContent(adModel, source);
        } else {
            setVisibility(View.GONE);
        }
    }

    /** White texts and dividers, for the row over a dark background. */
    public void applyLightStyle(AdData adModel, String source) {
        // A row hidden by bind is left untouched.
        if (getVisibility() == View.GONE) {
            return;
        }
        // Children are told apart by type only: every TextView gets white text, and every other
        // child, here the three dividers, gets a white background.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(Color.WHITE);
            } else {
                child.setBackgroundColor(Color.WHITE);
            }
        }
    }

    /**
     * Large and compact layouts differ only in text size, 11dip versus the 9dip set at
     * construction; divider size and margins stay as they are.
     */
    public void applyLargeLayout() {
        setTextSize(11);
    }

    public void applyCompactLayout() {
        setTextSize(9);
    }

    private void setTextSize(int sizeDip) {
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDip);
        firstLinkText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDip);
        secondLinkText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDip);
        thirdLinkText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDip);
    }

    /**
     * Static entry point that the link listeners call with the tab index to open.
     */
    public static void onLinkClicked(PermissionBarView view, int index) {
        view.showPermissionDialog(index);
    }

    /**
     * A new AdDetailDialog is built per click from the stored ad data and source, on the Activity
     * that ContextUtils.findActivity returns for this view's context, then opened at the given
     * tab.
     */
    private void showPermissionDialog(int index) {
        AdDetailDialog dialog = new AdDetailDialog(ContextUtils.findActivity(getContext()), adModel, source);
        dialog.setDialogListener(permissionDialogListener);
        if (!dialog.isShowing()) {
            dialog.showAtTab(index);
        }
    }

    /**
     * Takes effect for dialogs opened after this call, because the listener is read at each click.
     */
    public void setPermissionDialogListener(AdDetailDialog.DialogListener listener) {
        this.permissionDialogListener = listener;
    }
}
