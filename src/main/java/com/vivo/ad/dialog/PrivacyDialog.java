/*
 * Builds and shows a rounded two-button dialog entirely in code. The constructor sets up a
 * transparent, full-screen window, then builds a vertical panel holding a title, a message and a
 * row with cancel and confirm buttons. Callers set the message and click listener with setContent,
 * and may call setAdInfo and setClickTag, before calling show. Cancel only dismisses; confirm
 * dismisses, forwards the click to the listener with the stored click tag copied into the model,
 * and reports the action. isShowAgain then tells the caller whether confirm closed the dialog, and
 * show routes the real display through ActivityUtils.showWithCallback.
 */
package com.vivo.ad.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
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
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.clicks.ViewPropertyClickView;
import com.vivo.mobilead.util.ActivityUtils;
import com.vivo.mobilead.util.AdReporter3;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DialogShowCallback;

/**
 * 带标题、消息和取消/确认两个按钮的圆角dialog
 */
public class PrivacyDialog extends Dialog {

    /**
     * Eight radii, an x and y pair for each corner as GradientDrawable.setCornerRadii expects, all
     * equal to cornerRadius so every corner rounds the same.
     */
    private float[] cornerRadii;
    /**
     * Field initializers run after the Dialog super constructor, so getContext is already usable
     * here.
     */
    private float cornerRadius = DensityUtils.dp2px(getContext(), 20);
    /**
     * Starts true and stays true after cancel, an outside touch or back; only the confirm button
     * sets it false.
     */
    private boolean showAgain = true;
    /**
     * Set through setContent and may stay null, in which case confirm still dismisses and reports
     * but forwards nothing.
     */
    private ADWidgetClickListener listener;
    private TextView messageView;
    /**
     * Kept for show, which passes it to ActivityUtils.showWithCallback.
     */
    private Context context;
    private String clickTag;
    private AdData adItem;
    private String adId;

    public PrivacyDialog(@NonNull Context context) {
        this(context, 0);
    }

    public PrivacyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // Must come before setContentView, because window features can no longer be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getWindow();
        // Zero decor padding lets the content panel reach the window edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setFitsSystemWindows(true);

        final WindowManager.LayoutParams wl = window.getAttributes();
        // Makes the status bar translucent and sets the window fullscreen, so the dialog window is
        // laid out full screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Filled before createContentView runs, because the panel background built there reads
        // this array.
        cornerRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                cornerRadius, cornerRadius, cornerRadius, cornerRadius};

        // A fully transparent window background, so only the rounded panel background is visible
        // and the area outside its corners is not filled.
        ColorDrawable colorDrawable = new ColorDrawable(0);
        window.setBackgroundDrawable(colorDrawable);
        setContentView(createContentView());
        window.setAttributes(wl);
        // Dismissing by an outside touch or back leaves showAgain as it was.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * Returns a GradientDrawable filled with the given colour and rounded with the given
     * per-corner radii.
     */
    private Drawable createRoundedBackground(int color, float[] cornerRadius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadii(cornerRadius);
        return gradientDrawable;
    }

    private LinearLayout createContentView() {
        LinearLayout contentPanel = new LinearLayout(getContext());
        contentPanel.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams contentLP = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contentPanel.setLayoutParams(contentLP);
        // This panel colour, and the title, button texts and button colours below, are supplied by
        // the decrypt utilities at runtime.
        int color = Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 18));
        contentPanel.setBackgroundDrawable(createRoundedBackground(color, cornerRadii));

        TextView titleText = new TextView(getContext());
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so all sizes passed this way are in dp.
        titleText.setTextSize(1, 16);
        titleText.setText(HexDecryptUtils.decrypt(new byte[]{}, 103));
        titleText.setGravity(Gravity.CENTER_HORIZONTAL);
        titleText.setTextColor(-15264234);
        int margin_horizontal = DensityUtils.dip2px(getContext(), 28f);
        LinearLayout.LayoutParams titleLP = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLP.gravity = Gravity.CENTER_HORIZONTAL;
        titleLP.topMargin = DensityUtils.dip2px(getContext(), 40f);
        titleLP.leftMargin = margin_horizontal;
        titleLP.rightMargin = margin_horizontal;
        contentPanel.addView(titleText, titleLP);

        messageView = new TextView(getContext());
        messageView.setTextColor(Color.BLACK);
        messageView.setTextSize(1, 14);
        // Longer messages are cut at five lines, which keeps the dialog height bounded.
        messageView.setMaxLines(5);
        LinearLayout.LayoutParams messageLP = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageLP.gravity = Gravity.CENTER_HORIZONTAL;
        messageLP.leftMargin = margin_horizontal;
        messageLP.rightMargin = margin_horizontal;
        // Reuses the 28dp horizontal margin as the gap above the message.
        messageLP.topMargin = margin_horizontal;

        contentPanel.addView(messageView, messageLP);
        LinearLayout actionPanel = new LinearLayout(getContext());
        actionPanel.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancelButton = new TextView(getContext());
        cancelButton.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 201)));
        cancelButton.setTextSize(1, 16);
        cancelButton.setText(Base64DecryptUtils.decrypt(new byte[]{}, 153));
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setIncludeFontPadding(false);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel neither calls the listener nor reports anything.
                showAgain = true;
                dismiss();
            }
        });

        // This view delivers clicks together with an AdModel, which reaches the listener after the
        // click tag is copied into it.
        ViewPropertyClickView confirmButton = new ViewPropertyClickView(getContext());
        confirmButton.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 180)));
        confirmButton.setTextSize(1, 16);
        confirmButton.setText(HexDecryptUtils.decrypt(new byte[]{}, 101));
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setIncludeFontPadding(false);
        confirmButton.setOnADWidgetClickListener(new ADWidgetClickListener() {
            @Override
            public void onClick(View view, AdModel model) {
                // Cleared before dismiss, so code reacting to the dismissal already sees
                // isShowAgain return false.
                showAgain = false;
                dismiss();
                if (listener != null) {
                    // Marks the clicked view with this tag key and value before it is handed to
                    // the listener.
                    view.setTag(538120240, Integer.valueOf(538120240));
                    if (model != null) {
                        model.setClickTag(clickTag);
                    }
                    listener.onClick(view, model);
                }
                // Runs whether or not a listener is set, using whatever setAdInfo stored; both
                // values are null until that is called.
                AdReporter3.report(adItem, adId, 4, 1);
            }
        });
        int bottomMargin = DensityUtils.dip2px(getContext(), 16f);
        int btnHeight = DensityUtils.dip2px(getContext(), 46);

        LinearLayout.LayoutParams cancelLP = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Equal 0.5 weights split the row width evenly, and the 10dp margins on the facing sides
        // leave a 20dp gap between the buttons.
        cancelLP.weight = 0.5f;
        cancelLP.rightMargin = DensityUtils.dip2px(getContext(), 10f);

        LinearLayout.LayoutParams confirmLP = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        confirmLP.weight = 0.5f;
        confirmLP.leftMargin = DensityUtils.dip2px(getContext(), 10f);

        actionPanel.addView(cancelButton, cancelLP);
        actionPanel.addView(confirmButton, confirmLP);

        LinearLayout.LayoutParams actionLP = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, btnHeight);
        // In the vertical panel this weight gives the button row any leftover height beyond its
        // 46dp.
        actionLP.weight = 1f;
        actionLP.topMargin = DensityUtils.dip2px(getContext(), 32);
        actionLP.bottomMargin = bottomMargin;
        actionLP.leftMargin = margin_horizontal;
        actionLP.rightMargin = margin_horizontal;
        contentPanel.addView(actionPanel, actionLP);

        return contentPanel;
    }

    public void setAdInfo(AdData adItem, String adId) {
        this.adItem = adItem;
        this.adId = adId;
    }

    public void setClickTag(String clickTag) {
        this.clickTag = clickTag;
    }

    /**
     * The message view exists from the constructor on, so the text is applied whenever this is
     * called after construction.
     */
    public void setContent(String message, ADWidgetClickListener listener) {
        if (messageView != null) {
            messageView.setText(message);
        }
        this.listener = listener;
    }

    /**
     * Read after dismissal: false means the confirm button closed the dialog, true means anything
     * else did.
     */
    public boolean isShowAgain() {
        return showAgain;
    }

    @Override
    public void show() {
        // A call made while the dialog is already visible is ignored.
        if (!this.isShowing()) {
            ActivityUtils.showWithCallback(new DialogShowCallback() {
                @Override
                public void show() {
                    superShow();
                }
            }, context);
        }
    }

    /**
     * Calls Dialog.show directly; calling show from the callback would re-enter the override and
     * the helper again.
     */
    private void superShow() {
        super.show();
    }

}
