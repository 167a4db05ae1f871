/*
 * Builds a two-row strip of small gray single-line labels: a top row of three texts taken from the
 * ad's strategy, and a bottom row of three underlined, clickable links. The constructor lays out
 * both rows through addTextItem, and bindData must then be called to store the ad and source and
 * fill in the text. Tapping a link records its position in selectedIndex (0, 1 or 2), reports the
 * click through AdReporter3 and opens an AdDetailDialog at that tab. The view's own onClick builds
 * an AdModel from inherited touch coordinates and forwards it to the ADWidgetClickListener held by
 * AdClickRow.
 */
package com.vivo.ad.endingcard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dialog.AdDetailDialog;
import com.vivo.ad.dialog.AdClickRow;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdNativeInfo;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import ad.util.ContextUtils;
import com.vivo.mobilead.util.AdReporter3;
import com.vivo.mobilead.util.AdViewFactory;
import com.vivo.mobilead.util.DensityUtils;

public class EndingCardFiveElementView extends AdClickRow implements S15View {
    private LinearLayout topRow;
    private TextView categoryView;
    private TextView versionView;
    private TextView downloadsView;
    private LinearLayout bottomRow;
    private TextView privacyPolicyView;
    private TextView permissionView;
    private TextView functionDescView;
    private AdData adData;
    private String source;
    private AdDetailDialog dialog;
    /**
     * Tab index that showDialog opens; it starts at 0 and keeps the value of the last link tapped,
     * because clickListener writes it just before calling showDialog.
     */
    private int selectedIndex;
    private String encryptedHexTextTwo = HexDecryptUtils.decrypt(new byte[]{}, 48);
    private String encryptedBase64Text = Base64DecryptUtils.decrypt(new byte[]{}, 100);
    private String encryptedBase64TextTwo = Base64DecryptUtils.decrypt(new byte[]{}, 189);
    /**
     * Shared by the three bottom links and told apart by view id, which is why each link gets a
     * generated id before this listener is attached to it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == EndingCardFiveElementView.this.privacyPolicyView.getId()) {
                EndingCardFiveElementView.this.selectedIndex = 0;
            } else if (id == EndingCardFiveElementView.this.permissionView.getId()) {
                EndingCardFiveElementView.this.selectedIndex = 1;
            } else if (id == EndingCardFiveElementView.this.functionDescView.getId()) {
                EndingCardFiveElementView.this.selectedIndex = 2;
            }

            // The click is reported before the dialog is built, so it is reported even when
            // showDialog returns early because no ad is bound yet.
            AdReporter3.reportFiveElementClick(EndingCardFiveElementView.this.adData, EndingCardFiveElementView.this.source);
            EndingCardFiveElementView.this.showDialog();
        }
    };

    /**
     * Stacks the two horizontal rows vertically, each wrapping its content and centered. Width
     * caps of 90, 180 and 90 dp keep the top labels from crowding each other, while the links pass
     * 0 and so get no cap.
     */
    public EndingCardFiveElementView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        topRow = new LinearLayout(context);
        topRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams topRowParams = new LinearLayout.LayoutParams(-2, -2);
        topRowParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(topRow, topRowParams);

        categoryView = new TextView(context);
        // Category and version get a trailing divider but downloads does not, so dividers only
        // appear between items, never after the last one.
        addTextItem(context, categoryView, 90, topRow, true, false);

        versionView = new TextView(context);
        addTextItem(context, versionView, 180, topRow, true, false);

        downloadsView = new TextView(context);
        addTextItem(context, downloadsView, 90, topRow, false, false);

        bottomRow = new LinearLayout(context);
        LinearLayout.LayoutParams bottomRowParams = new LinearLayout.LayoutParams(-2, -2);
        bottomRowParams.gravity = Gravity.CENTER_HORIZONTAL;
        bottomRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(bottomRow, bottomRowParams);

        privacyPolicyView = new TextView(context);
        privacyPolicyView.setId(AdViewFactory.generateViewId());
        privacyPolicyView.setOnClickListener(clickListener);
        // The bottom links follow the same pattern: dividers after the first two, underline on all
        // three, no width cap.
        addTextItem(context, privacyPolicyView, 0, bottomRow, true, true);

        permissionView = new TextView(context);
        permissionView.setId(AdViewFactory.generateViewId());
        permissionView.setOnClickListener(clickListener);
        addTextItem(context, permissionView, 0, bottomRow, true, true);

        functionDescView = new TextView(context);
        functionDescView.setId(AdViewFactory.generateViewId());
        functionDescView.setOnClickListener(clickListener);
        addTextItem(context, functionDescView, 0, bottomRow, false, true);
    }

    /**
     * Styles one label as a single line ellipsized at the end with 9 dp gray text, applies the
     * width cap only when maxWidthDp is above 0, then appends it to parent. With addDivider set, a
     * thin vertical bar is appended right after the label, so the caller decides which items get a
     * separator.
     */
    private void addTextItem(Context context, TextView textView, int maxWidthDp, LinearLayout parent, boolean addDivider, boolean underline) {
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        if (maxWidthDp > 0) {
            textView.setMaxWidth(DensityUtils.dip2px(context, maxWidthDp));
        }
        textView.setTextSize(1, 9);
        textView.setTextColor(Color.GRAY);
        if (underline) {
            // OR-ing in the flag keeps whatever paint flags the TextView already has.
            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        parent.addView(textView, new LinearLayout.LayoutParams(-2, -2));
        if (addDivider) {
            // The same 6 dp value serves as the divider's height and as its left and right
            // margins.
            int dp = DensityUtils.dp2px(context, 6);
            View divider = new View(context);
            divider.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 67)));
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1), dp);
            dividerParams.gravity = Gravity.CENTER;
            dividerParams.setMargins(dp, 0, dp, 0);
            parent.addView(divider, dividerParams);
        }
    }

    /**
     * Must run before any link is tapped, since showDialog does nothing while adData is null. When
     * the strategy is null the three top labels keep their previous text, but the link captions
     * are set either way.
     */
    public void bindData(AdData adData, String source) {
        this.adData = adData;
        this.source = source;
        AdNativeInfo nativeInfo = adData.getStrategy();
        if (nativeInfo != null) {
            categoryView.setText(nativeInfo.getCategory());
            versionView.setText(nativeInfo.getInstallUrl());
            downloadsView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 34) + nativeInfo.getAppSource());
        }
        privacyPolicyView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 164));
        permissionView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 134));
        functionDescView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 190));
    }

    /**
     * A new dialog is built on every tap, attached to the activity found from this view's context,
     * and opened at the tab chosen by the last link tapped.
     */
    private void showDialog() {
        if (this.adData == null) {
            return;
        }
        this.dialog = new AdDetailDialog(ContextUtils.findActivity(getContext()), this.adData, this.source);
        if (!this.dialog.isShowing()) {
            this.dialog.showAtTab(this.selectedIndex);
        }
    }

    /**
     * Forwarding is skipped when the inherited ADWidgetClickListener is null. The model carries
     * the inherited clickRawX/clickRawY and clickX/clickY values plus the area and jump results
     * NativeManager gives for the tapped view.
     */
    @Override
    public void onClick(View view) {
        AdModel model = AdModel.create(this.clickRawX, this.clickRawY, this.clickX, this.clickY, false, ((ClickConfig) null).clickType)
                .setArea(NativeManager.getInstance().getArea(view))
                .setJump(NativeManager.getInstance().handlerJump(view));
        ADWidgetClickListener listener = super.clickListener;
        if (listener != null) {
            listener.onClick(view, model);
        }
    }
}
