/*
 * Builds an ad call-to-action bar. bindAdInfo fills it with a left text column (tips, button text
 * and jump tips) and a right-hand animation view, whose Lottie composition is parsed off the UI
 * thread; later setters swap the shown texts. Touch coordinates from the last ACTION_UP are kept
 * in fields. On click they are packed with the tapped area, a jump value and the big card mode
 * into an AdModel and handed to the registered ADWidgetClickListener. The text setters do nothing
 * until bindAdInfo has created the views, and every size is multiplied by scale.
 */
package com.vivo.mobilead.unified.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dialog.AdNetworkHelper;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.lottie.LottieCompositionFactory;
import com.vivo.mobilead.lottie.LottieTask;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ViewClickInfo;
import com.vivo.mobilead.model.click.ClickData;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.strings.BaseAdView2;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdTextUtil;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils2;

/**
 * Taps on the whole bar reach onClick, because the constructor registers the view as its own click
 * listener.
 */
public class AdActionView extends BaseAdView2 implements View.OnClickListener {

    private AdData adInfo;
    private AdNetworkHelper lottieView;
    /**
     * Local and raw screen coordinates of the last ACTION_UP, read by onClick; all stay 0 if no
     * touch has ended on this view yet.
     */
    private int touchX = 0;
    private int touchY = 0;
    private int touchRawX = 0;
    private int touchRawY = 0;
    private TextView buttonTextView;
    private TextView tipsView;
    private TextView jumpTipsView;
    private ADWidgetClickListener widgetClickListener;
    private final Context mContext;
    /**
     * Factor applied to every dip and sp size in the layout.
     */
    private float scale = 1f;

    /**
     * Picks a fixed jump code in onClick: 1, 2 and 3 map to 1002, 1003 and 1004. Any other value,
     * including the default 0, keeps the code from NativeManager.
     */
    private int bigCardMode = 0;

    public AdActionView(Context context) {
        this(context,  1f);
    }

    public AdActionView(Context context, float scale) {
        super(context);
        new ViewClickInfo();
        mContext = context;
        setOnClickListener(this);
        // A scale of 0 or below falls back to 1 so sizes never collapse or flip sign; a scale of
        // 0.5 halves the 14dp left margin to 7dp.
        this.scale = scale <= 0f ? 1f : scale;
    }

    /**
     * Modes 1 and 2 share one label, 3 and 4 another, and 5 a third. Any other mode returns the
     * empty string, which setCommonActionText treats as having no label.
     */
    private String actionText(int mode) {
        String text = "";
        switch (mode) {
            case 1:
            case 2:
                text = Base64DecryptUtils.decrypt(new byte[]{}, 179);
                break;
            case 3:
            case 4:
                text = Base64DecryptUtils.decrypt(new byte[]{}, 178);
                break;
            case 5:
                text = Base64DecryptUtils.decrypt(new byte[]{}, 72);
                break;
        }
        return text;
    }

    /**
     * Opens and parses the animation JSON on a worker thread, then passes the resulting task to
     * lottieView on the UI thread, since views may only be changed there. It relies on lottieView
     * already existing, which bindAdInfo ensures by creating it first.
     */
    private void loadAnimation() {
        SafeRunnable animRunnable = new SafeRunnable() {
            @Override
            public void safelyRun() {
                final String loadUrl = Base64DecryptUtils.decrypt(new byte[]{}, 154);
                final LottieTask cache = LottieCompositionFactory.fromJsonInputStream(BitmapUtils.openStream(mContext, loadUrl), Base64DecryptUtils.decrypt(new byte[]{}, 23));
                ThreadUtils2.runOnUiThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        lottieView.setCompositionTask(cache);
                    }
                });
            }
        };
        ThreadUtils2.execute(animRunnable);

    }

    /**
     * Shows a counter in the button as prefix + count + suffix, with the prefix chosen by
     * isCountDown; count 5 gives prefix, "5", suffix. Does nothing before bindAdInfo.
     */
    public void setCountText(int count, boolean isCountDown) {
        if (buttonTextView != null) {
            String countStr = String.valueOf(count);
            String startStr = isCountDown ? HexDecryptUtils.decrypt(new byte[]{}, 123) : HexDecryptUtils.decrypt(new byte[]{}, 71);
            String endStr = HexDecryptUtils.decrypt(new byte[]{}, 190);
            buttonTextView.setText(startStr + countStr + endStr);
        }
    }

    /**
     * A null info is ignored and leaves the bar empty, so the text setters stay no-ops. Each view
     * gets a generated id so the RIGHT_OF, ALIGN_BASELINE and BELOW rules can refer to it.
     */
    public void bindAdInfo(AdData info) {
        if (info == null) {
            return;
        }
        adInfo = info;
        // Left column, centred vertically and inset 14dp times scale from the left edge.
        RelativeLayout container = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams textCp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textCp.addRule(RelativeLayout.CENTER_VERTICAL);
        textCp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textCp.setMargins(DensityUtils.dip2px(mContext, 14f * scale), 0, 0, 0);
        addView(container, textCp);

        tipsView = new TextView(mContext);
        tipsView.setId(generateViewId());
        tipsView.setTextColor(Color.BLACK);
        tipsView.setText(HexDecryptUtils.decrypt(new byte[]{}, 241));
        tipsView.setSingleLine();
        tipsView.setEllipsize(TextUtils.TruncateAt.END);
        // The ems caps keep the tips to 4 ems, the button to 8 and the jump tips to 7, each on one
        // line ending in an ellipsis when longer.
        tipsView.setMaxEms(4);
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f * scale);
        tipsView.setTypeface(Typeface.DEFAULT_BOLD);
        RelativeLayout.LayoutParams tipsCp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tipsCp.rightMargin = DensityUtils.dip2px(mContext, 10f * scale);
        container.addView(tipsView, tipsCp);

        buttonTextView = new TextView(mContext);
        buttonTextView.setId(generateViewId());
        buttonTextView.setText(AdInfoUtils.getButtonText(mContext, info));
        buttonTextView.setTextColor(0xFF0F77FF);
        buttonTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f * scale);
        buttonTextView.setTypeface(Typeface.DEFAULT_BOLD);
        buttonTextView.setSingleLine();
        buttonTextView.setEllipsize(TextUtils.TruncateAt.END);
        buttonTextView.setMaxEms(8);
        RelativeLayout.LayoutParams buttonCp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Placing the button right of the tips on a shared baseline keeps both labels reading as
        // one line.
        buttonCp.addRule(RelativeLayout.RIGHT_OF, tipsView.getId());
        buttonCp.addRule(RelativeLayout.ALIGN_BASELINE, tipsView.getId());
        container.addView(buttonTextView, buttonCp);

        jumpTipsView = new TextView(mContext);
        jumpTipsView.setId(generateViewId());
        jumpTipsView.setText(HexDecryptUtils.decrypt(new byte[]{}, 101));
        jumpTipsView.setTextColor(0xFF666666);
        jumpTipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f * scale);
        jumpTipsView.setSingleLine();
        jumpTipsView.setEllipsize(TextUtils.TruncateAt.END);
        jumpTipsView.setMaxEms(7);
        RelativeLayout.LayoutParams jumpTipsCp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        jumpTipsCp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Jump tips sit under the button but align to the container's left edge, so they start
        // under the tips text.
        jumpTipsCp.addRule(RelativeLayout.BELOW, buttonTextView.getId());
        jumpTipsCp.topMargin = DensityUtils.dip2px(mContext, 8f * scale);
        container.addView(jumpTipsView, jumpTipsCp);

        RelativeLayout animContainer = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams animContainerCp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        animContainerCp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        animContainerCp.addRule(RelativeLayout.CENTER_VERTICAL);
        // Square animation slot, 93dp times scale per side, pinned to the right and centred
        // vertically by its container.
        RelativeLayout.LayoutParams lottieCp = new RelativeLayout.LayoutParams(DensityUtils.dip2px(mContext, 93f * scale), DensityUtils.dip2px(mContext, 93f * scale));
        lottieCp.topMargin = DensityUtils.dip2px(mContext, 4f * scale);
        lottieCp.rightMargin = DensityUtils.dip2px(mContext, 6.67f * scale);

        lottieView = new AdNetworkHelper(mContext);
        animContainer.addView(lottieView, lottieCp);
        addView(animContainer, animContainerCp);
        // Called only after lottieView is attached, so the composition set later has a view to
        // land on.
        loadAnimation();
    }

    /**
     * Empty or null text falls back to a fixed default label. AdTextUtil.applyStyle then restyles
     * the button from type and adInfo, which the buttonTextView guard shows bindAdInfo has already
     * set.
     */
    public void setButtonTextAndReport(CharSequence textStr, int type) {
        if (buttonTextView != null){
            buttonTextView.setText(TextUtils.isEmpty(textStr) ? HexDecryptUtils.decrypt(new byte[]{}, 173) : textStr);
            AdTextUtil.applyStyle(mContext, type, adInfo, buttonTextView);
        }
    }

    public void setOnADWidgetClickListener(ADWidgetClickListener listener) {
        this.widgetClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (widgetClickListener != null) {
            setTag(9);
            AdModel adModel;
            try {
                // Builds the click model from the touch fields, click type 1, the tapped area and
                // NativeManager's jump value. Any Throwable while building falls back to a blank
                // AdModel, so the listener is still called.
                adModel = AdModel.create(touchRawX, touchRawY, touchX,
                        touchY, true, ((ClickData) null).info).setClickType(1).setRatio(-1.0).setRatio(-1.0).setArea(NativeManager.getInstance().getArea(v)).setJump(NativeManager.getInstance().handlerJump(v));

                if (bigCardMode == 1) {
                    adModel.setJump(1002);
                }else if (bigCardMode == 2){
                    adModel.setJump(1003);
                }else if (bigCardMode == 3){
                    adModel.setJump(1004);
                }

            } catch (Throwable e){
                adModel = new AdModel();
            }
            widgetClickListener.onClick(v, adModel);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are stored before super.onTouchEvent, which goes on to fire the click, so
        // onClick reads this gesture's values and not the previous one's. Returning super's result
        // keeps normal press and click handling.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Read only at click time, so it may be changed at any point before a tap.
     */
    public void setBigCardMode(int mode) {
        bigCardMode = mode;
    }

    /**
     * Unlike setButtonTextAndReport, this changes only the text and leaves the style as it is.
     */
    public void setButtonText(String text) {
        if (buttonTextView != null){
            buttonTextView.setText(TextUtils.isEmpty(text) ? Base64DecryptUtils.decrypt(new byte[]{}, 40) : text);
        }
    }

    /**
     * Hides the tips and widens the button to 20 ems so a longer styled reward text fits on its
     * single line.
     */
    public void setButtonTextReward(SpannableStringBuilder spanText) {
        if (tipsView != null){
            tipsView.setVisibility(GONE);
        }
        if (buttonTextView != null){
            buttonTextView.setMaxEms(20);
            buttonTextView.setText(TextUtils.isEmpty(spanText) ? HexDecryptUtils.decrypt(new byte[]{}, 96) : spanText);
        }
    }

    public void setClickTips(String text) {
        if (tipsView != null){
            tipsView.setText(TextUtils.isEmpty(text) ? HexDecryptUtils.decrypt(new byte[]{}, 233) : text);
        }
    }

    /**
     * An empty label from actionText shows the tips again, uses a fallback text and keeps the
     * earlier ems cap. A known mode hides the tips and raises the cap to 10 ems. Relies on
     * tipsView, which bindAdInfo creates alongside buttonTextView.
     */
    public void setCommonActionText(int type) {
        if (buttonTextView != null) {
            String actionText = actionText(type);
            if (TextUtils.isEmpty(actionText)) {
                tipsView.setVisibility(VISIBLE);
                actionText = HexDecryptUtils.decrypt(new byte[]{}, 4);
            } else {
                buttonTextView.setMaxEms(10);
                tipsView.setVisibility(GONE);
            }
            buttonTextView.setText(actionText);
        }
    }

    /**
     * Empty or null text falls back to a fixed default label; the call is ignored before
     * bindAdInfo.
     */
    public void setJumpTips(String text) {
        if (jumpTipsView != null){
            jumpTipsView.setText(TextUtils.isEmpty(text) ? Base64DecryptUtils.decrypt(new byte[]{}, 73) : text);
        }
    }
}
