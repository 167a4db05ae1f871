/*
 * Builds a horizontal ad card: a fixed-size image view beside a framed two-line title. The card
 * fills the title from the ad's data and reports taps to a listener. The constructors create the
 * child views, and init then decides whether the title frame is shown. Each click wraps the
 * recorded touch coordinates into an AdModel and passes it to the listener set by
 * setDownloadListener.
 */
package com.vivo.mobilead.unified.base.widget.card;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdDetail2;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.ClickConfig;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.util.AdTextUtils;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.view.TouchLinearLayout;

public class AdCardView extends TouchLinearLayout implements S4View {
    private ADWidgetClickListener downloadListener;
    private ImageView iconView;
    private ViewGroup iconContainer;
    private TextView titleView;
    private String primaryText = Base64DecryptUtils.decrypt(new byte[]{}, 197);
    private String secondaryText = HexDecryptUtils.decrypt(new byte[]{}, 2);
    private String tertiaryText = Base64DecryptUtils.decrypt(new byte[]{}, 82);

    public AdCardView(Context context) {
        this(context, null);
    }


    /**
     * Only this constructor and the one-argument one build the child views. An instance made with
     * the three-argument constructor alone has null iconView, iconContainer and titleView, so init
     * and setScaleType require one of the other two.
     */
    public AdCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        setOrientation(HORIZONTAL);
        iconView = new ImageView(context);
        iconView.setBackground(new BitmapDrawable(context.getResources(), BitmapUtils.getBitmap(context, HexDecryptUtils.decrypt(new byte[]{}, 4))));
        // The image is fixed at 52 by 60 dp, and its 60 dp height matches the title frame's height
        // so both sit level in the row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 52), DensityUtils.dp2px(context, 60));
        addView(iconView, layoutParams);

        iconContainer = new FrameLayout(context);
        iconContainer.setPadding(0, 0, DensityUtils.dip2px(context, 6), 0);
        iconContainer.setBackground(new BitmapDrawable(context.getResources(), BitmapUtils.getBitmap(context, HexDecryptUtils.decrypt(new byte[]{}, 24))));
        // A width of -2 is WRAP_CONTENT, so the frame is as wide as the title plus the 6 dp right
        // padding.
        addView(iconContainer, new LinearLayout.LayoutParams(-2, DensityUtils.dp2px(context, 60)));
        titleView = new TextView(context);
        titleView.setTextColor(ColorUtils.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 6)));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        // Capping the width at 36 dp and fixing the view at two lines keeps the frame narrow; a
        // longer title wraps, and text past the second line is not shown.
        titleView.setMaxWidth(DensityUtils.dip2px(context, 36));
        titleView.setLines(2);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = Gravity.CENTER;
        iconContainer.addView(titleView, params);
    }

    public AdCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The click listener is set here, so every constructor path gets it. Until
        // setDownloadListener is called, a click does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadListener != null) {
                    // The down and up coordinates are inherited from the parent touch layout and
                    // describe the gesture behind this click. The model is tagged as a widget
                    // click.
                    AdModel mModel = AdModel.create(downX, downY, upX, upY, true, ClickConfig.WIDGET).setView(v);
                    downloadListener.onClick(v, mModel);
                }
            }
        });
    }


    // Shows the ad's title text on vivo phones when the ad qualifies; otherwise hides the text area.
    public void init(AdData mAdData, Context context) {
        if (SystemUtils.isVivoPhone() && mAdData != null) {
            boolean showDownloadWindowAlert = false;
            // HTML and quick-app ads skip the install check, and the next block excludes them as
            // well, so they never get a title.
            if (!mAdData.isHtmlAd() && !mAdData.isQuickAppAd()) {
                AdDetail2 pkg = mAdData.getNormalAppInfo();
                // A missing app detail makes the check use an empty package name. If the app is
                // installed, the title stays empty and the frame is hidden.
                showDownloadWindowAlert = CommonHelper.isAppInstalled(context, pkg == null ? "" : pkg.getAppPackage());
            }
            String title = "";
            if (!showDownloadWindowAlert) {
                // Appointment ads are excluded here too. For example, an ordinary app ad whose app
                // is not installed and whose config is valid shows the config's title; the same ad
                // with its app installed is hidden.
                if (!mAdData.isHtmlAd() && !mAdData.isQuickAppAd() && !mAdData.isAppointmentAd()) {
                    AdConfig mAdConfig = mAdData.getAdConfig();
                    if (AdTextUtils.isValid(mAdConfig) && mAdConfig != null) {
                        title = mAdConfig.getTitle();
                    }
                }
            }
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                // GONE removes the frame from layout entirely, so the row shrinks to the image
                // alone.
                iconContainer.setVisibility(GONE);
                titleView.setVisibility(GONE);
            }
        } else {
            iconContainer.setVisibility(GONE);
            titleView.setVisibility(GONE);
        }
    }

    public void setDownloadListener(ADWidgetClickListener clickListener) {
        this.downloadListener = clickListener;
    }

    /**
     * Forwards only to the image view; the title frame is unaffected.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        iconView.setScaleType(scaleType);
    }
}
