/*
 * Shows a popup anchored to the bottom of the screen that counts down a number of seconds and then
 * closes itself. CountdownPopup owns the PopupWindow and a one-second task posted through
 * ThreadUtils2. Each run of that task lowers the shared countdown field, passes the new value to
 * CountdownView.updateSeconds, and at zero calls CommonHelper.handleCountdownEnd and dismisses.
 * CountdownView builds its card in code: an icon, a title, a seconds line and a close button.
 * Through CountdownListener the view reports when it becomes shown or hidden, so the popup can
 * post or cancel the task. Closing with the button or hiding the view cancels the task and reports
 * to AdReporter3 with code 2.
 */
package com.vivo.mobilead.unified.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dialog.AdImageView;
import com.vivo.ad.endingcard.ShapeUtils;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.util.ActivityUtils;
import com.vivo.mobilead.util.AdReporter3;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.PopupUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils2;

public class CountdownPopup {
    private Context context;
    private PopupWindow popupWindow;
    private CountdownView contentView;
    private AdData adData;
    private String posId;
    private boolean reportEnabled;
    /**
     * Seconds left, shared by the constructor, the listener and countdownTask. It stays 5 unless a
     * positive seconds value is passed in.
     */
    private int countdown = 5;

    public CountdownPopup(Context c, String imageUrl, String title, String posId, int seconds, AdData adData, boolean reportEnabled) {
        this.context = c;
        this.posId = posId;
        this.reportEnabled = reportEnabled;
        this.adData = adData;
        // Zero or a negative value keeps the default of 5. CountdownView uses the same fallback
        // for its first label, so the first number shown matches the counter.
        if (seconds > 0) {
            this.countdown = seconds;
        }

        this.popupWindow = new PopupWindow(c);
        GradientDrawable background = new GradientDrawable();
        // Colour 0 is fully transparent, so only the content view's own rounded card is visible.
        background.setColor(0);
        popupWindow.setBackgroundDrawable(background);
        // In portrait the popup spans the full width. Otherwise its width is the value
        // DensityUtils.getScreenHeight returns for this context.
        if (DensityUtils.getOrientation(c) == Configuration.ORIENTATION_PORTRAIT) {
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            popupWindow.setWidth(DensityUtils.getScreenHeight(c));
        }
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.contentView = new CountdownView(c, imageUrl, title, seconds);
        popupWindow.setContentView(contentView);

        // The view calls show() when it becomes ready and shown, and onCountdownEnd() when it
        // becomes hidden. show() reposts the tick only while seconds remain. onCountdownEnd()
        // stops the ticks and reports with code 2.
        contentView.setListener(new CountdownListener() {
            @Override
            public void show() {
                if (countdown > 0) {
                    ThreadUtils2.postDelayed(countdownTask, 1000);
                }
            }

            @Override
            public void onCountdownEnd() {
                ThreadUtils2.removeCallbacks(countdownTask);
                AdReporter3.report(adData, reportEnabled, 2);
            }
        });

        // A manual close removes the pending tick before dismissing, so handleCountdownEnd does
        // not run afterwards. It reports code 2, the same as the hidden case.
        contentView.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThreadUtils2.removeCallbacks(countdownTask);
                AdReporter3.report(adData, reportEnabled, 2);
                dismiss();
            }
        });
    }

    /**
     * Runs once per second: it decrements the count, then either finishes or shows the new value
     * and reposts itself. Traced from 5: the ticks show 4, 3, 2 and 1. The fifth tick reaches 0,
     * calls handleCountdownEnd and dismisses, about five seconds after show().
     */
    private SafeRunnable countdownTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            countdown--;
            if (countdown <= 0) {
                ThreadUtils2.removeCallbacks(countdownTask);
                CommonHelper.handleCountdownEnd(posId, adData, reportEnabled);
                dismiss();
            } else {
                contentView.updateSeconds(countdown);
                ThreadUtils2.postDelayed(countdownTask, 1000);
            }
        }
    };

    /**
     * Does nothing when ActivityUtils.isContextValid rejects the context.
     */
    public void dismiss() {
        if (popupWindow != null && ActivityUtils.isContextValid(context)) {
            popupWindow.dismiss();
        }
    }

    /**
     * Only shows when the popup is not already showing. The context must be an Activity here,
     * because the cast throws otherwise. The first tick is posted here, one second after showing.
     */
    public void show() {
        if (popupWindow != null && !popupWindow.isShowing() && ActivityUtils.isContextValid(context)) {
            PopupUtils.showAtLocation((Activity) context, popupWindow, null, Gravity.BOTTOM, 0, 0);
            ThreadUtils2.postDelayed(countdownTask, 1000);
        }
    }

    public static class CountdownView extends FrameLayout {

        private LinearLayout container;
        private TextView countdownText;
        private TextView closeButton;
        private String title;
        /**
         * The initial seconds as text, used only while building the layout. Later values go
         * directly to updateSeconds.
         */
        private String seconds;
        private String imageUrl;

        private CountdownListener listener;
        /**
         * ready records whether the view was last seen shown, and visible records window
         * visibility. The content constructor sets both to true, and isReady() requires both.
         */
        private boolean ready = false;
        private boolean visible = false;

        /**
         * Before each draw, compares isReady() with isShown(). Only on a change does it store
         * isShown() into ready and notify, so the listener hears once per transition rather than
         * on every frame.
         */
        private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (isReady() != isShown()) {
                    ready = isShown();
                    notifyListener();
                }
                return true;
            }
        };

        public CountdownView(Context context) {
            this(context, null, 0);
        }

        /**
         * This constructor builds no children, so closeButton and countdownText stay null, and
         * setOnCloseClickListener and updateSeconds then do nothing.
         */
        public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public CountdownView(Context context, String imageUrl, String title, int countdown) {
            this(context);
            // A null or empty title uses fixed text. Otherwise the title is inserted into a format
            // string.
            this.title = TextUtils.isEmpty(title) ? HexDecryptUtils.decrypt(new byte[]{}, 202) : String.format(HexDecryptUtils.decrypt(new byte[]{}, 169), title);
            // Falls back to 5 for zero or negative values, as CountdownPopup does.
            this.seconds = countdown > 0 ? String.valueOf(countdown) : String.valueOf(5);
            this.imageUrl = imageUrl;
            buildLayout(context);
            this.ready = true;
            visible = true;

        }

        private void buildLayout(Context context) {
            setBackgroundColor(Color.TRANSPARENT);
            container = new LinearLayout(context);
            container.setOrientation(LinearLayout.HORIZONTAL);
            container.setGravity(Gravity.CENTER_VERTICAL);
            // A rounded card (radius 16 passed to ShapeUtils) with 16dp side and bottom margins,
            // so it sits away from the screen edge.
            container.setBackground(ShapeUtils.createRoundRect(context, 16, Base64DecryptUtils.decrypt(new byte[]{}, 159)));
            int margin = DensityUtils.dip2px(context, 16);
            LayoutParams contentContainerParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            contentContainerParams.leftMargin = contentContainerParams.rightMargin = contentContainerParams.bottomMargin = margin;
            container.setLayoutParams(contentContainerParams);
            int contentPadding = DensityUtils.dip2px(context, 15);
            container.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
            addView(container);

            // logo
            ImageView logoView = new AdImageView(context, DensityUtils.dip2px(context, 12));
            LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 46), DensityUtils.dip2px(context, 46));
            logoView.setLayoutParams(logoParams);
            // Uses a bitmap already held in ResourceCache for imageUrl. If none is cached, a
            // bundled drawable is shown instead; nothing is loaded here.
            Bitmap iconBitmap = ResourceCache.getInstance().getBitmap(imageUrl);
            if (iconBitmap != null) {
                logoView.setImageBitmap(iconBitmap);
            } else {
                logoView.setImageDrawable(BitmapUtils.getDrawable(context, Base64DecryptUtils.decrypt(new byte[]{}, 133)));
            }
            container.addView(logoView);


            LinearLayout countdownLayout = new LinearLayout(context);
            LinearLayout.LayoutParams countdownTextLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Weight 1 lets the text column take the space left between the 46dp logo and the
            // close button.
            countdownTextLayoutParams.weight = 1;
            countdownTextLayoutParams.leftMargin = countdownTextLayoutParams.rightMargin = DensityUtils.dip2px(context, 11);
            countdownLayout.setOrientation(LinearLayout.VERTICAL);
            container.addView(countdownLayout, countdownTextLayoutParams);

            // 提示文字
            TextView tipsText = new TextView(context);
            tipsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            tipsText.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 184)));
            tipsText.setIncludeFontPadding(false);
            tipsText.setText(title);
            tipsText.setPadding(0, 0, 0, DensityUtils.dip2px(context, 4));
            // The title is limited to two lines and ends with an ellipsis when cut.
            tipsText.setMaxLines(2);
            tipsText.setEllipsize(TextUtils.TruncateAt.END);
            countdownLayout.addView(tipsText);

            // 倒计时文字
            countdownText = new TextView(context);
            countdownText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            countdownText.setIncludeFontPadding(false);


            // Two colour spans split the label. The first span covers the seconds text plus one
            // more character, and the rest gets the second colour. For seconds "12", the first
            // span covers characters 0 to 3 (exclusive) and the second runs from 3 to the end.
            String secondsFormat = String.format(HexDecryptUtils.decrypt(new byte[]{}, 2), seconds);
            int length = secondsFormat.length();
            SpannableStringBuilder span = new SpannableStringBuilder(secondsFormat);
            span.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 181))), 0, seconds.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 116))), seconds.length() + 1, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            countdownText.setText(span);
            countdownLayout.addView(countdownText);

            // 关闭按钮
            closeButton = new TextView(context);

            int paddingVertical = DensityUtils.dip2px(context, 6.5F);
            int paddingHorizontal = DensityUtils.dip2px(context, 14);
            closeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            closeButton.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 247)));
            closeButton.setIncludeFontPadding(false);
            closeButton.setText(HexDecryptUtils.decrypt(new byte[]{}, 100));


            closeButton.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            closeButton.setBackground(ShapeUtils.createRoundRect(context, 13, Base64DecryptUtils.decrypt(new byte[]{}, 166)));
            container.addView(closeButton);
        }

        /**
         * Turns the current state into a callback: ready and visible means show(), and any other
         * state means onCountdownEnd(). With no listener set, the change is dropped.
         */
        private void notifyListener() {
            if (listener != null) {
                if (isReady()) {
                    listener.show();
                } else {
                    listener.onCountdownEnd();
                }
            }
        }

        /**
         * Rebuilds the label with the same two-span split as buildLayout, so the boundary moves
         * with the number of digits. For example, "10" colours its first three characters, while
         * "9" colours its first two.
         */
        public void updateSeconds(int seconds) {
            if (countdownText != null) {
                String secondsString = String.valueOf(seconds);
                String secondsFormat = String.format(HexDecryptUtils.decrypt(new byte[]{}, 156), secondsString);
                int length = secondsFormat.length();
                SpannableStringBuilder span = new SpannableStringBuilder(secondsFormat);
                span.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 249))), 0, secondsString.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                span.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 247))), secondsString.length() + 1, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                countdownText.setText(span);
            }
        }

        /**
         * A null listener is ignored and does not clear an earlier one.
         */
        public void setOnCloseClickListener(View.OnClickListener listener) {
            if (closeButton != null && listener != null) {
                closeButton.setOnClickListener(listener);
            }
        }

        public void setListener(CountdownListener listener) {
            this.listener = listener;
        }

        public boolean isReady() {
            return ready && visible;
        }

        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();
            // The pre-draw check runs only while the view is attached. It is removed on detach, so
            // the observer stops calling into the view.
            getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }

        @Override
        public void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }

        @Override
        public void onWindowVisibilityChanged(int visibility) {
            super.onWindowVisibilityChanged(visibility);
            // 0 is View.VISIBLE. Any other visibility counts as hidden and leads to onCountdownEnd
            // through notifyListener.
            boolean isVisible = visibility == 0;
            if (isVisible != visible) {
                visible = isVisible;
                notifyListener();
            }
        }
    }

    /**
     * Callbacks from CountdownView to its owner. show() fires when the view becomes ready and
     * shown, and onCountdownEnd() fires on any transition away from that state.
     */
    public interface CountdownListener {
        void show();

        void onCountdownEnd();
    }
}
