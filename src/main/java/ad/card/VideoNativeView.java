/*
 * Builds a native ad card: it picks one of several inflated layouts from the ad's layout style,
 * fills the title, description, call-to-action, icon and app-info texts, then shows the media
 * inside an aspect-ratio container over a filled background. initView sets the screen size and
 * every child view reference, and prepare later reads them, so initView has to run before prepare.
 * prepare works out the card's pixel size and margins from ad parameters, clips them to the
 * window, adjusts child sizes per style and writes the final values back into the ad parameters.
 * bindAd decides whether and when the close control appears, and close recycles the media bitmap
 * this view holds.
 */
package ad.card;

import ad.manager.AdManager2;
import ad.manager.AdViewHost;
import ad.feed.view.AdActionType;
import ad.feed.view.AdData;
import ads.view.base.NativeAdView;
import ad.feed.view.AdTemplate;
import app.ads.click.WeightedPicker;
import app.sdk.boot.lifecycle.SdkManager;
import ad.sdk.base.common.device.DensityUtils;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.DeviceUtils;
import app.image.cache.ImageLoader2.ImageCallback;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.IntPair;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.hw.wdps.vivo.R;
import com.rentatec.agh.xxy.wqe.DeviceUtil;
import com.rentatec.agh.xxy.wqe.xxx.Utils;
import com.widget.aspect.AspectRatioFrameLayout;

public class VideoNativeView extends NativeAdView {

    private static final String DEFAULT_TAG = null;
    private ImageView closeView;
    private AspectRatioFrameLayout aspectLayout;
    private TextView descView;
    private TextView buttonView;
    private ImageView iconView;
    private TextView titleView;
    /**
     * Layout resource picked by resolveLayout from layoutStyle and inflated once in initView.
     */
    private int layoutResId;
    /**
     * Display size in pixels, captured in initView; prepare uses screenWidth to re-center a
     * clipped card and copies both into the content size for the full-screen style.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Card size in pixels: read from an ad parameter in prepare, possibly shrunk to fit the
     * window, made square and then adjusted per style before being written back to the ad
     * parameters.
     */
    private int contentWidth;
    private int contentHeight;
    /**
     * Card offsets in pixels, read in prepare and applied as FrameLayout margins; the full-screen
     * style resets both to 0.
     */
    private int leftMargin;
    private int topMargin;
    /**
     * Bitmap this view keeps for the media background: either the RGB_565 copy made in setBitmap
     * or the image loaded in setupBackground; close recycles it and clears the field.
     */
    private Bitmap mediaBitmap;
    private boolean backgroundSet;
    private AdViewHost adViewHost;
    /**
     * Style number from the ad; resolveLayout turns any value outside 0 to 7 into 0, so later
     * branches only ever see 0 to 7.
     */
    private int layoutStyle;
    private ViewGroup rootLayout;
    private LinearLayout buttonBar;
    private TextView permissionView, introduceView, privacyView, versionView, companyView, appNameView;
    private int savedWidth;
    private int savedHeight;
    private boolean layoutReady;

    public VideoNativeView(@NonNull Context context, @NonNull AdData params) {
        super(context, params);
    }

    @Override
    public void initView() {
        // 计算布局
        resolveLayout();
        // 计算尺寸
        WindowManager wm = (WindowManager) getContext().getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 224));
        // The pixel size of the default display is stored here and read later by prepare.
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // 使用什么布局
        rootLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate((int) layoutResId, null);
        closeView = rootLayout.findViewById(R.id.close_view);
        // The media container; setBitmap and attachView add the background and the media into it.
        aspectLayout = (AspectRatioFrameLayout) rootLayout.findViewById(R.id.k0x);
        descView = rootLayout.findViewById(R.id.oqj);
        buttonView = rootLayout.findViewById(R.id.tbp);
        iconView = rootLayout.findViewById(R.id.yg1);
        titleView = rootLayout.findViewById(R.id.title_text);
        buttonBar = (LinearLayout) rootLayout.findViewById(R.id.z9g);
        View adTipView = rootLayout.findViewById(R.id.qqw);
        // Needs rootLayout, so it can only run after inflation.
        creatAppInfo();
        // 构建视图
        AdTemplate.Builder builder = new AdTemplate.Builder(rootLayout);
        builder.setMediaId(R.id.k0x);
        builder.adLabelId = R.id.z9g;
        adSlot = builder;
        if (iconView != null) {
            builder.iconId = iconView.getId();
        }
        aspectLayout.setResizeMode(1);
        // The ad tip view and the media container go into the inherited childViews list; the
        // button is added further down when the layout has one.
        childViews.add(adTipView);
        childViews.add(aspectLayout);
        // 加载图片
        if (iconView != null && !TextUtils.isEmpty(adHolder.getIconUrl())) {
            loadImage(adHolder.getIconUrl(), new ImageCallback() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    // By the time the callback runs, adInfo may already be null; in that case the
                    // result is only logged and not shown.
                    if (adInfo == null) {
                        Logger.logDebugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 101), HexDecryptUtils.decrypt(new byte[]{}, 8));
                        return;
                    }
                    // The bitmap is kept in the inherited cachedBitmap field as well as shown in
                    // the icon.
                    VideoNativeView.this.cachedBitmap = bitmap;
                    iconView.setImageBitmap(cachedBitmap);
                }

                @Override
                public void onError(String url, String msg) {
                }
            });
        }
        // 数据填充
        String title = (!TextUtils.isEmpty(adHolder.getTitle()) ? adHolder.getTitle() : Base64DecryptUtils.decrypt(new byte[]{}, 141));
        String desc = (!TextUtils.isEmpty(adHolder.getDesc()) ? adHolder.getDesc() : "");
        String buttonText = (!TextUtils.isEmpty(adHolder.getButtonText()) ? adHolder.getButtonText() : Base64DecryptUtils.decrypt(new byte[]{}, 55));

        if (null != titleView) {
            titleView.setText(title);
            adSlot.setTitleId(titleView.getId());
        }

        // The description view shows the description when there is one, and otherwise repeats the
        // title; for example, desc "" and title "Game" put "Game" in both views.
        if (!TextUtils.isEmpty(desc) || !TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(desc)) {
                title = desc;
            }
            if (null != descView) {
                descView.setVisibility(View.VISIBLE);
                descView.setText(title);
                adSlot.setDescId(descView.getId());
            }
        }

        // Only when the layout has a button is it shown, added to childViews and registered as the
        // call-to-action by its resource id.
        if (buttonView != null) {
            childViews.add(buttonView);
            buttonView.setText(buttonText);
            adSlot.setCtaId(R.id.tbp);
        }

        // The close control starts hidden; bindAd then shows it now, later, or hides it with GONE.
        closeView.setVisibility(View.INVISIBLE);
        bindClickListeners();

        // The inflated root fills this view and is centered in it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(rootLayout, params);
    }

    @Override
    public void bindAd(AdViewHost adViewHost, String viewId) {
        // The superclass call comes first; the code below reads adInfo right after it.
        super.bindAd(adViewHost, viewId);
        try {
            ArrayMap<String, String> params = this.adInfo.getExtras();
            boolean isTabletMode = false;
            // A missing or empty extras map leaves the flag false, so the close control will be
            // shown.
            if (params != null && params.size() > 0) {
                isTabletMode = TextUtils.equals(params.get(HexDecryptUtils.decrypt(new byte[]{}, 183)), Base64DecryptUtils.decrypt(new byte[]{}, 191));
            }
            Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 246), Base64DecryptUtils.decrypt(new byte[]{}, 243) + isTabletMode);
            // When the flag is false, the close control appears after getTimeout(adInfo)
            // milliseconds if that value is positive and right away otherwise; when the flag is
            // true, it is hidden with GONE and takes no space.
            if (!isTabletMode) {
                int delayTime = getTimeout(adInfo);
                if (delayTime > 0) {
                    // new Handler() binds to the calling thread's Looper, so bindAd must be called
                    // on a thread that has one; a thread without one throws, and the catch below
                    // only prints it, leaving close invisible.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closeView.setVisibility(View.VISIBLE);
                        }
                    }, delayTime);
                } else {
                    closeView.setVisibility(View.VISIBLE);
                }
            } else {
                closeView.setVisibility(GONE);
            }
        } catch (Throwable e) {
            // Any failure here, for example a null adInfo, leaves the close control in the
            // INVISIBLE state set by initView.
            e.printStackTrace();
        }
    }

    /**
     * Fills the app-info block (name, company, version and three link texts) only when the ad
     * carries an app name; otherwise the block stays as inflated.
     */
    private void creatAppInfo() {
        try {
            String appName = adHolder.getAdName();
            if (!TextUtils.isEmpty(appName)) {
                // The returned system string is checked for a fixed substring, and a match swaps
                // in an alternative set of the three link texts set below.
                String systemInfo = Utils.HwsfWrftygLOCgiccpST();
                Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 241), HexDecryptUtils.decrypt(new byte[]{}, 171) + systemInfo);
                String twoString = Base64DecryptUtils.decrypt(new byte[]{}, 91);
                String threeString = Base64DecryptUtils.decrypt(new byte[]{}, 72);
                String fourString = HexDecryptUtils.decrypt(new byte[]{}, 82);
                if (systemInfo.contains(HexDecryptUtils.decrypt(new byte[]{}, 230))) {
                    twoString = Base64DecryptUtils.decrypt(new byte[]{}, 102);
                    threeString = HexDecryptUtils.decrypt(new byte[]{}, 212);
                    fourString = HexDecryptUtils.decrypt(new byte[]{}, 216);
                }
                // 直接绑定视图对象
                RelativeLayout appInfoLayout = rootLayout.findViewById(R.id.kla);
                appNameView = rootLayout.findViewById(R.id.ad_app_name);
                companyView = rootLayout.findViewById(R.id.ad_company);
                versionView = rootLayout.findViewById(R.id.ad_app_version);
                privacyView = rootLayout.findViewById(R.id.ad_privacy);
                permissionView = rootLayout.findViewById(R.id.ad_permission);
                introduceView = rootLayout.findViewById(R.id.ad_introduce);
                appInfoLayout.setVisibility(View.VISIBLE);
                String company = adHolder.getAdCompany();
                String version = adHolder.getAdVersion();
                appNameView.setText(appName);
                companyView.setText(company);
                versionView.setText(version);

                Logger.logDebugMessage(HexDecryptUtils.decrypt(new byte[]{}, 67), Base64DecryptUtils.decrypt(new byte[]{}, 163) + appName + Base64DecryptUtils.decrypt(new byte[]{}, 5) + company + Base64DecryptUtils.decrypt(new byte[]{}, 251) + version);

                privacyView.setText(twoString);
                // Each link sends its own click type, together with the clicked view, to adHolder.
                privacyView.setOnClickListener(v -> onPrivacyClick(v));
                permissionView.setText(threeString);
                permissionView.setOnClickListener(v -> onPermissionClick(v));
                introduceView.setText(fourString);
                introduceView.setOnClickListener(v -> onIntroduceClick(v));
            } else {
                Logger.logDebugMessage(HexDecryptUtils.decrypt(new byte[]{}, 182), Base64DecryptUtils.decrypt(new byte[]{}, 133));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 130), Base64DecryptUtils.decrypt(new byte[]{}, 143) + e);
        }

    }

    private void onPrivacyClick(View v) {
        adHolder.onViewClick(AdActionType.ClickAction.ClickType.PRIVACY, v);
    }

    private void onPermissionClick(View v) {
        adHolder.onViewClick(AdActionType.ClickAction.ClickType.PERMISSION, v);
    }

    private void onIntroduceClick(View v) {
        adHolder.onViewClick(AdActionType.ClickAction.ClickType.INTRODUCE, v);
    }

    /**
     * Installs the click handlers; it runs from initView after closeView and buttonView are looked
     * up.
     */
    private void bindClickListeners() {
        // An empty listener makes the whole card clickable, so taps on the card are consumed by it
        // rather than falling through to views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the overridden close, which also recycles mediaBitmap.
                VideoNativeView.this.close();
            }
        });

        if (this.buttonView != null) {
            // The download listener is attached only when the layout has a button.
            bindDownloadListener(this.buttonView);
        }
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        // Builds the media image view for a supplied bitmap; it is added after the background, so
        // it draws on top of it in the FrameLayout.
        ImageView bigImage = new ImageView(getContext());
        bigImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        bigImage.setImageBitmap(bitmap);
        bigImage.setId(R.id.img_big);
        float actualWidth = bitmap.getWidth();
        float actualHeight = bitmap.getHeight();
        FrameLayout.LayoutParams bigLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        bigLp.gravity = Gravity.CENTER;
        // Images smaller than 150 px on either side are shown at their own pixel size, centered,
        // instead of filling the container; for example, a 120x400 bitmap gets 120x400 params,
        // while 800x600 stays MATCH_PARENT with FIT_CENTER.
        if (actualWidth < 150 || actualHeight < 150) {
            bigLp.width = (int) actualWidth;
            bigLp.height = (int) actualHeight;
        }

        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 172), HexDecryptUtils.decrypt(new byte[]{}, 172) + layoutStyle + HexDecryptUtils.decrypt(new byte[]{}, 214) + aspectLayout.getAspectRatio());
        // A mutable RGB_565 copy becomes the background source and is the bitmap close recycles;
        // the original bitmap stays in bigImage.
        mediaBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        // The background must be added before bigImage so that it sits underneath it.
        setupBackground(aspectLayout, mediaBitmap);
        aspectLayout.addView(bigImage, bigLp);
        // 添加广告标识
        addAdLabels(buttonBar);
    }


    /**
     * Maps layoutStyle to a layout resource; styles 3 and 7 share one layout, but prepare sizes
     * style 7 through its last branch together with style 0.
     */
    private void resolveLayout() {
        layoutStyle = adInfo.getLayoutStyle();
        switch (layoutStyle) {
            case 0:
                layoutResId = R.layout.mjv;
                break;
            case 1:
                layoutResId = R.layout.sov;
                break;
            case 2:
                layoutResId = R.layout.um9;
                break;
            case 3:
            case 7:
                layoutResId = R.layout.zsg;
                break;
            case 4:
                layoutResId = R.layout.adp;
                break;
            case 5:
                layoutResId = R.layout.qwv;
                break;
            case 6:
                layoutResId = R.layout.kd;
                break;
            default:
                // Unknown styles are reset to 0 so that prepare's style branches see the same
                // value the layout was picked by.
                layoutStyle = 0;
                layoutResId = R.layout.mjv;
                break;
        }
    }


    /**
     * Fills the media container behind the media: an image view and then a fixed overlay drawable,
     * both MATCH_PARENT, with later children drawing on top.
     */
    private void setupBackground(final AspectRatioFrameLayout container, Bitmap bitmap) {
        // With a bitmap, the image is center-cropped to fill the container and the overlay is
        // added on top right away.
        if (bitmap != null) {
            int bw = bitmap.getWidth();
            int bh = bitmap.getHeight();
            ImageView blurBack = createImageView(getContext(), bitmap);
            blurBack.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            container.addView(blurBack, lp);

            ImageView overlay = new ImageView(getContext());
            overlay.setScaleType(ImageView.ScaleType.FIT_XY);
            overlay.setImageResource(R.drawable.q68);
            FrameLayout.LayoutParams overlayLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            container.addView(overlay, overlayLp);
        } else {
            // Without a bitmap, an empty image view and the overlay are added at once and the
            // image from getImageUrl is loaded into the empty view later; with no URL, only a
            // solid color is set.
            String url = getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                final ImageView blur = createImageView(getContext(), null);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER;
                container.addView(blur, lp);
                ImageView overlay = new ImageView(getContext());
                overlay.setScaleType(ImageView.ScaleType.FIT_XY);
                overlay.setImageResource(R.drawable.q68);
                FrameLayout.LayoutParams overlayLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                container.addView(overlay, overlayLp);
                loadImage(url, new ImageCallback() {
                    @Override
                    public void onSuccess(String u, Bitmap bmp) {
                        if (adInfo == null) {
                            Logger.logDebugMessage(HexDecryptUtils.decrypt(new byte[]{}, 114), Base64DecryptUtils.decrypt(new byte[]{}, 237));
                            return;
                        }
                        // A successful callback that brings no bitmap falls back to a solid
                        // background color, the same as an error does.
                        if (bmp == null) {
                            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 174), HexDecryptUtils.decrypt(new byte[]{}, 141));
                            container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 171)));
                            return;
                        }
                        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 112), Base64DecryptUtils.decrypt(new byte[]{}, 129));
                        // The loaded image also goes into mediaBitmap, so close recycles it too.
                        mediaBitmap = bmp;
                        blur.setImageBitmap(mediaBitmap);
                    }

                    @Override
                    public void onError(String u, String msg) {
                        if (adInfo == null) {
                            Logger.logDebugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 6), HexDecryptUtils.decrypt(new byte[]{}, 229));
                            return;
                        }
                        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 225), HexDecryptUtils.decrypt(new byte[]{}, 255) + msg);
                        // When loading fails, the placeholder and overlay remain and a solid color
                        // is set on the container beneath them.
                        container.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 178)));
                    }
                });
            } else {
                container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 55)));
            }
        }

        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 119), Base64DecryptUtils.decrypt(new byte[]{}, 134));
    }

    @Override
    public String getAdType() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 97);
    }

    @Override
    public void close() {
        // The superclass close runs before the bitmap is recycled; the field is then set to null
        // so a second close does nothing further to it.
        Logger.logDebugMessage(HexDecryptUtils.decrypt(new byte[]{}, 54), Base64DecryptUtils.decrypt(new byte[]{}, 21) + adInfo.getPayload());
        super.close();
        if (mediaBitmap != null && !mediaBitmap.isRecycled()) {
            mediaBitmap.recycle();
            mediaBitmap = null;
        }

    }

    @Override
    public boolean prepare() {
        // Every failure inside the try, including a missing or non-numeric parameter making
        // Integer.parseInt throw NumberFormatException, reports an error and returns false.
        try {
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 191), HexDecryptUtils.decrypt(new byte[]{}, 76) + adInfo.getPayload());
            // 计算屏幕大小
            IntPair windowSize = DeviceUtil.getWindowSize(AdManager2.getManager().getCurrentActivity());
            int windowWidth = windowSize.getFirst();
            int windowHeight = windowSize.getSecond();
            int configRatW = Integer.parseInt(adInfo.getParam(HexDecryptUtils.decrypt(new byte[]{}, 150)));
            int configRatH = Integer.parseInt(adInfo.getParam(HexDecryptUtils.decrypt(new byte[]{}, 16)));
            boolean isTablet = false;
            // When either configured dimension is 0, a large screen uses the window width and
            // phones use the window height, with -2 on the other axis; after this, the two values
            // are only logged, while isTablet also picks the default square side further down.
            if (configRatW == 0 || configRatH == 0) {
                // deviceType
                isTablet = DeviceUtils.isLargeScreen(SdkManager.getSdk().getAppContext());
                if (isTablet) {
                    // 平板中 取宽度
                    configRatW = windowWidth;
                    configRatH = -2;
                } else {
                    // 手机: 取高度
                    configRatH = windowHeight;
                    configRatW = -2;
                }
            }

            // A weighted pick yields a pair that the layout listener uses as horizontal and
            // vertical percentages, where -1 means not set; a null pair or null member throws and
            // ends up in the catch.
            Pair<Integer, Integer> selectItem = WeightedPicker.pickEntry(adInfo.getParam(HexDecryptUtils.decrypt(new byte[]{}, 96)));
            int selectRatW = selectItem.first;
            int selectRatH = selectItem.second;
            // One percent of the window in pixels; for example, a 1080x2000 window gives mulW 10.8
            // and mulH 20.
            float mulW = windowWidth / 100f;
            float mulH = windowHeight / 100f;
            // Fallback margins that the layout listener uses only when both percentages are -1 and
            // the ad key matches none of the fixed keys.
            int marginLeft = Integer.parseInt(adInfo.getParam(Base64DecryptUtils.decrypt(new byte[]{}, 222)));
            int marginTop = Integer.parseInt(adInfo.getParam(HexDecryptUtils.decrypt(new byte[]{}, 213)));

            contentWidth = Integer.parseInt(adInfo.getParam(HexDecryptUtils.decrypt(new byte[]{}, 226)));
            leftMargin = Integer.parseInt(adInfo.getParam(HexDecryptUtils.decrypt(new byte[]{}, 80)));
            topMargin = Integer.parseInt(adInfo.getParam(HexDecryptUtils.decrypt(new byte[]{}, 4)));
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 126), Base64DecryptUtils.decrypt(new byte[]{}, 50) + adInfo.getPayload());
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 138), Base64DecryptUtils.decrypt(new byte[]{}, 84) + windowWidth);
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 131), Base64DecryptUtils.decrypt(new byte[]{}, 11) + windowHeight);
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 195), Base64DecryptUtils.decrypt(new byte[]{}, 48) + configRatW);
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 48), HexDecryptUtils.decrypt(new byte[]{}, 149) + configRatH);
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 115), HexDecryptUtils.decrypt(new byte[]{}, 58) + selectRatW);
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 25), HexDecryptUtils.decrypt(new byte[]{}, 197) + selectRatH);
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 2), Base64DecryptUtils.decrypt(new byte[]{}, 121) + screenWidth);
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 184), Base64DecryptUtils.decrypt(new byte[]{}, 128) + screenHeight);

            // 超过屏幕高度,纠正↑
            if (this.topMargin + this.contentWidth > windowHeight) {
                this.contentWidth = windowHeight - this.topMargin;
                this.leftMargin = (screenWidth - this.contentWidth) / 2;
            } else if (this.topMargin > windowHeight) {
                adInfo.reportError(HexDecryptUtils.decrypt(new byte[]{}, 230), Base64DecryptUtils.decrypt(new byte[]{}, 20), "", "");
                // Marks the size as unusable and stops before any layout params are applied.
                sizeValid = false;
                return false;
            }

            // The card starts out square; some styles below change the height afterwards.
            this.contentHeight = this.contentWidth;

            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 63), HexDecryptUtils.decrypt(new byte[]{}, 204) + topMargin);
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 118), Base64DecryptUtils.decrypt(new byte[]{}, 177) + leftMargin);
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 178), Base64DecryptUtils.decrypt(new byte[]{}, 86) + contentWidth);
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 202), HexDecryptUtils.decrypt(new byte[]{}, 61) + contentHeight);

            FrameLayout.LayoutParams params;
            // An explicit size is used only when both sides are non-zero; otherwise the card gets
            // a square whose side is the window width on large screens or the window height on
            // phones, and the listener below positions it.
            if (contentWidth != 0 && contentHeight != 0) {
                params = new FrameLayout.LayoutParams(contentWidth, contentHeight);
            } else {
                // 不指定长宽 使用默认值
                if (isTablet) {
                    params = new FrameLayout.LayoutParams(windowWidth, windowWidth);
                } else {
                    params = new FrameLayout.LayoutParams(windowHeight, windowHeight);
                }
                // Runs on every global layout pass and places the card so that its center lands at
                // a percentage point of the window, using the card's measured size.
                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public int targetTop;
                    public int targetLeft;
                    public int lastHeight = 0;
                    public int lastWidth = 0;

                    @Override
                    public void onGlobalLayout() {
                        // lastWidth and lastHeight start at 0, so the first pass with a real size
                        // always runs, and later passes with an unchanged size return early; this
                        // also stops the setLayoutParams call below from repeating the work.
                        if (lastHeight == getHeight() && lastWidth == getWidth()) {
                            return;
                        }
                        int percentY = selectRatH;
                        int percentX = selectRatW;
                        lastHeight = getHeight();
                        lastWidth = getWidth();
                        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 140), Base64DecryptUtils.decrypt(new byte[]{}, 69) + VideoNativeView.this.adInfo.getKey() + this);
                        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 173), HexDecryptUtils.decrypt(new byte[]{}, 122) + windowWidth);
                        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 131), Base64DecryptUtils.decrypt(new byte[]{}, 22) + windowHeight);
                        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 125), Base64DecryptUtils.decrypt(new byte[]{}, 124) + percentX);
                        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 98), Base64DecryptUtils.decrypt(new byte[]{}, 36) + percentY);
                        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 223), Base64DecryptUtils.decrypt(new byte[]{}, 182) + lastWidth);
                        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 130), HexDecryptUtils.decrypt(new byte[]{}, 14) + lastHeight);
                        // 按屏幕百分比计算位置，再以自身尺寸居中
                        if (percentX == -1 && percentY == -1) {
                            if (HexDecryptUtils.decrypt(new byte[]{}, 234).equals(VideoNativeView.this.adInfo.getKey())) {
                                if (windowHeight > windowWidth) {
                                    // 高大于宽
                                    percentY = 20;
                                    percentX = 50;
                                } else {
                                    percentY = 50;
                                    percentX = 20;
                                }
                                targetTop = (int) (percentY * mulH) - lastHeight / 2;
                                targetLeft = (int) (percentX * mulW) - lastWidth / 2;
                            } else if (HexDecryptUtils.decrypt(new byte[]{}, 165).equals(VideoNativeView.this.adInfo.getKey())) {
                                if (windowHeight > windowWidth) {
                                    // 高大于宽
                                    percentY = 80;
                                    percentX = 50;
                                } else {
                                    percentY = 50;
                                    percentX = 80;
                                }
                                targetTop = (int) (percentY * mulH) - lastHeight / 2;
                                targetLeft = (int) (percentX * mulW) - lastWidth / 2;
                            } else if (VideoNativeView.this.adInfo.getKey().equals(Base64DecryptUtils.decrypt(new byte[]{}, 99))) {
                                float half = 50;
                                targetTop = (int) (mulH * half) - lastHeight / 2;
                                targetLeft = (int) (half * mulW) - lastWidth / 2;
                                percentY = 50;
                                percentX = 50;
                            } else {
                                targetTop = marginTop;
                                targetLeft = marginLeft;
                            }
                        } else {
                            // Each missing axis defaults to 50, and the vertical percentage is
                            // counted from the bottom; for example, y 30 in a 2000 px tall window
                            // gives 70 * 20 = 1400, minus half the card height.
                            if (percentY == -1)
                                percentY = 50;
                            percentY = 100 - percentY;
                            targetTop = (int) (percentY * mulH) - lastHeight / 2;
                            if (percentX == -1)
                                percentX = 50;
                            targetLeft = (int) (percentX * mulW) - lastWidth / 2;
                        }
                        ViewGroup.LayoutParams lParams = getLayoutParams();
                        // Margins are written only when the current params are FrameLayout params;
                        // with other params types, setLayoutParams just re-applies them unchanged.
                        if (lParams instanceof FrameLayout.LayoutParams) {
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lParams;
                            params.topMargin = targetTop;
                            params.leftMargin = targetLeft;
                        }
                        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 39), Base64DecryptUtils.decrypt(new byte[]{}, 20) + percentX);
                        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 244), Base64DecryptUtils.decrypt(new byte[]{}, 26) + percentY);
                        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 254), HexDecryptUtils.decrypt(new byte[]{}, 8) + targetLeft);
                        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 107), Base64DecryptUtils.decrypt(new byte[]{}, 8) + targetTop);
                        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 67), Base64DecryptUtils.decrypt(new byte[]{}, 170) + lParams.width);
                        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 14), HexDecryptUtils.decrypt(new byte[]{}, 104) + lParams.height);
                        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 96), Base64DecryptUtils.decrypt(new byte[]{}, 181) + lastWidth);
                        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 209), Base64DecryptUtils.decrypt(new byte[]{}, 214) + lastHeight);
                        setLayoutParams(lParams);
                    }
                });
            }
            // 设置边
            params.topMargin = topMargin;
            params.leftMargin = leftMargin;

            // Styles 4 to 6 size the button from the card; for example, style 4 with contentWidth
            // 700 gives w 300 and h 133. The button height is only ever reduced to h, while its
            // width is always replaced.
            if (layoutStyle > 3 && layoutStyle < 7) {
                ViewGroup.LayoutParams buttonLp = buttonView.getLayoutParams();
                int w = buttonLp.width;
                int h = buttonLp.height;
                switch (layoutStyle) {
                    case 4:
                        w = contentWidth * 3 / 7;
                        h = w * 4 / 9;
                        break;
                    case 5:
                        h = contentHeight / 6;
                        break;
                    case 6:
                        try {
                            // This cast works only when the media container's parent gives it
                            // RelativeLayout params; a failed cast is printed and the button
                            // sizing still continues.
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) aspectLayout.getLayoutParams();
                            lp.topMargin = contentHeight / 20;
                            aspectLayout.setLayoutParams(lp);
                        } catch (Exception e) {
                            e.printStackTrace();// 忽略异常
                        }
                        w = contentWidth * 3 / 7;
                        h = w * 4 / 9;
                        break;
                }
                if (buttonLp.height > h)
                    buttonLp.height = h;
                buttonLp.width = w;
                // The text size is taken from two fifths of the final button height through
                // DensityUtils.scaleSize and capped at 18 for the button; the description gets the
                // uncapped value and the title that value plus 5.
                float scale = DensityUtils.scaleSize(getContext(), buttonLp.height * 2 / 5);
                buttonView.setTextSize(scale > 18 ? 18 : scale);
                buttonView.setLayoutParams(buttonLp);
                descView.setTextSize(scale);
                TextView tv = rootLayout.findViewById(R.id.title_text);
                if (tv != null) {
                    tv.setTextSize(scale + 5);
                }
            } else if (layoutStyle == 1) {
                // 全屏样式
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.topMargin = 0;
                params.leftMargin = 0;
                contentWidth = screenWidth;
                contentHeight = screenHeight;
                leftMargin = 0;
                topMargin = 0;
                aspectLayout.setAspectRatio(16f / 9f);
            } else if (layoutStyle == 2) {
                // 不做调整
            } else if (layoutStyle == 3) {
                // Style 3 uses a 4:3 box based on params.width, which is either contentWidth or
                // the default square side; text sizes are pixel values scaled to a 720 px
                // reference, so contentWidth 720 gives title 40 px and description 33 px.
                contentHeight = params.width * 3 / 4;
                params.height = contentHeight;
                if (titleView != null) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentWidth * 40 / 720);
                }
                if (descView != null) {
                    descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentWidth * 33 / 720);
                }
                if (buttonView != null) {
                    ViewGroup.LayoutParams buttonLp = buttonView.getLayoutParams();
                    buttonLp.width = contentWidth / 2;
                    // The button is half the card width, with a height of 110/598 of that width,
                    // so contentWidth 598 gives a 299x110 button.
                    buttonLp.height = contentWidth * 110 / 598;
                    buttonView.setTextSize(DensityUtils.scaleSize(getContext(), contentWidth * 110f / 598f) * 4 / 10);
                    buttonView.setLayoutParams(buttonLp);
                }

                ImageView rootView = (ImageView) rootLayout.findViewById(R.id.bfr);
                // Glide loads the border drawable into the layout's border image view.
                Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(rootView);

            } else {
                // Styles 0 and 7: the title is 30/720 and the icon 54/720 of the card width, so
                // contentWidth 720 gives a 30 px title and a 54 px square icon.
                if (titleView != null) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentWidth * 30 / 720);
                }
                if (descView != null) {
                    descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentWidth * 33 / 720);
                }
                if (iconView != null) {
                    ViewGroup.LayoutParams iconLp = iconView.getLayoutParams();
                    iconLp.width = contentWidth * 18 * 3 / 720;
                    iconLp.height = iconLp.width;
                    iconView.setLayoutParams(iconLp);
                }
                if (buttonView != null) {
                    ViewGroup.LayoutParams buttonLp = buttonView.getLayoutParams();
                    buttonLp.width = contentWidth / 2;
                    buttonLp.height = contentWidth * 110 / 598;
                    // Integer arithmetic: a scaled value of 41 gives 164, and 164 / 10 gives a 16
                    // text size, because the remainder is dropped.
                    int textSize = DensityUtils.scaleSize(getContext(), contentWidth * 110f / 598f) * 4;
                    buttonView.setTextSize(textSize / 10);
                    buttonView.setLayoutParams(buttonLp);
                }

                ImageView rootView = (ImageView) rootLayout.findViewById(R.id.bfr);
                Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(rootView);
            }

            // Re-applies the field margins after the style branch, so style 1 ends with zero
            // margins.
            params.topMargin = topMargin;
            params.leftMargin = leftMargin;
            setLayoutParams(params);
            // Writes the final size and offsets back into the ad parameters, so whatever reads
            // them later sees the clipped, style-adjusted values.
            adInfo.setParam(HexDecryptUtils.decrypt(new byte[]{}, 136), contentWidth + "");
            adInfo.setParam(Base64DecryptUtils.decrypt(new byte[]{}, 237), contentHeight + "");
            adInfo.setParam(Base64DecryptUtils.decrypt(new byte[]{}, 99), leftMargin + "");
            adInfo.setParam(Base64DecryptUtils.decrypt(new byte[]{}, 178), topMargin + "");
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 30), HexDecryptUtils.decrypt(new byte[]{}, 196) + leftMargin);
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 202), Base64DecryptUtils.decrypt(new byte[]{}, 62) + topMargin);
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 46), HexDecryptUtils.decrypt(new byte[]{}, 250) + contentWidth);
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 87), HexDecryptUtils.decrypt(new byte[]{}, 174) + contentHeight);
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 232), HexDecryptUtils.decrypt(new byte[]{}, 254) + params.width);
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 24), HexDecryptUtils.decrypt(new byte[]{}, 174) + params.height);
        } catch (
                Exception e) {
            // In this path sizeValid is left unchanged; only the top-margin check above sets it to
            // false.
            adInfo.reportError(HexDecryptUtils.decrypt(new byte[]{}, 107), HexDecryptUtils.decrypt(new byte[]{}, 156), "", "");
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 74), HexDecryptUtils.decrypt(new byte[]{}, 231) + adInfo.getPayload() + Base64DecryptUtils.decrypt(new byte[]{}, 205), e);
            return false;

        }

        return true;
    }

    @Override
    public void attachView(View bigView) {
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        // The background is added first so that bigView draws above it.
        setupBackground(aspectLayout, adHolder.getBigBitmap());
        aspectLayout.addView(bigView, lp);
        // 添加广告标识
        addAdLabels(buttonBar);

    }
}
