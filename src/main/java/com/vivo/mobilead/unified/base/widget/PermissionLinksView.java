/*
 * Builds a vertically stacked ad disclosure block with two rows. The upper row holds the app name,
 * the developer name and a prefixed version label, split by dividers; the lower row holds three
 * underlined links, also split by dividers. Construction creates and wires all children once. bind
 * stores the ad data and source, then picks one of two color sets and fills the upper row from the
 * ad's policy info, or makes the block INVISIBLE when AdSourceUtils reports no app info. A link
 * click reaches showPermissionDialog through onLinkClicked and opens an AdDetailDialog at that
 * link's tab, using the data bind stored and the listener setDialogListener stored.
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

public class PermissionLinksView extends LinearLayout {
    private TextView nameText;
    private TextView descriptionText;
    private TextView companyText;
    private TextView firstLinkText;
    private TextView secondLinkText;
    private TextView thirdLinkText;
    private View firstDivider;
    private View secondDivider;
    private View thirdDivider;
    private View fourthDivider;
    /**
     * Set by bind and passed to every dialog opened from a link; before the first bind both are
     * null.
     */
    private AdData adModel;
    private String source;
    /**
     * Read at each click, so a later setDialogListener call affects only dialogs opened
     * afterwards.
     */
    private AdDetailDialog.DialogListener dialogListener;

    public PermissionLinksView(Context context) {
        this(context, null);
    }

    public PermissionLinksView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so both rows exist before bind is called.
     */
    public PermissionLinksView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        initViews(context);
    }

    private void initViews(Context context) {
        nameText = new TextView(context);
        descriptionText = new TextView(context);
        companyText = new TextView(context);
        firstLinkText = new TextView(context);
        secondLinkText = new TextView(context);
        thirdLinkText = new TextView(context);

        nameText.setIncludeFontPadding(false);
        descriptionText.setIncludeFontPadding(false);
        companyText.setIncludeFontPadding(false);
        // companyText and nameText are each held to one line at most 64dip wide, and
        // descriptionText to 136dip, all ending in an ellipsis. The upper row's text is therefore
        // at most 64 + 136 + 64 = 264dip, plus two 11dip divider slots, for 286dip.
        companyText.setMaxWidth(DensityUtils.dip2px(context, 64));
        companyText.setEllipsize(TextUtils.TruncateAt.END);
        companyText.setSingleLine();
        firstLinkText.setIncludeFontPadding(false);
        secondLinkText.setIncludeFontPadding(false);
        thirdLinkText.setIncludeFontPadding(false);

        nameText.setMaxLines(1);
        nameText.setMaxWidth(DensityUtils.dip2px(context, 64));
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        descriptionText.setMaxLines(1);
        descriptionText.setMaxWidth(DensityUtils.dip2px(context, 136));
        descriptionText.setEllipsize(TextUtils.TruncateAt.END);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        companyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        firstLinkText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        secondLinkText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        thirdLinkText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        firstLinkText.setPaintFlags(firstLinkText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        secondLinkText.setPaintFlags(secondLinkText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        thirdLinkText.setPaintFlags(thirdLinkText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Link labels are fixed here; bind changes only their colors.
        firstLinkText.setText(Base64DecryptUtils.decrypt(new byte[]{}, 37));
        secondLinkText.setText(Base64DecryptUtils.decrypt(new byte[]{}, 15));
        thirdLinkText.setText(Base64DecryptUtils.decrypt(new byte[]{}, 206));

        firstDivider = new View(context);
        secondDivider = new View(context);
        thirdDivider = new View(context);
        fourthDivider = new View(context);

        // Shared by all four dividers across both rows: a 1dip by 10dip bar with a 5dip margin on
        // each side, centred vertically against the text. Editing this object later changes every
        // divider.
        LayoutParams dividerParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        dividerParams.gravity = Gravity.CENTER_VERTICAL;
        dividerParams.height = DensityUtils.dip2px(context, 10);
        dividerParams.width = DensityUtils.dip2px(context, 1);
        dividerParams.leftMargin = DensityUtils.dip2px(context, 5);
        dividerParams.rightMargin = DensityUtils.dip2px(context, 5);

        // Upper row: nameText, divider, descriptionText, divider, companyText, stretched to the
        // block's width and centred.
        LinearLayout nameDescLayout = new LinearLayout(context);
        nameDescLayout.setGravity(Gravity.CENTER);
        nameDescLayout.setOrientation(HORIZONTAL);
        nameDescLayout.addView(nameText);
        nameDescLayout.addView(firstDivider, dividerParams);
        nameDescLayout.addView(descriptionText);
        nameDescLayout.addView(secondDivider, dividerParams);
        nameDescLayout.addView(companyText);
        addView(nameDescLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The lower row places secondLinkText first, then firstLinkText, then thirdLinkText, so
        // reading left to right the links open tabs 0, 1 and 2.
        LinearLayout linkLayout = new LinearLayout(context);
        linkLayout.setGravity(Gravity.CENTER);
        linkLayout.setOrientation(HORIZONTAL);
        linkLayout.addView(secondLinkText);
        linkLayout.addView(thirdDivider, dividerParams);
        linkLayout.addView(firstLinkText);
        linkLayout.addView(fourthDivider, dividerParams);
        linkLayout.addView(thirdLinkText);

        LayoutParams linkParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Adds a 5dip gap between the two rows.
        linkParams.topMargin = DensityUtils.dip2px(context, 5);
        addView(linkLayout, linkParams);

        // Tab indices passed per link: firstLinkText 1, secondLinkText 0, thirdLinkText 2.
        firstLinkText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLinkClicked(PermissionLinksView.this, 1);
            }
        });

        secondLinkText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLinkClicked(PermissionLinksView.this, 0);
            }
        });

        thirdLinkText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLinkClicked(PermissionLinksView.this, 2);
            }
        });
    }

    /**
     * Returns early without policy info. There is no try block here, so an exception while reading
     * the info propagates out of bind. The version text is appended directly after the decoded
     * prefix, with no separator added here.
     */
    private void updateContent(AdData adModel, String source) {
        if (adModel == null || adModel.getPolicy() == null) {
            return;
        }
        AdAppInfo2 nativeInfo = adModel.getPolicy();
        nameText.setText(nativeInfo.getAppName());
        descriptionText.setText(nativeInfo.getDeveloperName());
        companyText.setText(Base64DecryptUtils.decrypt(new byte[]{}, 220) + nativeInfo.getAppVersion());
    }

    /**
     * dimmedStyle true selects applyAlternateColors and false selects applyPrimaryColors; both
     * color all ten children and then call updateContent. Without app info the block becomes
     * INVISIBLE, so unlike a GONE view it still keeps its space in the parent layout.
     */
    public void bind(AdData adModel, boolean dimmedStyle, String source) {
        this.adModel = adModel;
        this.source = source;
        if (AdSourceUtils.isAppInfoAvailable(adModel)) {
            if (dimmedStyle) {
                applyAlternateColors(adModel, source);
            } else {
                applyPrimaryColors(adModel, source);
            }
        } else {
            setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets one color per child, each parsed by Color.parseColor from a decoded string; a string
     * parseColor cannot read throws IllegalArgumentException before updateContent runs.
     */
    private void applyPrimaryColors(AdData adModel, String source) {
        nameText.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 141)));
        descriptionText.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 232)));
        companyText.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 32)));
        firstLinkText.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 193)));
        secondLinkText.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 29)));
        thirdLinkText.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 219)));
        firstDivider.setBackgroundColor(Color.parseColor(Base64DecryptUtils
                .decrypt(new byte[]{}, 238)));
        secondDivider.setBackgroundColor(Color.parseColor(Base64DecryptUtils
                .decrypt(new byte[]{}, 71)));
        thirdDivider.setBackgroundColor(Color.parseColor(Base64DecryptUtils
                .decrypt(new byte[]{}, 217)));
        fourthDivider.setBackgroundColor(Color.parseColor(HexDecryptUtils
                .decrypt(new byte[]{}, 127)));
        updateContent(adModel, source);
    }

    /**
     * Colors each child the same way as applyPrimaryColors but with a second set of color strings,
     * and also ends in updateContent.
     */
    private void applyAlternateColors(AdData adModel, String source) {
        nameText.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 25)));
        descriptionText.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 105)));
        companyText.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 150)));
        firstLinkText.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 114)));
        secondLinkText.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 212)));
        thirdLinkText.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 222)));
        firstDivider.setBackgroundColor(Color.parseColor(HexDecryptUtils
                .decrypt(new byte[]{}, 57)));
        secondDivider.setBackgroundColor(Color.parseColor(Base64DecryptUtils
                .decrypt(new byte[]{}, 253)));
        thirdDivider.setBackgroundColor(Color.parseColor(Base64DecryptUtils
                .decrypt(new byte[]{}, 117)));
        fourthDivider.setBackgroundColor(Color.parseColor(Base64DecryptUtils
                .decrypt(new byte[]{}, 224)));
        updateContent(adModel, source);
    }

    /**
     * Static hop from the link listeners to the instance method, carrying the tab index.
     */
    public static void onLinkClicked(PermissionLinksView view, int index) {
        view.showPermissionDialog(index);
    }

    /**
     * Each click builds a fresh AdDetailDialog on the Activity that ContextUtils.findActivity
     * returns for this view's context, attaches the stored listener and opens it at the link's
     * tab.
     */
    private void showPermissionDialog(int index) {
        AdDetailDialog dialog = new AdDetailDialog(ContextUtils.findActivity(getContext()), adModel, source);
        dialog.setDialogListener(dialogListener);
        if (!dialog.isShowing()) {
            dialog.showAtTab(index);
        }
    }

    public void setDialogListener(AdDetailDialog.DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }
}
