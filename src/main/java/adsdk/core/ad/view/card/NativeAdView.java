/*
 * Builds a floating native ad card: a root frame holding an aspect-ratio container for the
 * creative, a bottom info strip of logo and source labels, and a top-right close icon. initView
 * creates the three layouts, registers their ids with an AdTemplate builder and applies a
 * configured opacity. prepare then reads position and size values from adInfo, turns them into a
 * pixel size and a top-left margin on screen, adds the children and sets this view's layout
 * params. setBitmap or attachView fill the creative container, and addAdInfo fills the strip from
 * adHolder. prepare must run after initView, because it adds the views that initView creates.
 */
package adsdk.core.ad.view.card;

import ad.feed.view.AdActionType;
import ad.feed.view.AdData;
import ad.feed.view.AdTemplate;
import app.sdk.boot.lifecycle.SdkManager;
import app.toast.DensityUtils2;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.IntPair;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.hw.wdps.vivo.R;
import com.rentatec.agh.xxy.wqe.DeviceUtil;
import com.rentatec.agh.xxy.wqe.xxx.Utils;
import com.widget.aspect.AspectRatioFrameLayout;

public class NativeAdView extends ads.view.base.NativeAdView {
    private static final String logTag = null;
    private FrameLayout rootLayout;
    private AspectRatioFrameLayout adContainer;
    private LinearLayout infoLayout;
    /**
     * True when the configured opacity is at least 0.5; stays true when no value is configured or
     * parsing fails.
     */
    private boolean visibleAlpha = true;

    public NativeAdView(@NonNull Context context, @NonNull AdData adData) {
        super(context, adData);
    }

    /**
     * Forwards the click to adHolder, tagged as a privacy click; the two handlers below differ
     * only in the click type they pass.
     */
    private void onPrivacyClick(View view) {
        adHolder.onViewClick(AdActionType.ClickAction.ClickType.PRIVACY, view);
    }

    private void onPermissionClick(View view) {
        adHolder.onViewClick(AdActionType.ClickAction.ClickType.PERMISSION, view);
    }

    private void onIntroduceClick(View view) {
        adHolder.onViewClick(AdActionType.ClickAction.ClickType.INTRODUCE, view);
    }

    /**
     * Picks a handler by comparing the label text with fixed strings, and the first matching
     * branch wins. A text equal to the string tested in both the second and third branches goes to
     * the permission handler. Text matching none does nothing. The cast needs a TextView, which
     * holds because the listener is set only on labels in addAdInfo.
     */
    private void onSourceTextClick(View view) {
        String sourceText = ((TextView) view).getText().toString();
        if (HexDecryptUtils.decrypt(new byte[]{}, 32).equals(sourceText) || Base64DecryptUtils.decrypt(new byte[]{}, 96).equals(sourceText)) {
            onPrivacyClick(view);
        } else if (HexDecryptUtils.decrypt(new byte[]{}, 115).equals(sourceText) || HexDecryptUtils.decrypt(new byte[]{}, 185).equals(sourceText)) {
            onPermissionClick(view);
        } else if (HexDecryptUtils.decrypt(new byte[]{}, 226).equals(sourceText) || HexDecryptUtils.decrypt(new byte[]{}, 185).equals(sourceText)) {
            onIntroduceClick(view);
        }
    }

    @Override
    public void initView() {
        rootLayout = new FrameLayout(getContext());
        adContainer = new AspectRatioFrameLayout(getContext());
        infoLayout = new LinearLayout(getContext());
        infoLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Fixed ids let the template builder below find these views: the creative container is
        // registered as the CTA and the info strip as the title.
        rootLayout.setId(R.id.qqw);
        adContainer.setId(R.id.k0x);
        infoLayout.setId(R.id.z9g);
        // Added to this view and tracked in childViews, so the root frame is the only direct
        // child; prepare adds everything else inside it.
        addView(rootLayout);
        childViews.add(rootLayout);

        AdTemplate.Builder builder = new AdTemplate.Builder(rootLayout);
        builder.setCtaId(R.id.k0x);
        builder.setTitleId(R.id.z9g);
        // The builder itself, not a built template, is stored in adSlot.
        adSlot = builder;

        try {

            // 获取透明度值
            String value = adInfo.readValue(Base64DecryptUtils.decrypt(new byte[]{}, 131));
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 195), HexDecryptUtils.decrypt(new byte[]{}, 63) + value);
            if (value != null && !value.isEmpty()) {
                // The value is a percentage: "30" gives 0.3 and visibleAlpha false, "80" gives
                // 0.8. "0" is treated as fully opaque rather than invisible. A non-numeric value
                // throws NumberFormatException, which the catch absorbs, leaving the default
                // opacity.
                float alpha = Float.parseFloat(value) / 100;
                if (alpha == 0) {
                    alpha = 1;
                }
                visibleAlpha = alpha >= 0.5f;
                setAlpha(alpha);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        adContainer.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public String getAdType() {
        return HexDecryptUtils.decrypt(new byte[]{}, 228);
    }

    @Override
    public boolean prepare() {
        // All four values must be numeric strings. Integer.parseInt throws on null or text, and
        // nothing here catches it, so prepare fails. adInfo is also read here, so it must be
        // non-null before the null test below is reached.
        int centerX = Integer.parseInt(adInfo.readValue(HexDecryptUtils.decrypt(new byte[]{}, 151)));
        int centerY = Integer.parseInt(adInfo.readValue(HexDecryptUtils.decrypt(new byte[]{}, 89)));
        int widthInPx = Integer.parseInt(adInfo.readValue(HexDecryptUtils.decrypt(new byte[]{}, 237)));
        int heightInPx = Integer.parseInt(adInfo.readValue(Base64DecryptUtils.decrypt(new byte[]{}, 92)));

        // The 2dp padding is later subtracted from the creative size and added back around the
        // card.
        int padding = DensityUtils2.dpToPx(getContext(), 2);
        int closeIconSize = DensityUtils2.dpToPx(getContext(), 15);

        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 192), HexDecryptUtils.decrypt(new byte[]{}, 117) + centerX + HexDecryptUtils.decrypt(new byte[]{}, 68) + centerY + HexDecryptUtils.decrypt(new byte[]{}, 230) + widthInPx + Base64DecryptUtils.decrypt(new byte[]{}, 18) + heightInPx);
        // For either of the two matched labels, the raw values are used unchanged as pixel size
        // and margins. Otherwise they are treated as a width in dp and a center in screen
        // percentages.
        if (this.adInfo == null || TextUtils.equals(this.adInfo.getLabel(), Base64DecryptUtils.decrypt(new byte[]{}, 252)) || TextUtils.equals(this.adInfo.getLabel(), Base64DecryptUtils.decrypt(new byte[]{}, 155))) {
        } else {
            // Height is derived from width at a 6:5 ratio, so the configured height is ignored
            // here. At density 2, a width of 150dp gives 300 - 8 = 292px, and the height is
            // (int)(292 * 1.2) - 8 = 350 - 8 = 342px.
            widthInPx = DensityUtils2.dpToPx(getContext(), widthInPx) - 2 * padding;
            heightInPx = (int) (widthInPx * 6f / 5f) - 2 * padding;
            IntPair screenSize = DeviceUtil.getScreenSize(SdkManager.getSdk().getAppContext());
            int screenWidthInPx = screenSize.getFirst();
            int screenHeightInPx = screenSize.getSecond();
            Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 2), Base64DecryptUtils.decrypt(new byte[]{}, 24) + screenWidthInPx + HexDecryptUtils.decrypt(new byte[]{}, 231) + screenHeightInPx);
            // 计算广告的起始点位置
            centerX = (int) (screenWidthInPx / 100.0f * centerX - widthInPx / 2.0f);
            centerY = (int) (screenHeightInPx / 100.0f * centerY - heightInPx / 2.0f);
            // Clamping keeps the card on screen. If the card is wider than the screen, the upper
            // bound is negative and that branch wins, giving a negative left margin.
            if (centerX < 0) {
                centerX = 0;
            } else if (centerX > (screenWidthInPx - widthInPx)) {
                centerX = screenWidthInPx - widthInPx;
            }
            if (centerY < 0) {
                centerY = 0;
            } else if (centerY > (screenHeightInPx - heightInPx)) {
                centerY = screenHeightInPx - heightInPx;
            }
        }

        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 223), Base64DecryptUtils.decrypt(new byte[]{}, 198) + centerX + HexDecryptUtils.decrypt(new byte[]{}, 185) + centerY + HexDecryptUtils.decrypt(new byte[]{}, 134) + widthInPx + Base64DecryptUtils.decrypt(new byte[]{}, 207) + heightInPx);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widthInPx, heightInPx);
        params.gravity = Gravity.CENTER;
        params.setMargins(padding, padding, padding, padding);

        // Added without params, so FrameLayout's default MATCH_PARENT lets the creative fill the
        // root frame.
        rootLayout.addView(adContainer);

        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        logoParams.gravity = Gravity.BOTTOM;
        // Gravity BOTTOM with the default horizontal start places the strip in the bottom-left
        // corner, over the creative.
        rootLayout.addView(infoLayout, logoParams);

        // Runs after the strip is attached, so the labels it adds appear inside the card.
        addAdInfo(infoLayout);

        // Added last, so it draws above the creative and the info strip. Its click dismisses the
        // card through the base class close().
        ImageView closeIcon = new ImageView(getContext());
        closeIcon.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeIconParams = new FrameLayout.LayoutParams(closeIconSize, closeIconSize);
        closeIconParams.gravity = Gravity.TOP | Gravity.RIGHT;
        closeIconParams.setMargins(padding, padding, padding, padding);
        rootLayout.addView(closeIcon, closeIconParams);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NativeAdView.this.close();
            }
        });

        // Adds the padding back on each side. In the example above, 292 + 8 = 300px wide and 342 +
        // 8 = 350px tall. The margins place the card at the computed corner, which takes effect
        // only in a parent that honours margin layout params.
        FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(widthInPx + 2 * padding, heightInPx + 2 * padding);
        viewParams.topMargin = centerY;
        viewParams.leftMargin = centerX;
        setLayoutParams(viewParams);

        setBackgroundColor(Color.WHITE);

        // Returns true on every path that does not throw.
        return true;
    }

    /**
     * Adds nothing when the ad type contains the given marker or adHolder is null. Otherwise it
     * builds one vertical column. With an ad name, the column holds label chips followed by the
     * name. Without one, it holds a logo (image or fallback text) and an optional source label.
     * Any Throwable is caught and logged, so a failure can leave the column half built or absent.
     */
    public void addAdInfo(LinearLayout infoLayout) {
        try {
            if (this.adInfo != null && this.adInfo.getAdType().toLowerCase().contains(Base64DecryptUtils.decrypt(new byte[]{}, 228))) {
                return;
            }
            if (this.adHolder == null) {
                return;
            }
            boolean isAdLogoNull = TextUtils.isEmpty(this.adHolder.getAdName());
            String sourceText = this.adHolder.getAdSource();
            boolean hasSource = !TextUtils.isEmpty(sourceText);
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 107), HexDecryptUtils.decrypt(new byte[]{}, 185) + isAdLogoNull);
            // This value picks the label set and text sizes below. A null value passes the isEmpty
            // check but throws at contains in the logo-less fallback branch, and the catch absorbs
            // it.
            String channelName = Utils.getDeviceId();
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 228), HexDecryptUtils.decrypt(new byte[]{}, 156) + channelName);
            if (!isAdLogoNull) {
                LinearLayout infoContainer = new LinearLayout(getContext());
                infoContainer.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                String[] infoTexts = {};
                if (!TextUtils.isEmpty(channelName) && channelName.contains(HexDecryptUtils.decrypt(new byte[]{}, 92))) {
                    infoTexts = new String[]{};
                }
                // Each chip is a white single-line label on a colored background. Clicking it
                // routes through onSourceTextClick by its text.
                for (int i = 0; i < infoTexts.length; i++) {
                    TextView tv = new TextView(getContext());
                    tv.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 33)));
                    tv.setText(infoTexts[i]);
                    tv.setPadding(DensityUtils2.dpToPx(getContext(), 5), 0, DensityUtils2.dpToPx(getContext(), 5), 0);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextColor(Color.WHITE);
                    // Text is 8sp when the value contains the marker, otherwise 10sp.
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, channelName.contains(HexDecryptUtils.decrypt(new byte[]{}, 93)) ? 8 : 10);
                    tv.setSingleLine(true);
                    LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    //对除了第一个小标签外的其他标签设置上边距
                    if (i > 0 && !infoTexts[i].equals(HexDecryptUtils.decrypt(new byte[]{}, 35))) {
                        tvParams.topMargin = DensityUtils2.dpToPx(getContext(), 3);
                    }
                    infoContainer.addView(tv, tvParams);
                    //隐私、权限、介绍点击
                    tv.setOnClickListener(v -> onSourceTextClick(v));
                }

                //设置广告来源
                TextView sourceTv = new TextView(getContext());
                // The name label gets the same tv_source id as the source label in the other
                // branch, so only one view with that id exists per card.
                sourceTv.setId(R.id.tv_source);
                sourceTv.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 120)));
                // Shows the ad name rather than the source text used in the other branch.
                sourceTv.setText(this.adHolder.getAdName());
                sourceTv.setPadding(DensityUtils2.dpToPx(getContext(), 5), 0, DensityUtils2.dpToPx(getContext(), 5), 0);
                sourceTv.setGravity(Gravity.CENTER);
                sourceTv.setTextColor(Color.WHITE);
                sourceTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                sourceTv.setSingleLine(true);
                LinearLayout.LayoutParams sourceTvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                sourceTvParams.topMargin = DensityUtils2.dpToPx(getContext(), 3);
                infoContainer.addView(sourceTv, sourceTvParams);
                infoLayout.addView(infoContainer, infoParams);

            } else {
                LinearLayout infoContainer = new LinearLayout(getContext());
                infoContainer.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                //设置Logo
                int logoHeight = DensityUtils2.dpToPx(getContext(), 15);
                if (this.adHolder.getAdLogo() != null) {
                    ImageView logoImg = new ImageView(getContext());
                    // Keeps the bitmap's aspect ratio at a fixed 15dp height. A 200x50 bitmap with
                    // a 30px height gives 4 * 30 = 120px width.
                    int logoWidth = (int) ((float) this.adHolder.getAdLogo().getWidth() / this.adHolder.getAdLogo().getHeight() * logoHeight);
                    logoImg.setImageBitmap(this.adHolder.getAdLogo());
                    logoImg.setLayoutParams(new LinearLayout.LayoutParams(logoWidth, logoHeight));
                    // The image and the fallback text share the xh9 id, since only one of them is
                    // created.
                    logoImg.setId(R.id.xh9);
                    infoContainer.addView(logoImg);
                } else {
                    String center = HexDecryptUtils.decrypt(new byte[]{}, 254);
                    String label;
                    // Chooses between two fixed captions by whether the value contains the marker.
                    if (!channelName.contains(Base64DecryptUtils.decrypt(new byte[]{}, 37))) {
                        label = Base64DecryptUtils.decrypt(new byte[]{}, 20);
                    } else {
                        label = center;
                    }
                    TextView logoTv = new TextView(getContext());
                    logoTv.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 44)));
                    logoTv.setText(label);
                    logoTv.setPadding(DensityUtils2.dpToPx(getContext(), 5), 0, DensityUtils2.dpToPx(getContext(), 5), 0);
                    logoTv.setGravity(Gravity.CENTER);
                    logoTv.setTextColor(Color.WHITE);
                    logoTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    logoTv.setSingleLine(true);
                    // The fallback label is a fixed 30dp by 15dp, so a longer caption is cut off
                    // on its single line.
                    logoTv.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils2.dpToPx(getContext(), 30), logoHeight));
                    logoTv.setId(R.id.xh9);
                    infoContainer.addView(logoTv);
                }

                //设置广告来源
                if (hasSource) {
                    TextView sourceTv = new TextView(getContext());
                    sourceTv.setId(R.id.tv_source);
                    sourceTv.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 188)));
                    sourceTv.setText(sourceText);
                    sourceTv.setPadding(DensityUtils2.dpToPx(getContext(), 5), 0, DensityUtils2.dpToPx(getContext(), 5), 0);
                    sourceTv.setGravity(Gravity.CENTER);
                    sourceTv.setTextColor(Color.WHITE);
                    sourceTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    sourceTv.setSingleLine(true);
                    LinearLayout.LayoutParams sourceTvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    sourceTvParams.topMargin = DensityUtils2.dpToPx(getContext(), 3);
                    infoContainer.addView(sourceTv, sourceTvParams);
                }
                infoLayout.addView(infoContainer, infoParams);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 131), Base64DecryptUtils.decrypt(new byte[]{}, 43) + e);
        }
    }

    @Override
    public void attachView(View adView) {
        // Each call adds another full-size child, as setBitmap does, so repeated calls stack views
        // in the container.
        adContainer.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
