/*
 * Builds a title-less modal dialog whose content is a vertical ContentView with a title line above
 * a row of two buttons, and wires those buttons to reporting and dismissal. The constructor does
 * all the setup: it creates the Dialog, installs the content, sizes the window and attaches both
 * click listeners, so showDialog and dismissDialog only change visibility. Cancel reports through
 * AdReporter3 and then closes. Confirm closes first and then passes clickUrl, adData and
 * reportEnabled to CommonHelper.handleDialogConfirm.
 */
package com.vivo.mobilead.unified.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.util.ActivityUtils;
import com.vivo.mobilead.util.AdReporter3;
import com.vivo.mobilead.util.AdViewFactory;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DialogShowCallback;

public class ConfirmDialog {

    /**
     * Assigned only in the constructor, so the null checks in showDialog and dismissDialog pass
     * for any instance built through it.
     */
    private Dialog dialog;
    private ContentView contentView;
    /**
     * Used to build the views, and checked again by ActivityUtils before each show or dismiss.
     */
    private Context context;
    private AdData adData;
    private String clickUrl;
    private boolean reportEnabled;

    public ConfirmDialog(Context context, String content, String clickUrl, AdData adData, boolean reportEnabled) {
        this.context = context;
        this.clickUrl = clickUrl;
        this.reportEnabled = reportEnabled;
        this.adData = adData;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = new ContentView(context, content);
        dialog.setContentView(contentView);

        Window window = dialog.getWindow();
        // getWindow can return null, and then the dialog keeps its default window background and
        // size.
        if (window != null) {
            window.setBackgroundDrawable(AdViewFactory.createDialogBackground(context));
            WindowManager.LayoutParams wlp = window.getAttributes();
            if (wlp != null) {
                wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // Width is fixed at 328 dp converted to pixels for this screen, while height
                // follows the content.
                wlp.width = DensityUtils.dip2px(context, 328);
                window.setAttributes(wlp);
            }
        }
        // A touch outside the dialog does not close it, so the user has to press one of the
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        contentView.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported with the fixed argument 2 before the dialog closes.
                AdReporter3.reportDialogClick(adData, reportEnabled, 2);
                dismissDialog();
            }
        });

        contentView.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, so the dialog is already gone when handleDialogConfirm acts on
                // clickUrl.
                dismissDialog();
                CommonHelper.handleDialogConfirm(clickUrl, adData, reportEnabled);
            }
        });
    }

    /**
     * Dismisses only when ActivityUtils.isContextValid accepts the context, otherwise the dialog
     * stays open.
     */
    public void dismissDialog() {
        if (dialog != null) {
            if (ActivityUtils.isContextValid(context)) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Shows only when the dialog is not already visible and the context is non-null. The actual
     * show call runs inside the callback, and ActivityUtils.showDialogSafely decides whether to
     * invoke it.
     */
    public void showDialog() {
        if (dialog != null) {
            if (!dialog.isShowing()) {
                if (null != context) {
                    ActivityUtils.showDialogSafely(new DialogShowCallback() {
                        @Override
                        public void show() {
                            dialog.show();
                        }
                    }, context);
                }
            }
        }
    }

    /**
     * Content of the dialog, stacked top to bottom: the title, then a button row of cancel, a thin
     * divider and confirm.
     */
    public static class ContentView extends LinearLayout {

        private String title;
        private TextView titleView;
        private LinearLayout buttonRow;
        private TextView cancelButton;
        private TextView confirmButton;

        /**
         * This constructor and the three-argument one never call initViews, so the buttons stay
         * null and both listener setters do nothing.
         */
        public ContentView(Context context) {
            this(context, null, 0);
        }

        public ContentView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public ContentView(Context context, String title) {
            this(context);
            // An empty or null title is replaced by a fixed decrypted string. Otherwise the title
            // is substituted into a decrypted format string.
            this.title = TextUtils.isEmpty(title) ? HexDecryptUtils.decrypt(new byte[]{}, 67) : String.format(HexDecryptUtils.decrypt(new byte[]{}, 239), title);
            initViews(context);
        }

        private void initViews(Context context) {
            setOrientation(VERTICAL);
            setBackgroundColor(Color.WHITE);
            titleView = new TextView(context);
            buttonRow = new LinearLayout(context);
            buttonRow.setOrientation(HORIZONTAL);
            cancelButton = new TextView(context);
            confirmButton = new TextView(context);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            titleView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 92)));
            titleView.setIncludeFontPadding(false);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            int margin = DensityUtils.dip2px(context, 26.67f);
            titleView.setPadding(margin, DensityUtils.dip2px(context, 32f), margin,
                    DensityUtils.dip2px(context, 20f));
            titleView.setGravity(Gravity.CENTER);
            titleView.setText(title);
            titleView.setMaxLines(2);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            addView(titleView);
            addView(buttonRow);
            // Both buttons share these params, and weight 1 on each splits the row width equally
            // around the divider.
            LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bp.weight = 1.0f;
            int buttonPadding = DensityUtils.dip2px(context, 17.3f);
            cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            cancelButton.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 55)));
            cancelButton.setIncludeFontPadding(false);
            cancelButton.setText(HexDecryptUtils.decrypt(new byte[]{}, 131));
            cancelButton.setGravity(Gravity.CENTER);
            cancelButton.setPadding(0, buttonPadding, 0, buttonPadding);
            buttonRow.addView(cancelButton, bp);

            // Divider 1 dp wide and 20 dp tall, pinned to the bottom of the row with a 16 dp
            // bottom margin.
            View view = new View(context);
            view.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 198)));
            LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1f),
                    DensityUtils.dip2px(context, 20f));
            vp.gravity = Gravity.BOTTOM;
            vp.bottomMargin = DensityUtils.dip2px(context, 16f);
            buttonRow.addView(view, vp);
            confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            confirmButton.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 102)));
            confirmButton.setIncludeFontPadding(false);
            confirmButton.setText(Base64DecryptUtils.decrypt(new byte[]{}, 208));
            confirmButton.setGravity(Gravity.CENTER);
            confirmButton.setPadding(0, buttonPadding, 0, buttonPadding);
            buttonRow.addView(confirmButton, bp);
        }

        public void setCancelClickListener(OnClickListener listener) {
            if (null != cancelButton) {
                cancelButton.setOnClickListener(listener);
            }
        }

        public void setConfirmClickListener(OnClickListener listener) {
            if (null != confirmButton) {
                confirmButton.setOnClickListener(listener);
            }
        }

    }

}
