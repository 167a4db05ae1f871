/*
 * Builds the shared parts of banner ad views and runs a timed web overlay on top of the host
 * activity. The layout helpers make a rounded info row with an optional close button, a row of
 * underlined links that open a detail dialog at a chosen tab, an info bar with rating and size
 * text, and a close button whose clicks go to closeListener. loadWebOverlay reads the dynamic
 * config, creates the web view and starts a one-second countdown on the main looper. When the
 * countdown reaches zero and the page has finished loading, the web view is shown in a full-screen
 * OverlayContainer. The web callbacks later dismiss the overlay, or turn web clicks into widget
 * clicks using the recorded touch bounds. bindAdData must run before the layout helpers, because
 * it fills the static pixel sizes they use.
 */
package com.vivo.mobilead.unified.base.view.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dialog.AdDetailDialog;
import com.vivo.ad.dialog.AdClickRow;
import com.vivo.ad.dialog.AdLineView;
import com.vivo.ad.dialog.RoundGifView;
import com.vivo.ad.model.AdConfig3;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdNativeInfo;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.ClickConfig;
import com.vivo.mobilead.model.AdModel3;
import com.vivo.mobilead.overlay.OverlayContainer;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.bridge.AdPlayController;
import ad.util.ContextUtils;
import com.vivo.mobilead.unified.base.clicks.AttrAdView;
import com.vivo.mobilead.unified.base.clicks.CallbackClickView;
import com.vivo.mobilead.unified.base.clicks.ClickListenerView;
import com.vivo.mobilead.unified.base.clicks.ScaledAttrClickView;
import com.vivo.mobilead.unified.base.clicks.SimpleAdView;
import com.vivo.mobilead.unified.base.view.web.layout.AdWebView;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.ActivityUtils;
import com.vivo.mobilead.util.AdReporter3;
import com.vivo.mobilead.util.AdSourceUtils;
import com.vivo.mobilead.util.AdViewFactory;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.imageload.ImageLoader2;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback2;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Abstract banner base that adds the overlay countdown and the shared layout builders to
 * BaseAdView; concrete subclasses arrange the pieces.
 */
public abstract class BannerAdView extends BaseAdView {

    /**
     * Pixel sizes are computed from the density field in bindAdData. They are static, so every
     * instance shares the values last computed, and they stay 0 until the first bindAdData call.
     */
    public static int dimenSpacing4;
    public static int dimenSpacing6;
    public static int dimenSpacing3;
    public static int dimenSpacing5;
    public static int dimenSpacing8;
    public static int dimenSpacing10;
    public static int dimenSpacing12;
    public static int dimenSpacing8Point67;
    public static int dimenSpacing13;
    public static int dimenSpacing14;
    public static int dimenSpacing37;
    public static int dimenSpacing44;
    public static int dimenSpacing50;
    public static int dimenSpacing53;
    public static int dimenSpacing60;
    public static int dimenSpacing66;
    public static int dimenSpacing71;
    public static int dimenSpacing98;
    public static int dimenSpacing100;
    public static int dimenSpacing144;
    public static int dimenSpacing212;
    public static int dimenSpacing783;
    /**
     * Tab index passed to AdDetailDialog.showAtTab; each of the three links sets it to 0, 1 or 2
     * just before opening the dialog.
     */
    private int dialogType;
    /**
     * Replaced with a new dialog on every showDownloadDialog call.
     */
    private AdDetailDialog downloadDialog;
    /**
     * Non-null only from a downloadable loadWebOverlay until dismissOverlay; the countdown,
     * destroy and dismissOverlay all use its null state to decide whether there is overlay work to
     * do.
     */
    public AdWebView adWebView;
    /**
     * Set true by onPageFinished; when the countdown ends, the overlay is shown only if this is
     * true, so a page still loading at that moment gets dismissed instead.
     */
    private boolean countdownActive;

    /**
     * True only when the dynamic config has status 1 and a non-empty title; it gates both the
     * countdown and the overlay.
     */
    public boolean downloadable;
    /**
     * Interval taken from the config in seconds; loadWebOverlay multiplies it by 1000 to seed the
     * millisecond countdown.
     */
    private int displayDuration;

    /**
     * Its view info is appended to the button component infos in getBtnCompntInfos.
     */
    public ScaledAttrClickView adInfoView;


    /**
     * Keeps the parent's corner shape and replaces only the fill colour.
     */
    @Override
    public GradientDrawable createRoundBackground(float[] radius) {
        GradientDrawable drawable = super.createRoundBackground(radius);
        drawable.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 180)));
        return drawable;
    }

    /**
     * Passes null radii, so buildRoundedLayout falls back to the default 4dp corners.
     */
    public LinearLayout buildLayout(AdData adData, AdParams adParams, boolean showCloseButton) {
        return buildRoundedLayout(adData, adParams, showCloseButton, null);
    }

    /**
     * Both branches end in buildAdInfoLayout: a null or empty radiusArray goes through
     * buildDefaultLayout, which supplies 4dp radii. The result sits in a horizontal row 15dp high,
     * and a close button is appended when requested.
     */
    public LinearLayout buildRoundedLayout(AdData adData, AdParams adParams, boolean showCloseButton, float[] radiusArray) {
        LinearLayout rootLayout = new LinearLayout(getContext());
        rootLayout.setOrientation(LinearLayout.HORIZONTAL);
        rootLayout.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context, 15));
        rootParams.gravity = Gravity.CENTER;

        LinearLayout layout;
        if (radiusArray == null || radiusArray.length == 0) {
            layout = buildDefaultLayout(adData, adParams);
        } else {
            layout = buildAdInfoLayout(adData, adParams, radiusArray);
        }

        rootLayout.addView(layout, rootParams);

        if (showCloseButton) {
            // The margins scale with density; with density 1 the close button gets 7dp before it
            // and 13.67dp after it.
            int start = DensityUtils.dip2px(getContext(), density * 7);
            int end = DensityUtils.dip2px(getContext(), density * 13.67f);
            // createCloseLayout also stores the new layout in the closeLayout field, so each call
            // replaces the previously stored close button.
            RelativeLayout closeLayout = createCloseLayout(true);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param.setMargins(start, 0, end, 0);
            rootLayout.addView(closeLayout, param);
        }

        return rootLayout;
    }

    /**
     * Returns null when there is no strategy, because every text here comes from it. The row holds
     * the optional install URL and app source texts, then three underlined links, with a divider
     * after every item except the last link. useCallback only chooses which AdClickRow subclass
     * hosts the row.
     */
    public LinearLayout buildActionButtons(final AdData adData, boolean useCallback, final String adParamAppend, int firstTextMaxWidth, int secondTextMaxWidth, int textColor, boolean useShadow) {
        if (adData == null || adData.getStrategy() == null) {
            return null;
        }

        AdClickRow adWidgetClickView;

        if (useCallback) {
            adWidgetClickView = new CallbackClickView(context);
        } else {
            adWidgetClickView = new ClickListenerView(context);
        }

        adWidgetClickView.setOrientation(LinearLayout.HORIZONTAL);

        AdNativeInfo adNativeInfo = adData.getStrategy();

        // One LayoutParams instance is shared by every divider: 0.5dp wide, 10 times density tall,
        // with dimenSpacing4 margins on both sides. Changing it after the dividers are added
        // changes all of them, and the margins are 0 if bindAdData has not run.
        LinearLayout.LayoutParams layoutParamsLine = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsLine.height = DensityUtils.dip2px(context, density * 10f);
        layoutParamsLine.width = DensityUtils.dip2px(context, 0.5f);
        layoutParamsLine.leftMargin = dimenSpacing4;
        layoutParamsLine.rightMargin = dimenSpacing4;

        // text size is truncated to whole dips
        int adTwoTxtSize = (int) (density * 9);

        if (!TextUtils.isEmpty(adNativeInfo.getInstallUrl())) {
            TextView url = new TextView(context);
            url.setIncludeFontPadding(false);
            url.setSingleLine();
            url.setEllipsize(TextUtils.TruncateAt.END);
            url.setTextSize(TypedValue.COMPLEX_UNIT_DIP, adTwoTxtSize);
            url.setTextColor(textColor);
            // The first text is capped at firstTextMaxWidth and ellipsized at the end, so a long
            // URL cannot push the links out of the row.
            url.setMaxWidth(firstTextMaxWidth);
            url.setText(adNativeInfo.getInstallUrl());
            adWidgetClickView.addView(url);
            if (useShadow) {
                // The shadow has a 4px blur and a 4px downward offset; the colour alpha 0x4D is
                // about 30% opaque black. The same shadow is applied to the three links at the
                // end.
                url.setShadowLayer(4F, 0F, 4F, 0x4D000000);
            }

            View line1 = new View(context);
            line1.setBackgroundColor(textColor);
            adWidgetClickView.addView(line1, layoutParamsLine);
        }

        if (!TextUtils.isEmpty(adNativeInfo.getAppSource())) {
            TextView source = new TextView(context);
            source.setIncludeFontPadding(false);
            source.setSingleLine();
            source.setEllipsize(TextUtils.TruncateAt.END);
            source.setTextSize(TypedValue.COMPLEX_UNIT_DIP, adTwoTxtSize);
            source.setTextColor(textColor);
            source.setMaxWidth(secondTextMaxWidth);
            // The app source is shown after a fixed label prefix and is capped at
            // secondTextMaxWidth.
            source.setText(Base64DecryptUtils.decrypt(new byte[]{}, 190) + adNativeInfo.getAppSource());
            adWidgetClickView.addView(source);
            if (useShadow) {
                source.setShadowLayer(4F, 0F, 4F, 0x4D000000);
            }

            View line2 = new View(context);
            line2.setBackgroundColor(textColor);
            adWidgetClickView.addView(line2, layoutParamsLine);
        }

        TextView tvReport = new TextView(context);
        tvReport.setIncludeFontPadding(false);
        tvReport.setSingleLine();
        tvReport.setEllipsize(TextUtils.TruncateAt.END);
        tvReport.setTextSize(TypedValue.COMPLEX_UNIT_DIP, adTwoTxtSize);
        tvReport.setTextColor(textColor);
        tvReport.setText(HexDecryptUtils.decrypt(new byte[]{}, 140));
        tvReport.setPaintFlags(tvReport.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialogType must be set before showDownloadDialog, which reads it to pick the
                // tab; the click is reported first so the report is sent even if the dialog cannot
                // be shown.
                dialogType = 0;
                AdReporter3.reportDialogClick(adData, adParamAppend);
                showDownloadDialog();
            }
        });
        adWidgetClickView.addView(tvReport);

        View line3 = new View(context);
        line3.setBackgroundColor(textColor);
        adWidgetClickView.addView(line3, layoutParamsLine);

        TextView tvPermission = new TextView(context);
        tvPermission.setIncludeFontPadding(false);
        tvPermission.setSingleLine();
        tvPermission.setEllipsize(TextUtils.TruncateAt.END);
        tvPermission.setTextSize(TypedValue.COMPLEX_UNIT_DIP, adTwoTxtSize);
        tvPermission.setTextColor(textColor);
        tvPermission.setText(Base64DecryptUtils.decrypt(new byte[]{}, 191));
        tvPermission.setPaintFlags(tvPermission.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = 1;
                dialogType = i;
                AdReporter3.reportDialogClick(adData, adParamAppend);
                showDownloadDialog();
            }
        });
        adWidgetClickView.addView(tvPermission);

        View line4 = new View(context);
        line4.setBackgroundColor(textColor);
        adWidgetClickView.addView(line4, layoutParamsLine);

        TextView tvDetail = new TextView(context);
        tvDetail.setIncludeFontPadding(false);
        tvDetail.setSingleLine();
        tvDetail.setEllipsize(TextUtils.TruncateAt.END);
        tvDetail.setTextSize(TypedValue.COMPLEX_UNIT_DIP, adTwoTxtSize);
        tvDetail.setTextColor(textColor);
        tvDetail.setText(HexDecryptUtils.decrypt(new byte[]{}, 103));
        tvDetail.setPaintFlags(tvDetail.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogType = 2;
                AdReporter3.reportDialogClick(adData, adParamAppend);
                showDownloadDialog();
            }
        });
        adWidgetClickView.addView(tvDetail);

        // The links keep their own click listeners; taps elsewhere on the row go through the
        // shared widget click listener.
        adWidgetClickView.setOnADWidgetClickListener(widgetClickListener);

        if (useShadow) {
            tvDetail.setShadowLayer(4F, 0F, 4F, 0x4D000000);
            tvPermission.setShadowLayer(4F, 0F, 4F, 0x4D000000);
            tvReport.setShadowLayer(4F, 0F, 4F, 0x4D000000);
        }

        return adWidgetClickView;
    }

    /**
     * Does nothing without ad data or a valid context. A new dialog is built for the host activity
     * on every call, and any exception thrown while showing it is logged rather than propagated.
     */
    private void showDownloadDialog() {
        if (adData == null) {
            return;
        }
        if (!ActivityUtils.isContextValid(context)) {
            return;
        }
        // An empty source string is passed when adParams is null, the same default used by every
        // report in this class.
        downloadDialog = new AdDetailDialog(ContextUtils.findActivity(getContext()), adData, adParams == null ? "" : adParams.getSourceAppend());
        if (downloadDialog.isShowing()) {
            return;
        }
        try {
            downloadDialog.showAtTab(dialogType);
        } catch (Exception e) {
            VADLog.print(e);
        }
    }

    /**
     * The line style receives 10 times density truncated to an int, and the horizontal padding is
     * 4 times density converted from dips.
     */
    @Override
    public AdLineView createAdLineView(Context context) {
        AdLineView adLineView = new AdLineView(getContext());
        adLineView.setLineStyle((int) (density * 10f), Color.WHITE);
        int dip2px = DensityUtils.dip2px(getContext(), density * 4f);
        adLineView.setPadding(dip2px, 0, dip2px, 0);
        return adLineView;
    }

    // Counts the display interval down once per second and shows the web overlay when it ends
    private Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Messages other than 0 and ticks arriving while the view is inactive are dropped; the
            // countdown only moves again when something sends another message.
            if (msg.what != 0 || !isActive()) {
                return;
            }
            // Clearing pending ticks before decrementing keeps a duplicate message, for example
            // one queued by onAdVisibilityChanged, from counting the same second twice.
            countdownHandler.removeMessages(0);
            countdownRemaining -= 1000;
            // The equality test works because countdownRemaining starts at interval × 1000. With
            // an interval of 3, it goes 3000, 2000, 1000 and reaches 0 on the third tick, about
            // three seconds after loadWebOverlay.
            if (countdownRemaining == 0) {
                if (downloadable && isCountdownActive(BannerAdView.this)) {
                    if (adWebView != null) {
                        // For material type 4, content playback is paused before the overlay
                        // covers it; onWebClose resumes it.
                        if (AdInfoUtils.getMaterialType(adData) == 4) {
                            if (hasAdInfoView()) {
                                pause();
                            }
                        }
                        if (ActivityUtils.isAlive(context)) {
                            showFullScreenOverlay((Activity) context);
                            notifyVisibility(true);
                        }
                    }
                } else {
                    // Reached when the overlay is not downloadable or its page has not finished
                    // loading: result code 2 is reported and the web view is torn down.
                    AdReporter3.reportOverlayResult(
                            adData,
                            adParams == null ? "" : adParams.getSourceAppend(),
                            2, 1
                    );
                    dismissOverlay();
                }
            } else {
                // A negative value, for example an interval of 0 that the first tick turns into
                // -1000, stops the countdown without showing the overlay or reporting anything.
                if (countdownRemaining > 0) {
                    countdownHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    countdownHandler.removeMessages(0);
                }
            }
        }
    };


    /**
     * Depends on the parent's contentView, which is only non-null once content has been attached.
     */
    public boolean hasAdInfoView() {
        return contentView != null;
    }

    /**
     * Every callback that touches views posts its work through post with a SafeRunnable, so it
     * runs on the UI thread whatever thread the web layer calls from.
     */
    private final AdPlayController webCallback = new AdPlayController() {
        @Override
        public void onWebClose() {
            post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    dismissOverlay();
                    if (AdInfoUtils.getMaterialType(adData) == 4) {
                        // Resumes only when the host activity is not paused; otherwise playback
                        // stays paused after the overlay closes.
                        if (hasAdInfoView() && !ActivityTracker.getInstance().isPaused()) {
                            resume();
                        }
                    }
                }
            });
        }

        @Override
        public void onWebClick(final int type, final AdModel adModel) {
            post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // Any web click marks the ad status as 1 and its order as -1 before the click
                    // is forwarded.
                    adData.setAdStatus(1);
                    adData.setAdOrder(-1);

                    // Type 1 becomes a manual click through an AttrAdView. Any other type becomes
                    // an automatic click through a SimpleAdView with click ratios 0. Both branches
                    // read the same four bound fields as the touch coordinates.
                    if (type == 1) {
                        if (widgetClickListener != null) {
                            AttrAdView adView = new AttrAdView(context);
                            AdModel model = adModel.setDownX(getLeftBound(BannerAdView.this))
                                    .setUpX(getRightBound(BannerAdView.this)).setUpY(getBottomBound(BannerAdView.this)).setDownY(getTopBound(BannerAdView.this)).setAutoClick(false);
                            model.setView(adView).setExtra(ClickConfig.WEB).setFromWeb(true);
                            widgetClickListener.onClick(adView, adModel);
                            // The bounds are reset to -999 once used, so a later web click does
                            // not reuse these coordinates.
                            resetOffsetsFor(BannerAdView.this);
                        }
                    } else if (widgetClickListener != null) {
                        SimpleAdView adView = new SimpleAdView(context);
                        AdModel model = adModel.setDownX(getInnerLeft(BannerAdView.this))
                                .setUpX(getInnerRight(BannerAdView.this)).setUpY(getInnerBottom(BannerAdView.this)).setDownY(getInnerTop(BannerAdView.this))
                                .setAutoClick(true).setClickRatioX(0.0).setClickRatioY(0.0);
                        model.setView(adView).setExtra(ClickConfig.WEB).setFromWeb(true);
                        widgetClickListener.onClick(adView, adModel);
                        resetOffsetsFor(BannerAdView.this);
                    }

                    // The overlay is dismissed after any web click, even when there is no listener
                    // to receive it.
                    dismissOverlay();
                }
            });
        }

        @Override
        public void onProgressChanged(int progress) {
        }

        @Override
        public void onPageFinished() {
            // Marks the page as loaded; the countdown checks this before showing the overlay.
            setCountdownActive(BannerAdView.this, true);
        }
    };

    /**
     * Reuses the activity's existing OverlayContainer if there is one. Otherwise it creates a
     * container and adds it full-size to android.R.id.content. Does nothing for an activity that
     * is not alive.
     */
    public void showFullScreenOverlay(Activity activity) {
        OverlayContainer mContainer = OverlayContainer.get(activity);
        String adSourceAppend = "";

        if (ActivityUtils.isAlive(activity)) {
            if (mContainer == null) {
                mContainer = new OverlayContainer(activity);
                boolean needDelay = true;
                if (activity.getWindow() != null) {
                    View decorView = activity.getWindow().getDecorView();
                    if (decorView != null) {
                        ViewGroup contentView = decorView.findViewById(android.R.id.content);
                        if (contentView != null) {
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            contentView.addView(mContainer, layoutParams);
                            mContainer.show(adWebView);
                            overlayShowing = true;
                            needDelay = false;
                        }
                    }
                }

                // The window, decor view or content view was missing, so nothing was shown; result
                // code 6 is reported.
                if (needDelay) {
                    if (adParams != null) {
                        adSourceAppend = adParams.getSourceAppend();
                    }
                    AdReporter3.reportOverlayResult(adData, adSourceAppend,
                            6, 1);
                }
            } else {
                if (!mContainer.isShowing()) {
                    mContainer.show(adWebView);
                    overlayShowing = true;
                } else {
                    if (adParams != null) {
                        adSourceAppend = adParams.getSourceAppend();
                    }
                    AdReporter3.reportOverlayResult(adData, adSourceAppend,
                            9, 1);
                }
            }
        }
    }

    /**
     * With a background, the button uses 2dp padding, an 11.3dp icon and a 4dp rounded backing on
     * all four corners. Without one, it uses 6dp padding and an 8dp icon. The new layout is stored
     * in the parent's closeLayout field before it is returned.
     */
    public RelativeLayout createCloseLayout(boolean needBg) {
        int padding = DensityUtils.dip2px(getContext(), needBg ? 2 : 6);
        closeLayout = new RelativeLayout(getContext());
        if (needBg) {
            float radius = DensityUtils.dip2px(getContext(), 4);
            float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 86)));
            bg.setCornerRadii(radii);
            closeLayout.setBackgroundDrawable(bg);
        }

        closeLayout.setPadding(padding, padding, padding, padding);
        closeLayout.setContentDescription(HexDecryptUtils.decrypt(new byte[]{}, 103));

        ImageView ivClose = new ImageView(getContext());
        ivClose.setImageDrawable(BitmapUtils.getDrawable(getContext(), needBg ? Base64DecryptUtils.decrypt(new byte[]{}, 252) : Base64DecryptUtils.decrypt(new byte[]{}, 211)));
        int dip2px = DensityUtils.dp2px(getContext(), needBg ? 11.3f : 8);
        closeLayout.addView(ivClose, new RelativeLayout.LayoutParams(dip2px, dip2px));

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are forwarded to closeListener from the parent, which must be set before
                // the button is clicked.
                closeListener.onClick(view);
            }
        });

        return closeLayout;
    }

    /**
     * Still images arrive as a Bitmap and animated ones as raw bytes plus a file. Both results are
     * posted to the UI thread and skipped if the view is null.
     */
    public void loadImageInto(final RoundGifView imageView, String iconUrl) {
        ImageLoader2.getInstance().loadWithCallback(iconUrl, new ImageLoadCallback2() {
            @Override
            public void onSuccess(String url, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onFileSuccess(String url, final byte[] gifData, final File gifFile) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            // The overlay colour is set before the GIF data so the first frame is
                            // drawn with it.
                            imageView.setGifRoundWithOverlayColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 169)));
                            imageView.setGifData(gifData, gifFile);
                        }
                    }
                });
            }
        });
    }

    /**
     * Checks in priority order: the strategy app name for app ads, then the picture target, then
     * the policy app name. It returns an empty string when none applies or adData is null.
     */
    public String getAdSourceName(AdData adData) {
        if (adData != null) {
            if (AdSourceUtils.isAppAd(adData)) {
                return adData.getStrategy().getAppName();
            }
            if (adData.getPicture() != null) {
                return adData.getPicture().getTarget();
            }
            if (adData.getPolicy() != null) {
                return adData.getPolicy().getAppName();
            }
        }
        return "";
    }

    /**
     * Returns null without a strategy. For the subtypes checked by isSubType2Or5Or6Or12, it
     * prepends an icon, a rating, a divider, an author text with a leading drawable, and a second
     * divider. The size text is added in every case.
     */
    public LinearLayout buildInfoBar(AdNativeInfo strategy) {
        if (strategy == null) {
            return null;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // This reads the adData field, not a parameter, so bindAdData must have set it before this
        // is called.
        if (adData.isSubType2Or5Or6Or12()) {
            if (strategy != null) {
                String ratingDrawable = HexDecryptUtils.decrypt(new byte[]{}, 163);
                Bitmap bitmap = BitmapUtils.getBitmap(context, ratingDrawable);
                ImageView imageView = new ImageView(context);
                int size = DensityUtils.dp2px(context, density * 9);
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(size, size);
                imageView.setImageBitmap(bitmap);
                layout.addView(imageView, iconParams);
            }
            TextView probability = new TextView(getContext());
            probability.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 184)));
            probability.setTextSize(TypedValue.COMPLEX_UNIT_DIP, density * 10);
            // Rounds to one decimal place: a ratio of 4.46 becomes 44.6, rounds to 45, and is
            // shown as 4.5.
            probability.setText("" + Math.round(strategy.getRatio() * 10.0f) / 10.0f);
            LinearLayout.LayoutParams probabilityParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            probabilityParams.setMargins(DensityUtils.dip2px(getContext(), density * 1f), 0, 0, 0);
            layout.addView(probability, probabilityParams);

            View vision_line1 = new View(getContext());
            vision_line1.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 74)));
            LinearLayout.LayoutParams visionParams1 = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 1), dimenSpacing6);
            visionParams1.setMargins(dimenSpacing6, 0, dimenSpacing6, 0);
            layout.addView(vision_line1, visionParams1);
            TextView author = new TextView(getContext());
            author.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 161)));
            author.setTextSize(TypedValue.COMPLEX_UNIT_DIP, density * 10);
            author.setText(getAuthorText(strategy));
            author.setLines(1);
            String visionDrawable = HexDecryptUtils.decrypt(new byte[]{}, 4);
            Drawable b = BitmapUtils.getDrawable(context, visionDrawable);
            if (b != null) {
                // The drawable's minimum width and intrinsic height are passed through dip2px, so
                // its bounds are scaled as if they were dip values.
                b.setBounds(0, 0, DensityUtils.dip2px(getContext(), b.getMinimumWidth()), DensityUtils.dip2px(getContext(), b.getIntrinsicHeight()));
                author.setCompoundDrawables(b, null, null, null);
                author.setCompoundDrawablePadding(dimenSpacing4);
            }
            layout.addView(author);

            View vision_line2 = new View(getContext());
            vision_line2.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 149)));
            LinearLayout.LayoutParams visionParams2 = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 1), dimenSpacing6);
            visionParams2.setMargins(dimenSpacing6, 0, dimenSpacing6, 0);
            layout.addView(vision_line2, visionParams2);
        }

        TextView size = new TextView(context);
        size.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 241)));
        size.setTextSize(TypedValue.COMPLEX_UNIT_DIP, density * 10);
        // getExpireTime is divided by 1024 with integer division before the suffix is appended;
        // for example, 5000 gives 4.
        size.setText(strategy.getExpireTime() / 1024L + Base64DecryptUtils.decrypt(new byte[]{}, 98));
        size.setLines(1);
        layout.addView(size);
        return layout;
    }


    /**
     * Starts from the parent's array, or a new one if that is null, and appends adInfoView's info
     * only when buildViewInfo returns something.
     */
    @Override
    public JSONArray getBtnCompntInfos() {
        JSONArray btnCompntInfos = super.getBtnCompntInfos();
        if (btnCompntInfos == null) {
            btnCompntInfos = new JSONArray();
        }
        JSONObject compntInfo = ViewPropertyUtil.buildViewInfo(adInfoView);
        if (compntInfo != null) {
            btnCompntInfos.put(compntInfo);
        }
        return btnCompntInfos;
    }


    public BannerAdView(final AdModel3 adModel, @NonNull final Context context, final AdData adData, final AdParams adParams, final boolean bottomOffsetDpSet) {
        super(adModel, context, adData, adParams, bottomOffsetDpSet);
    }

    /**
     * Stores the data and recomputes each static dimenSpacingN as N times density in dips,
     * converted to pixels. Because the fields are static, binding one banner changes the sizes
     * every other banner reads afterwards.
     */
    @Override
    public void bindAdData(AdData adData, AdParams adParams) {
        this.adData = adData;
        this.adParams = adParams;
        dimenSpacing3 = DensityUtils.dip2px(context, density * 3);
        dimenSpacing4 = DensityUtils.dip2px(context, density * 4);
        dimenSpacing5 = DensityUtils.dip2px(context, density * 5);
        dimenSpacing6 = DensityUtils.dip2px(context, density * 6);
        dimenSpacing8 = DensityUtils.dip2px(context, density * 8);
        dimenSpacing8Point67 = DensityUtils.dip2px(context, density * 8.67f);
        dimenSpacing10 = DensityUtils.dip2px(context, density * 10);
        dimenSpacing12 = DensityUtils.dip2px(context, density * 12);
        dimenSpacing14 = DensityUtils.dip2px(context, density * 14);
        dimenSpacing13 = DensityUtils.dip2px(context, density * 13);
        DensityUtils.dip2px(context, density * 16);
        dimenSpacing37 = DensityUtils.dip2px(context, density * 37);
        dimenSpacing44 = DensityUtils.dip2px(context, density * 44);
        dimenSpacing50 = DensityUtils.dip2px(context, density * 50);
        dimenSpacing53 = DensityUtils.dip2px(context, density * 53);
        dimenSpacing60 = DensityUtils.dip2px(context, density * 60);
        dimenSpacing66 = DensityUtils.dip2px(context, density * 66);
        dimenSpacing71 = DensityUtils.dip2px(context, density * 71);
        dimenSpacing98 = DensityUtils.dip2px(context, density * 98);
        dimenSpacing100 = DensityUtils.dip2px(context, density * 100);
        dimenSpacing144 = DensityUtils.dip2px(context, density * 144);
        dimenSpacing212 = DensityUtils.dip2px(context, density * 212);
        dimenSpacing783 = DensityUtils.dip2px(context, density * 783);
    }


    /**
     * The eight entries are the x and y radii of the four corners, all set to 4dp in pixels.
     */
    public LinearLayout buildDefaultLayout(AdData adData, AdParams adParams) {
        float px4 = DensityUtils.dip2px(getContext(), 4);
        return buildAdInfoLayout(adData, adParams, new float[]{px4, px4, px4, px4, px4, px4, px4, px4});
    }

    /**
     * Overlay cleanup runs only while a web view exists; stopping the ticks first keeps a late
     * tick from acting on a destroyed view.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (adWebView != null) {
            countdownHandler.removeMessages(0);
            dismissOverlay();
        }
    }

    /**
     * These static accessors expose private state to callers; getInnerLeft, getInnerRight,
     * getInnerTop and getInnerBottom read the same fields as getLeftBound, getRightBound,
     * getTopBound and getBottomBound.
     */
    public static Handler getCountdownHandler(BannerAdView banner) {
        return banner.countdownHandler;
    }

    public static int getInnerBottom(BannerAdView banner) {
        return banner.bottomBound;
    }

    public static boolean setCountdownActive(BannerAdView banner, boolean active) {
        banner.countdownActive = active;
        return active;
    }

    public static int getInnerTop(BannerAdView banner) {
        return banner.topBound;
    }

    public static void resetOffsetsFor(BannerAdView banner) {
        banner.resetOffsets();
    }

    public static int setDialogType(BannerAdView banner, int type) {
        banner.dialogType = type;
        return type;
    }

    /**
     * Sets all four recorded touch bounds to -999 after a web click has consumed them.
     */
    private void resetOffsets() {
        leftBound = -999;
        rightBound = -999;
        bottomBound = -999;
        topBound = -999;
    }

    public static void showDialogFor(BannerAdView banner) {
        banner.showDownloadDialog();
    }

    public static int getInnerRight(BannerAdView banner) {
        return banner.rightBound;
    }

    public static int getInnerLeft(BannerAdView banner) {
        return banner.leftBound;
    }

    public static int getLeftBound(BannerAdView banner) {
        return banner.leftBound;
    }

    public static boolean isCountdownActive(BannerAdView banner) {
        return banner.countdownActive;
    }

    public static int getRightBound(BannerAdView banner) {
        return banner.rightBound;
    }

    public static int getBottomBound(BannerAdView banner) {
        return banner.bottomBound;
    }

    public static int getTopBound(BannerAdView banner) {
        return banner.topBound;
    }

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Applies only to Activity contexts with a downloadable overlay. Hiding the banner, or having
     * no time left, removes the pending tick; becoming visible schedules the next tick one second
     * later, so time only counts while the banner is on screen.
     */
    @Override
    public void onAdVisibilityChanged(boolean isVisible) {
        if (context instanceof Activity) {
            if (!downloadable) {
                return;
            }
            if (!isVisible || countdownRemaining <= 0) {
                // Stop the countdown
                countdownHandler.removeMessages(0);
            } else {
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }

    }

    /**
     * Does nothing if the parent's interactionView is null.
     */
    public void notifyVisibility(boolean visible) {
        if (interactionView != null) {
            interactionView.setVisible(visible);
        }
    }

    /**
     * Removes the web view from a container that is showing, hides the interaction view, then
     * destroys the web view and clears the field. After that, later calls do nothing and the
     * countdown cannot show the overlay.
     */
    public void dismissOverlay() {
        if (adWebView != null) {
            OverlayContainer mContainer = context instanceof Activity ? OverlayContainer.get((Activity) context) : null;
            if (mContainer != null && mContainer.isShowing()) {
                mContainer.remove(adWebView);
                mContainer.dismiss();
            }
            notifyVisibility(false);
            adWebView.removeAllViews();
            adWebView.destroy();
            adWebView = null;
            overlayShowing = false;
        }
    }

    /**
     * Exits early, in order, when there is no ad data, the show mode is unsupported, or there is
     * no dynamic config. Only a downloadable config creates the web view and starts the countdown.
     */
    @Override
    public void loadWebOverlay() {
        if (adData == null) {
            return;
        }

        if (!supportsShowMode(adData.getShowMode())) {
            return;
        }

        AdConfig3 adConfig = adData.getDynamicConfig();
        if (adConfig == null) {
            return;
        }
        downloadable = adConfig.getStatus() == 1 && !TextUtils.isEmpty(adConfig.getTitle());
        displayDuration = adConfig.getInterval();
        if (downloadable) {
            adWebView = (AdWebView) AdViewFactory.createWebView(context, adData, adConfig.getTitle(),
                    adParams == null ? "" : adParams.getSourceAppend(), webCallback);
            adWebView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    // Reports 0 when the web view registered a click before the download started,
                    // and 1 otherwise.
                    AdReporter3.reportWebDownload(adData, adParams == null ? "" : adParams.getSourceAppend(),
                            adWebView.isClick() ? 0 : 1);
                }
            });
            adWebView.setWebCallBack(webCallback);
            // The first tick fires one second after loading. The handler then reschedules itself
            // until the remaining time reaches zero.
            countdownRemaining = displayDuration * 1000;
            countdownHandler.sendEmptyMessageDelayed(0, 1000);
            adData.setAdStatus(1);
        }
    }
}
