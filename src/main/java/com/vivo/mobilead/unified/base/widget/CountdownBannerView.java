/*
 * Shows a rounded card holding an icon, a countdown hint and a cancel button, and runs a
 * one-second countdown that starts the first time the view is about to draw after being attached.
 * onAttachedToWindow registers a pre-draw listener that removes itself and calls startCountdown.
 * Each tick rewrites the hint with the whole seconds left, and the end of the countdown notifies
 * CountdownFinishListener. setRunning pauses or resumes the timer and cancelCountdown stops and
 * drops it. The cancel button only forwards to CancelListener and does not touch the timer.
 */
package com.vivo.mobilead.unified.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dialog.AdImageView;
import com.vivo.ad.endingcard.ShapeUtils;
import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.CountdownTimer;
import com.vivo.mobilead.util.DensityUtils;

public class CountdownBannerView extends FrameLayout {

    private CountdownTimer countdownTimer;
    private TextView countdownText;
    private CancelListener cancelListener;
    private CountdownFinishListener countdownFinishListener;

    /**
     * Starts true because the countdown starts on its own, so the first effective setRunning call
     * is a pause.
     */
    private boolean running = true;

    private final String imageUrl;
    private final String accentText;
    private final int countdownSeconds;

    public CountdownBannerView(Context context, String imageUrl, String accentText, int seconds) {
        super(context);
        this.imageUrl = imageUrl;
        this.accentText = accentText;
        // A zero or negative count falls back to 5 seconds.
        this.countdownSeconds = seconds <= 0 ? 5 : seconds;
        initViews(context);
    }

    private void initViews(Context context) {

        //背景色
        setBackgroundColor(Color.TRANSPARENT);
        LinearLayout llBgLayout = new LinearLayout(context);
        // An elevation of 8 dp lifts the card, and the 16 dp side and bottom margins leave room
        // for its shadow.
        llBgLayout.setElevation(DensityUtils.dip2px(context, 8));
        llBgLayout.setOrientation(LinearLayout.HORIZONTAL);
        llBgLayout.setGravity(Gravity.CENTER_VERTICAL);
        llBgLayout.setBackground(ShapeUtils.createRoundRect(context, 16, HexDecryptUtils.decrypt(new byte[]{}, 189)));
        FrameLayout.LayoutParams llBgParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin16 = DensityUtils.dip2px(context, 16);
        llBgParams.leftMargin = margin16;
        llBgParams.rightMargin = margin16;
        llBgParams.bottomMargin = margin16;
        llBgLayout.setLayoutParams(llBgParams);
        int margin15 = DensityUtils.dip2px(context, 15);
        llBgLayout.setPadding(margin15, margin15, margin15, margin15);
        addView(llBgLayout);

        //图标
        AdImageView ivIcon = new AdImageView(context, DensityUtils.dip2px(context, 12));
        int iconSize = DensityUtils.dip2px(context, 46);
        ivIcon.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
        // Uses the bitmap cached for imageUrl, or a bundled drawable when the cache has no bitmap
        // for it.
        Bitmap iconBitmap = ResourceCache.getInstance().getBitmap(imageUrl);
        if (iconBitmap != null) {
            ivIcon.setImageBitmap(iconBitmap);
        } else {
            ivIcon.setImageDrawable(BitmapUtils.getDrawable(context, Base64DecryptUtils.decrypt(new byte[]{}, 85)));
        }
        llBgLayout.addView(ivIcon);

        //文字标题
        LinearLayout titleContainer = new LinearLayout(context);
        LinearLayout.LayoutParams titleContainerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the text take all the width left between the icon and the cancel button.
        titleContainerParams.weight = 1.0f;
        int margin11 = DensityUtils.dip2px(context, 11);
        titleContainerParams.leftMargin = margin11;
        titleContainerParams.rightMargin = margin11;
        titleContainer.setOrientation(LinearLayout.VERTICAL);
        llBgLayout.addView(titleContainer, titleContainerParams);
        countdownText = new TextView(context);
        countdownText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        countdownText.setIncludeFontPadding(false);
        countdownText.setPadding(0, 0, 0, DensityUtils.dip2px(context, 4f));
        countdownText.setMaxLines(2);
        countdownText.setEllipsize(TextUtils.TruncateAt.END);
        titleContainer.addView(countdownText);
        // Shows the full count, for example 5, before the timer exists.
        setCountdownTimeHint(countdownSeconds);

        //按钮
        TextView btnCancel = new TextView(context);
        int edgePadding = DensityUtils.dip2px(context, 6.5f);
        int buttonPadding = DensityUtils.dip2px(context, 14f);
        btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        btnCancel.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 127)));
        btnCancel.setIncludeFontPadding(false);
        btnCancel.setText(Base64DecryptUtils.decrypt(new byte[]{}, 35));
        btnCancel.setPadding(buttonPadding, edgePadding, buttonPadding, edgePadding);
        btnCancel.setBackground(ShapeUtils.createRoundRect(context, 13, Base64DecryptUtils.decrypt(new byte[]{}, 191)));
        //关闭事件
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
        llBgLayout.addView(btnCancel);
    }

    /**
     * Removes itself before starting, so it fires once per attach. Returning true lets that frame
     * draw.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            getViewTreeObserver().removeOnPreDrawListener(this);
            startCountdown();
            return true;
        }
    };

    /**
     * Reuses an existing timer. After cancelCountdown has cleared it, the next call builds a new
     * full-length timer.
     */
    private void startCountdown() {
        if (countdownTimer == null) {
            // Total length is countdownSeconds in milliseconds, with a tick every second. For
            // example, 5 seconds gives 5000 ms.
            countdownTimer = new CountdownTimer(countdownSeconds * 1000L, 1000L, new CountdownTimer.Listener() {
                @Override
                public void onFinish() {
                    if (countdownFinishListener != null) {
                        countdownFinishListener.onFinish();
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Rounds to the nearest second: 4600 ms gives (4600 + 500) / 1000 = 5, and
                    // 4400 ms gives 4.
                    setCountdownTimeHint((int) ((millisUntilFinished + 500) / 1000));
                }
            });
        }
        countdownTimer.start();
    }

    /**
     * The text is a decrypted prefix followed by either a fixed suffix or accentText between two
     * decrypted pieces, and numberText is substituted by String.format.
     */
    private void setCountdownTimeHint(int numberText) {
        if (countdownText != null) {
            String text = String.format(HexDecryptUtils.decrypt(new byte[]{}, 163) +
                    (TextUtils.isEmpty(accentText) ?
                    HexDecryptUtils.decrypt(new byte[]{}, 5) :
                    HexDecryptUtils.decrypt(new byte[]{}, 4) + accentText +
                    Base64DecryptUtils.decrypt(new byte[]{}, 116)), numberText);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // The first colour span covers the first (digit count + 1) characters and the second
            // covers the rest. For example, 5 colours indices 0 to 2, and 10 colours indices 0 to
            // 3.
            int numberEndIndex = String.valueOf(numberText).length() + 1;
            style.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 32))),
                    0, numberEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 215))),
                    numberEndIndex, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            countdownText.setText(style);
        }
    }

    /**
     * Clearing the field means a later setRunning(true) has nothing to resume, and only a new
     * pre-draw after reattaching builds a fresh timer.
     */
    public void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    public void setRunning(boolean running) {
        // Repeated calls with the same value do nothing, so pause and start are never sent twice
        // in a row.
        if (running == this.running) {
            return;
        }
        this.running = running;
        updateTimerState(running);
    }

    private void updateTimerState(boolean running) {
        // Resuming calls start on the existing timer. When no timer exists yet, only the flag
        // changes.
        if (running) {
            if (countdownTimer != null) {
                countdownTimer.start();
            }
        } else {
            if (countdownTimer != null) {
                countdownTimer.pause();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        // Registered on every attach, so detaching and reattaching triggers startCountdown again.
        viewTreeObserver.addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        // Removing the listener on detach keeps a view that is detached before its first draw from
        // starting the countdown.
        viewTreeObserver.removeOnPreDrawListener(preDrawListener);
    }

    public void setOnCancelClickListener(CancelListener listener) {
        cancelListener = listener;
    }

    public void setOnCountdownFinishListener(CountdownFinishListener listener) {
        countdownFinishListener = listener;
    }

    public interface CancelListener {
        void onCancel();
    }

    public interface CountdownFinishListener {
        void onFinish();
    }
}
