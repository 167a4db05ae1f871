package ad.card;

import app.sdk.boot.lifecycle.SdkManager;
import ad.sdk.common.app.config.AppConfig;
import app.message.bus.registry.ServiceLocator;
import app.sdk.base.common.registry.ad.AdGate;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.IntPair;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import ad.sdk.core.model.AdEntry;
import ad.manager.AdInfo;
import ad.manager.AdManager2;
import app.toast.DensityUtils2;
import app.ads.boxad.AdViewHelper;
import ad.feed.view.AdData;
import ads.view.base.NativeAdView;
import ad.feed.view.AdTemplate;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.hw.wdps.vivo.R;
import com.rentatec.agh.xxy.wqe.DeviceUtil;
import com.widget.aspect.AspectRatioFrameLayout;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class PopupAdView extends NativeAdView {
    private static final String TAG = null;
    private ImageView mCloseImageView3;
    private ImageView mCloseImageView;
    private ImageView mCloseImageView2;
    private ImageView mCloseView;
    private AdEntry mAdEntry;
    private RelativeLayout mContentLayout;
    private ViewGroup mRootView;
    private String mAdType;
    private ImageView mCloseImageView4;
    private AspectRatioFrameLayout mAspectRatioFrameLayout;
    private boolean isShowClose = false;

    public PopupAdView(@NonNull Context context, AdData floatAdSlot) {
        super(context, floatAdSlot);
    }

    @Override
    public void initView() {
        FrameLayout.LayoutParams layoutParams;
        mAdType = adInfo.getType();
        if (TextUtils.equals(mAdType, Base64DecryptUtils.decrypt(new byte[]{}, 132))) {
            mRootView = new FrameLayout(getContext());
            mRootView.setBackgroundColor(Color.WHITE);
            mAspectRatioFrameLayout = new AspectRatioFrameLayout(getContext());
            mRootView.addView(mAspectRatioFrameLayout);
            layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            mRootView = (ViewGroup) LayoutInflater.from(getContext())
                    .inflate(R.layout.kvv, null);
            mContentLayout = mRootView.findViewById(R.id.qqw);
            mAspectRatioFrameLayout = mRootView.findViewById(R.id.k0x);
            mCloseView = mRootView.findViewById(R.id.close_view);
            mCloseImageView = mRootView.findViewById(R.id.close_view2);
            mCloseImageView2 = mRootView.findViewById(R.id.close_view3);
            mCloseImageView3 = mRootView.findViewById(R.id.close_view4);
            mCloseImageView4 = mRootView.findViewById(R.id.close_view5);
            layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        AdTemplate.Builder adSlot = new AdTemplate.Builder(mRootView);
        adSlot.setCtaId(R.id.k0x);
        this.adSlot = adSlot;
        initListeners();
        childViews.add(mContentLayout);
        childViews.add(mAspectRatioFrameLayout);
        layoutParams.gravity = Gravity.CENTER;
        addView(mRootView, layoutParams);
    }

    private void initListeners() {
        if (mCloseView != null) {
            mCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopupAdView.this.close();
                }
            });
        }
        if (mCloseImageView != null) {
            mCloseImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopupAdView.this.close();
                }
            });
        }
        if (mCloseImageView2 != null) {
            mCloseImageView2.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 154),
                            Base64DecryptUtils.decrypt(new byte[]{}, 130));
                    return true;
                }
            });
        }
        if (mCloseImageView4 != null) {
            mCloseImageView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 168),
                            Base64DecryptUtils.decrypt(new byte[]{}, 215));
                    PopupAdView.this.close();
                }
            });
        }
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Consumes clicks on the container.
            }
        });
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams imagefl = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imagefl.gravity = Gravity.CENTER;
        mAspectRatioFrameLayout.addView(imageView, imagefl);
    }

    @Override
    public String getAdType() {
        return adInfo.getType();
    }

    @Override
    public boolean canClose() {
        setEnabled(false);
        setClickable(false);
        IntPair windowSize = DeviceUtil.getWindowSize(AdManager2.getManager().getCurrentActivity());
        int adSlotWidth = Integer.parseInt(adInfo.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 78)));
        int adSlotHeight = Integer.parseInt(adInfo.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 147)));
        int screenWidth = windowSize.getFirst();
        int screenHeight = windowSize.getSecond();
        if (adSlotWidth == 0 || adSlotHeight == 0) {
            // landscape
            if (DeviceUtil.isLandscape(SdkManager.getSdk().getCurrentContext())) {
                adSlotWidth = screenWidth;
                adSlotHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                adSlotHeight = screenHeight;
                adSlotWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
        Pair<Integer, Integer> padding = parseDimensions(adInfo.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 220)));
        int dimensionswidth = padding.first;
        int dimensionsheight = padding.second;
        float marginWidth = screenWidth / 100f;
        float marginHeight = screenHeight / 100f;
        int adSlotMarginLeft = Integer.parseInt(adInfo.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 87)));
        int adSlotMarginTop = Integer.parseInt(adInfo.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 116)));
        FrameLayout.LayoutParams adLayoutParams = !adInfo.getPlacement()
                .equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 151)) && !adInfo.getPlacement()
                .equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 184))
                ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 81),
                HexDecryptUtils.decrypt(new byte[]{}, 67) + adInfo.getAdId());
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 16),
                Base64DecryptUtils.decrypt(new byte[]{}, 63) + screenWidth);
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 107),
                HexDecryptUtils.decrypt(new byte[]{}, 32) + screenHeight);
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 31),
                Base64DecryptUtils.decrypt(new byte[]{}, 21) + adSlotWidth);
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 254),
                HexDecryptUtils.decrypt(new byte[]{}, 67) + adSlotHeight);
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 157),
                HexDecryptUtils.decrypt(new byte[]{}, 139) + dimensionswidth);
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 89),
                HexDecryptUtils.decrypt(new byte[]{}, 136) + dimensionsheight);
        try {
            String cta = "";
            if (!TextUtils.isEmpty(adInfo.getStyle())) {
                cta = adInfo.getStyle().toLowerCase();
            }
            String adType = this.mAdType;
            if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 95))) {
                int actrualPadding = DensityUtils2.dpToPx(getContext(), 10.0F);
                Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 97),
                        Base64DecryptUtils.decrypt(new byte[]{}, 186) + adInfo.getPlacement());
                if (!adInfo.getPlacement().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 161))
                        && !adInfo.getPlacement().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 244))) {
                    setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 30)));
                    adLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    adLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    adLayoutParams.gravity = Gravity.CENTER;
                }
                if (TextUtils.equals(cta, HexDecryptUtils.decrypt(new byte[]{}, 147))) {
                    ViewGroup.LayoutParams params = mContentLayout.getLayoutParams();
                    params.height = windowSize.getFirst();
                    params.width = windowSize.getFirst();
                    mContentLayout.setLayoutParams(params);
                }

                String deviceInfo = adInfo.getDeviceInfo();
                Resources resources = SdkManager.getSdk().getHostContext().getResources();
                int orientationS = resources.getConfiguration().orientation;
                if (TextUtils.equals(cta, Base64DecryptUtils.decrypt(new byte[]{}, 220))
                        && deviceInfo.contains(HexDecryptUtils.decrypt(new byte[]{}, 208))) {
                    if (orientationS == Configuration.ORIENTATION_LANDSCAPE) {
                        ViewGroup.LayoutParams params = mContentLayout.getLayoutParams();
                        params.width = windowSize.getFirst() * 3 / 4;
                        params.height = params.width * 3 / 4;
                        mContentLayout.setLayoutParams(params);
                    }
                }

                if (TextUtils.equals(cta, HexDecryptUtils.decrypt(new byte[]{}, 150))
                        || TextUtils.equals(cta, HexDecryptUtils.decrypt(new byte[]{}, 18))
                        || TextUtils.equals(cta, Base64DecryptUtils.decrypt(new byte[]{}, 219))) {
                    mContentLayout.setPadding(actrualPadding, actrualPadding, actrualPadding, actrualPadding);
                    mContentLayout.setBackgroundResource(R.drawable.b23);
                    if (AppConfig.getInstance().getCloseButtonMode() == 0) {
                        mCloseImageView.setVisibility(VISIBLE);
                    } else {
                        mRootView.findViewById(R.id.ez4).setVisibility(VISIBLE);
                        mCloseView.setVisibility(VISIBLE);
                    }
                }
                if (TextUtils.equals(cta, Base64DecryptUtils.decrypt(new byte[]{}, 209))) {
                    int cost = adInfo.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 156));
                    Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 110),
                            Base64DecryptUtils.decrypt(new byte[]{}, 133) + cost);
                    if (cost > 0) {
                        isShowClose = true;
                        mCloseImageView2.setVisibility(VISIBLE);
                        mCloseImageView3.setVisibility(VISIBLE);
                        mCloseImageView4.setVisibility(VISIBLE);
                        // Clamp the close button size to 10..20
                        if (cost >= 20) {
                            cost = 20;
                        } else if (cost < 10) {
                            cost = 10;
                        }
                        setCloseSize(cost);
                    }
                }
            } else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 160))) {
                if (TextUtils.equals(cta, Base64DecryptUtils.decrypt(new byte[]{}, 196))) {
                    adLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300);
                    adLayoutParams.gravity = Gravity.CENTER;
                } else {
                    adLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200);
                    adLayoutParams.gravity = Gravity.CENTER;
                }
            } else {
                mAdType = Base64DecryptUtils.decrypt(new byte[]{}, 227);
                if ((!adInfo.getPlacement().contains(Base64DecryptUtils.decrypt(new byte[]{}, 60)))
                        && TextUtils.equals(cta, Base64DecryptUtils.decrypt(new byte[]{}, 105))) {
                    if (adSlotWidth < DensityUtils2.dpToPx(SdkManager.getSdk().getCurrentContext(), 240.0F)) {
                        adSlotWidth = DensityUtils2.dpToPx(SdkManager.getSdk().getCurrentContext(), 240.0F);
                        adSlotHeight = adSlotWidth;
                    }
                }

                if (adInfo.getPlacement().contains(Base64DecryptUtils.decrypt(new byte[]{}, 36))) {
                    AdGate helper = ServiceLocator.adGate;
                    if (helper != null && !helper.isAllowed(adInfo.getPlacement(), adInfo.getType(), true, true, false)) {
                        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 142),
                                Base64DecryptUtils.decrypt(new byte[]{}, 139));
                        adSlotHeight = windowSize.getFirst() / 3;
                        adSlotWidth = adSlotHeight;
                    }
                }

                if (adSlotHeight == 0) {
                    adSlotHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                if (adSlotWidth == 0) {
                    adSlotWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
                }

                adLayoutParams.width = adSlotWidth;
                adLayoutParams.height = adSlotHeight;

                if (TextUtils.equals(cta, HexDecryptUtils.decrypt(new byte[]{}, 129))) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
                    adLayoutParams.height = params.height = (int) (adSlotWidth * 0.9);
                    mRootView.setLayoutParams(params);
                }

                if (adSlotMarginLeft != 0) {
                    adLayoutParams.leftMargin = adSlotMarginLeft;
                }
                if (adSlotMarginTop != 0) {
                    adLayoutParams.topMargin = adSlotMarginTop;
                }

                adInfo.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 13), adSlotWidth + "");
                adInfo.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 38), adSlotHeight + "");
                adInfo.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 187), adSlotMarginLeft + "");
                adInfo.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 203), adSlotMarginTop + "");

                if (TextUtils.equals(cta, HexDecryptUtils.decrypt(new byte[]{}, 132))
                        || TextUtils.equals(cta, HexDecryptUtils.decrypt(new byte[]{}, 29))) {
                    int actrualPadding2 = DensityUtils2.dpToPx(getContext(), 5.0F);
                    mContentLayout.setPadding(actrualPadding2, actrualPadding2, actrualPadding2, actrualPadding2);
                    mContentLayout.setBackgroundResource(R.drawable.b23);
                    mCloseImageView.setVisibility(VISIBLE);
                }

                ViewGroup.LayoutParams params = mAspectRatioFrameLayout.getLayoutParams();
                if (DeviceUtil.isLandscape(SdkManager.getSdk().getHostContext())) {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    mAspectRatioFrameLayout.setAspectRatio(1.0F);
                    mAspectRatioFrameLayout.setResizeMode(0);
                }
                mAspectRatioFrameLayout.setLayoutParams(params);

                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    public int lastHeight = 0;

                    public int lastWidth = 0;

                    public int top;

                    public int left;

                    @Override
                    public void onGlobalLayout() {

                        //防止递归调用
                        if (lastHeight == getHeight() && lastWidth == getWidth()) {
                            return;
                        }

                        int adHeight = dimensionsheight;
                        int adWidth = dimensionswidth;

                        lastHeight = getHeight();
                        lastWidth = getWidth();

                        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 130),
                                HexDecryptUtils.decrypt(new byte[]{}, 135) + adInfo.getPlacement() + this);

                        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 203),
                                HexDecryptUtils.decrypt(new byte[]{}, 7) + screenWidth);
                        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 35),
                                Base64DecryptUtils.decrypt(new byte[]{}, 132) + screenHeight);
                        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 64),
                                Base64DecryptUtils.decrypt(new byte[]{}, 8) + adWidth);
                        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 18),
                                Base64DecryptUtils.decrypt(new byte[]{}, 162) + adHeight);
                        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 93),
                                Base64DecryptUtils.decrypt(new byte[]{}, 61) + lastWidth);
                        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 169),
                                Base64DecryptUtils.decrypt(new byte[]{}, 124) + lastHeight);

                        if (adHeight == -1 && adWidth == -1) {
                            if (HexDecryptUtils.decrypt(new byte[]{}, 106).equals(adInfo.getPlacement())) {
                                if (screenHeight > screenWidth) {
                                    adHeight = 20;
                                    adWidth = 50;
                                } else {
                                    adHeight = 50;
                                    adWidth = 20;
                                }
                                top = (int) (adHeight * marginHeight) - lastHeight / 2;
                                left = (int) (adWidth * marginWidth) - lastWidth / 2;
                            } else if (HexDecryptUtils.decrypt(new byte[]{}, 21).equals(adInfo.getPlacement())) {
                                if (screenHeight > screenWidth) {
                                    adHeight = 80;
                                    adWidth = 50;
                                } else {
                                    adHeight = 50;
                                    adWidth = 80;
                                }
                                top = (int) (adHeight * marginHeight) - lastHeight / 2;
                                left = (int) (adWidth * marginWidth) - lastWidth / 2;
                            } else {
                                if (adInfo.getPlacement()
                                        .equals(Base64DecryptUtils.decrypt(new byte[]{}, 1))) {
                                    adHeight = 50;
                                    adWidth = 50;
                                    top = (int) (adHeight * marginHeight) - lastHeight / 2;
                                    left = (int) (adWidth * marginWidth) - lastWidth / 2;
                                } else {
                                    top = adSlotMarginTop;
                                    left = adSlotMarginLeft;
                                }
                            }

                        } else {
                            adHeight = adHeight != -1 ? 100 - adHeight : 50;
                            top = (int) (adHeight * marginHeight) - lastHeight / 2;
                            adWidth = adWidth != -1 ? adWidth : 50;
                            left = (int) (adWidth * marginWidth) - lastWidth / 2;
                        }

                        ViewGroup.LayoutParams layoutParams = getLayoutParams();
                        if (layoutParams instanceof FrameLayout.LayoutParams) {
                            ((FrameLayout.LayoutParams) layoutParams).topMargin = top;
                            ((FrameLayout.LayoutParams) layoutParams).leftMargin = left;
                        }

                        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 198),
                                HexDecryptUtils.decrypt(new byte[]{}, 172) + adWidth);
                        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 109),
                                Base64DecryptUtils.decrypt(new byte[]{}, 149) + adHeight);
                        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 235),
                                Base64DecryptUtils.decrypt(new byte[]{}, 138) + left);
                        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 200),
                                HexDecryptUtils.decrypt(new byte[]{}, 133) + top);
                        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 190),
                                Base64DecryptUtils.decrypt(new byte[]{}, 133) + layoutParams.width);
                        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 193),
                                HexDecryptUtils.decrypt(new byte[]{}, 102) + layoutParams.height);
                        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 255),
                                Base64DecryptUtils.decrypt(new byte[]{}, 13) + lastWidth);
                        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 84),
                                Base64DecryptUtils.decrypt(new byte[]{}, 189) + lastHeight);

                        setLayoutParams(layoutParams);
                    }
                });
            }
            setLayoutParams(adLayoutParams);
            return true;
        } catch (Exception e) {
            adInfo.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 15),
                    Base64DecryptUtils.decrypt(new byte[]{}, 179), "", "");
            Logger.logException(HexDecryptUtils.decrypt(new byte[]{}, 48),
                    HexDecryptUtils.decrypt(new byte[]{}, 162) + adInfo.getAdId()
                    + Base64DecryptUtils.decrypt(new byte[]{}, 120), e);
        }
        return false;
    }

    @Override
    public boolean prepare() {
        setEnabled(false);
        setClickable(false);
        IntPair windowSize = DeviceUtil.getWindowSize(AdManager2.getManager().getCurrentActivity());
        int adSlotWidth = Integer.parseInt(adInfo.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 158)));
        int adSlotHeight = Integer.parseInt(adInfo.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 20)));
        int screenWidth = windowSize.getFirst();
        int screenHeight = windowSize.getSecond();
        boolean sizedByScreen = adSlotWidth == 0 || adSlotHeight == 0;
        if (sizedByScreen) {
            // landscape
            if (DeviceUtil.isLandscape(SdkManager.getSdk().getCurrentContext())) {
                adSlotHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                adSlotWidth = screenWidth;
            } else {
                adSlotWidth = screenWidth;
                adSlotHeight = adSlotWidth;
            }
        }

        Pair<Integer, Integer> padding = pickWeightedSize(adInfo.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 88)));
        int dimensionswidth = padding.first;
        int dimensionsheight = padding.second;

        float marginWidth = screenWidth / 100f;
        float marginHeight = screenHeight / 100f;

        int adSlotMarginLeft = Integer.parseInt(adInfo.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 31)));
        int adSlotMarginTop = Integer.parseInt(adInfo.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 171)));

        FrameLayout.LayoutParams adLayoutParams = !adInfo.getPlacement()
                .equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 208)) && !adInfo.getPlacement()
                .equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 230))
                ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 252),
                Base64DecryptUtils.decrypt(new byte[]{}, 186) + adInfo.getAdId());

        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 108),
                HexDecryptUtils.decrypt(new byte[]{}, 246) + screenWidth);
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 20),
                HexDecryptUtils.decrypt(new byte[]{}, 100) + screenHeight);
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 13),
                Base64DecryptUtils.decrypt(new byte[]{}, 252) + adSlotWidth);
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 251),
                Base64DecryptUtils.decrypt(new byte[]{}, 100) + adSlotHeight);
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 42),
                HexDecryptUtils.decrypt(new byte[]{}, 248) + dimensionswidth);
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 58),
                HexDecryptUtils.decrypt(new byte[]{}, 242) + dimensionsheight);
        try {
            String cta = "";
            if (!TextUtils.isEmpty(adInfo.getStyle())) {
                cta = adInfo.getStyle().toLowerCase();
            }

            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 177),
                    HexDecryptUtils.decrypt(new byte[]{}, 246) + adInfo.getPlacement()
                    + HexDecryptUtils.decrypt(new byte[]{}, 70) + this.mAdType);
            String adType = this.mAdType;
            if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 100))) {
                int actrualPadding = DensityUtils2.dpToPx(getContext(), 10.0F);
                if (!adInfo.getPlacement().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 55))
                        && !adInfo.getPlacement().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 178))) {
                    setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 46)));
                    adLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    adLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    adLayoutParams.gravity = Gravity.CENTER;
                }
                if (TextUtils.equals(cta, HexDecryptUtils.decrypt(new byte[]{}, 192))) {
                    ViewGroup.LayoutParams params = mContentLayout.getLayoutParams();
                    params.height = windowSize.getFirst();
                    params.width = windowSize.getFirst();
                    mContentLayout.setLayoutParams(params);
                }

                String deviceInfo = adInfo.getDeviceInfo();
                Resources resources = SdkManager.getSdk().getHostContext().getResources();
                int orientationS = resources.getConfiguration().orientation;
                if (TextUtils.equals(cta, Base64DecryptUtils.decrypt(new byte[]{}, 246))
                        && deviceInfo.contains(HexDecryptUtils.decrypt(new byte[]{}, 224))) {
                    if (orientationS == Configuration.ORIENTATION_LANDSCAPE) {
                        ViewGroup.LayoutParams params = mContentLayout.getLayoutParams();
                        params.width = windowSize.getFirst() * 3 / 4;
                        params.height = params.width * 3 / 4;
                        mContentLayout.setLayoutParams(params);
                    }
                }

                if (TextUtils.equals(cta, HexDecryptUtils.decrypt(new byte[]{}, 27))
                        || TextUtils.equals(cta, HexDecryptUtils.decrypt(new byte[]{}, 31))
                        || TextUtils.equals(cta, Base64DecryptUtils.decrypt(new byte[]{}, 121))) {
                    mContentLayout.setPadding(actrualPadding, actrualPadding, actrualPadding, actrualPadding);
                    mContentLayout.setBackgroundResource(R.drawable.b23);
                    if (AppConfig.getInstance().getCloseButtonMode() == 0) {
                        mCloseImageView.setVisibility(VISIBLE);
                    } else {
                        mRootView.findViewById(R.id.ez4).setVisibility(VISIBLE);
                        mCloseView.setVisibility(VISIBLE);
                    }
                }
                if (TextUtils.equals(cta, HexDecryptUtils.decrypt(new byte[]{}, 46))) {
                    mContentLayout.setPadding(actrualPadding, actrualPadding, actrualPadding, actrualPadding);
                    mContentLayout.setBackgroundResource(R.drawable.b23);
                    mRootView.findViewById(R.id.ez4).setVisibility(VISIBLE);
                    mCloseImageView.setVisibility(VISIBLE);
                }
                if (TextUtils.equals(cta, HexDecryptUtils.decrypt(new byte[]{}, 174))) {
                    int cost = adInfo.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 161));

                    Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 50),
                            HexDecryptUtils.decrypt(new byte[]{}, 200) + cost);
                    if (cost > 0) {
                        isShowClose = true;
                        mCloseImageView2.setVisibility(VISIBLE);
                        mCloseImageView3.setVisibility(VISIBLE);
                        mCloseImageView4.setVisibility(VISIBLE);
                        // Clamp the close button size to 10..20
                        if (cost >= 20) {
                            cost = 20;
                        } else if (cost < 10) {
                            cost = 10;
                        }
                        setCloseSize(cost);
                    }
                }
            } else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 44))) {
                adLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200);
                adLayoutParams.gravity = Gravity.CENTER;
            } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 129))) {
                Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 233),
                        Base64DecryptUtils.decrypt(new byte[]{}, 13) + adSlotMarginLeft
                        + Base64DecryptUtils.decrypt(new byte[]{}, 86) + adSlotMarginTop
                        + Base64DecryptUtils.decrypt(new byte[]{}, 127) + adSlotWidth
                        + Base64DecryptUtils.decrypt(new byte[]{}, 152) + adSlotHeight);
                int top;
                if (adInfo != null
                        && !TextUtils.equals(adInfo.getPlacement(), HexDecryptUtils.decrypt(new byte[]{}, 232))
                        && !TextUtils.equals(adInfo.getPlacement(), HexDecryptUtils.decrypt(new byte[]{}, 152))) {

                    int actualPadding = DensityUtils2.dpToPx(getContext(), 2.0F);
                    // a size taken from the screen is in pixels already
                    int wWidth = sizedByScreen ? adSlotWidth : DensityUtils2.dpToPx(getContext(), adSlotWidth);

                    adSlotWidth = wWidth - 2 * actualPadding;
                    adSlotHeight = (int) (6.0F * adSlotWidth / 5.0F) - 2 * actualPadding;

                    int ww = windowSize.getFirst();
                    int wh = windowSize.getSecond();

                    Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 82),
                            Base64DecryptUtils.decrypt(new byte[]{}, 148) + ww
                            + Base64DecryptUtils.decrypt(new byte[]{}, 5) + wh);

                    adSlotMarginLeft = (int) ((ww / 100f) * adSlotMarginLeft
                            - adSlotWidth / 2.0f);
                    top = (int) ((wh / 100f) * adSlotMarginTop
                            - adSlotHeight / 2.0f);
                    if (adSlotMarginLeft < 0) {
                        adSlotMarginLeft = 0;
                    } else if (adSlotMarginLeft > (ww - adSlotWidth)) {
                        adSlotMarginLeft = (ww - adSlotWidth);
                    }
                    if (top < 0) {
                        top = 0;
                    } else if (top > (wh - adSlotHeight)) {
                        top = (wh - adSlotHeight);
                    }
                } else {
                    top = adSlotMarginTop;
                }
                Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 51),
                        HexDecryptUtils.decrypt(new byte[]{}, 231) + adSlotMarginLeft
                        + Base64DecryptUtils.decrypt(new byte[]{}, 151) + top
                        + Base64DecryptUtils.decrypt(new byte[]{}, 58) + adSlotWidth
                        + Base64DecryptUtils.decrypt(new byte[]{}, 245) + adSlotHeight);

                adLayoutParams.width = adSlotWidth;
                adLayoutParams.height = adSlotHeight;
                if (adSlotMarginLeft != 0) {
                    adLayoutParams.leftMargin = adSlotMarginLeft;
                }
                if (top != 0) {
                    adLayoutParams.topMargin = top;
                }

                adInfo.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 67), adSlotWidth + "");
                adInfo.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 210), adSlotHeight + "");
                adInfo.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 98), adSlotMarginLeft + "");
                adInfo.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 224), top + "");

                ViewGroup.LayoutParams params = getLayoutParams();
                if (params instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) params).topMargin = top;
                    ((FrameLayout.LayoutParams) params).leftMargin = adSlotMarginLeft;

                    Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 123),
                            HexDecryptUtils.decrypt(new byte[]{}, 19) + adSlotWidth
                            + Base64DecryptUtils.decrypt(new byte[]{}, 61) + adSlotHeight);

                    setLayoutParams(params);
                }
            } else {
                mAdType = Base64DecryptUtils.decrypt(new byte[]{}, 213);
                if ((!adInfo.getPlacement().contains(HexDecryptUtils.decrypt(new byte[]{}, 187)))
                        && TextUtils.equals(cta, HexDecryptUtils.decrypt(new byte[]{}, 226))) {
                    if (adSlotWidth < DensityUtils2.dpToPx(SdkManager.getSdk().getCurrentContext(), 240.0F)) {
                        adSlotWidth = DensityUtils2.dpToPx(SdkManager.getSdk().getCurrentContext(), 240.0F);
                        adSlotHeight = adSlotWidth;
                    }
                }

                if (adInfo.getPlacement().contains(HexDecryptUtils.decrypt(new byte[]{}, 124))) {
                    AdGate helper = ServiceLocator.adGate;
                    if (helper != null && !helper.isAllowed(adInfo.getPlacement(), adInfo.getType(), true, true, false)) {
                        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 183),
                                Base64DecryptUtils.decrypt(new byte[]{}, 195));
                        adSlotWidth = windowSize.getFirst() / 3;
                        adSlotHeight = adSlotWidth;
                    }
                }

                if (adSlotHeight == 0) {
                    adSlotHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                if (adSlotWidth == 0) {
                    adSlotWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
                }

                adLayoutParams.width = adSlotWidth;
                adLayoutParams.height = adSlotHeight;
                if (adSlotMarginLeft != 0) {
                    adLayoutParams.leftMargin = adSlotMarginLeft;
                }
                if (adSlotMarginTop != 0) {
                    adLayoutParams.topMargin = adSlotMarginTop;
                }

                if (TextUtils.equals(cta, Base64DecryptUtils.decrypt(new byte[]{}, 58))) {
                    FrameLayout.LayoutParams paramsx = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
                    adLayoutParams.height = paramsx.height = (int) (adSlotWidth * 0.9);
                    mRootView.setLayoutParams(paramsx);
                }

                adInfo.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 5), adSlotWidth + "");
                adInfo.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 194), adSlotHeight + "");
                adInfo.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 62), adSlotMarginLeft + "");
                adInfo.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 208), adSlotMarginTop + "");

                if (TextUtils.equals(cta, Base64DecryptUtils.decrypt(new byte[]{}, 223))
                        || TextUtils.equals(cta, Base64DecryptUtils.decrypt(new byte[]{}, 76))
                        || TextUtils.equals(cta, Base64DecryptUtils.decrypt(new byte[]{}, 185))) {
                    int actrualPadding2 = DensityUtils2.dpToPx(getContext(), 5.0F);
                    mContentLayout.setPadding(actrualPadding2, actrualPadding2, actrualPadding2, actrualPadding2);
                    mContentLayout.setBackgroundResource(R.drawable.b23);
                    mCloseImageView.setVisibility(VISIBLE);
                }

                ViewGroup.LayoutParams params = mAspectRatioFrameLayout.getLayoutParams();
                if (!DeviceUtil.isLandscape(SdkManager.getSdk().getHostContext())) {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    mAspectRatioFrameLayout.setAspectRatio(1.0F);
                    mAspectRatioFrameLayout.setResizeMode(0);
                } else {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                mAspectRatioFrameLayout.setLayoutParams(params);

                final int marginLeft = adSlotMarginLeft;
                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    public int lastHeight = 0;
                    public int lastWidth = 0;

                    public int top;

                    public int left;

                    @Override
                    public void onGlobalLayout() {

                        //防止递归调用
                        if (lastHeight == getHeight() && lastWidth == getWidth()) {
                            return;
                        }

                        int adHeight = dimensionsheight;
                        int adWidth = dimensionswidth;

                        lastHeight = getHeight();
                        lastWidth = getWidth();

                        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 42),
                                HexDecryptUtils.decrypt(new byte[]{}, 124) + adInfo.getPlacement() + this);

                        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 49),
                                Base64DecryptUtils.decrypt(new byte[]{}, 240) + screenWidth);
                        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 214),
                                HexDecryptUtils.decrypt(new byte[]{}, 24) + screenHeight);
                        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 221),
                                Base64DecryptUtils.decrypt(new byte[]{}, 239) + adWidth);
                        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 60),
                                HexDecryptUtils.decrypt(new byte[]{}, 84) + adHeight);
                        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 251),
                                HexDecryptUtils.decrypt(new byte[]{}, 75) + lastWidth);
                        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 228),
                                HexDecryptUtils.decrypt(new byte[]{}, 118) + lastHeight);

                        if (adHeight == -1 && adWidth == -1) {
                            if (HexDecryptUtils.decrypt(new byte[]{}, 158).equals(adInfo.getPlacement())) {
                                if (screenHeight > screenWidth) {
                                    adHeight = 20;
                                    adWidth = 50;
                                } else {
                                    adHeight = 50;
                                    adWidth = 20;
                                }
                                top = (int) (adHeight * marginHeight) - lastHeight / 2;
                                left = (int) (adWidth * marginWidth) - lastWidth / 2;
                            } else if (HexDecryptUtils.decrypt(new byte[]{}, 211).equals(adInfo.getPlacement())) {
                                if (screenHeight > screenWidth) {
                                    adHeight = 80;
                                    adWidth = 50;
                                } else {
                                    adHeight = 50;
                                    adWidth = 80;
                                }
                                top = (int) (adHeight * marginHeight) - lastHeight / 2;
                                left = (int) (adWidth * marginWidth) - lastWidth / 2;
                            } else {
                                if (adInfo.getPlacement()
                                        .equals(Base64DecryptUtils.decrypt(new byte[]{}, 183))) {
                                    adHeight = 50;
                                    adWidth = 50;
                                    top = (int) (adHeight * marginHeight) - lastHeight / 2;
                                    left = (int) (adWidth * marginWidth) - lastWidth / 2;
                                } else {
                                    top = adSlotMarginTop;
                                    left = marginLeft;
                                }
                            }

                        } else {
                            adHeight = adHeight != -1 ? 100 - adHeight : 50;
                            top = (int) (adHeight * marginHeight) - lastHeight / 2;
                            adWidth = adWidth != -1 ? adWidth : 50;
                            left = (int) (adWidth * marginWidth) - lastWidth / 2;
                        }

                        ViewGroup.LayoutParams layoutParams = getLayoutParams();
                        if (layoutParams instanceof FrameLayout.LayoutParams) {
                            ((FrameLayout.LayoutParams) layoutParams).topMargin = top;
                            ((FrameLayout.LayoutParams) layoutParams).leftMargin = left;
                        }

                        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 10),
                                Base64DecryptUtils.decrypt(new byte[]{}, 186) + adWidth);
                        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 5),
                                Base64DecryptUtils.decrypt(new byte[]{}, 63) + adHeight);
                        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 96),
                                Base64DecryptUtils.decrypt(new byte[]{}, 35) + left);
                        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 181),
                                HexDecryptUtils.decrypt(new byte[]{}, 255) + top);
                        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 181),
                                HexDecryptUtils.decrypt(new byte[]{}, 193) + layoutParams.width);
                        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 122),
                                HexDecryptUtils.decrypt(new byte[]{}, 205) + layoutParams.height);
                        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 96),
                                Base64DecryptUtils.decrypt(new byte[]{}, 204) + lastWidth);
                        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 43),
                                Base64DecryptUtils.decrypt(new byte[]{}, 184) + lastHeight);

                        setLayoutParams(layoutParams);
                    }
                });
            }
            setLayoutParams(adLayoutParams);
            return true;
        } catch (Exception e) {
            adInfo.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 1),
                    HexDecryptUtils.decrypt(new byte[]{}, 193), "", "");
            Logger.logException(Base64DecryptUtils.decrypt(new byte[]{}, 236),
                    Base64DecryptUtils.decrypt(new byte[]{}, 55) + adInfo.getAdId()
                    + HexDecryptUtils.decrypt(new byte[]{}, 171), e);
        }
        return false;
    }

    @Override
    public void onClick() {
        super.onClick();
        String cta = "";
        if (!TextUtils.isEmpty(adInfo.getStyle())) {
            cta = adInfo.getStyle().toLowerCase();
        }
        if (TextUtils.equals(cta, Base64DecryptUtils.decrypt(new byte[]{}, 57))
                && HexDecryptUtils.decrypt(new byte[]{}, 59).equals(mAdType)) {
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 65),
                    HexDecryptUtils.decrypt(new byte[]{}, 12));
            setCloseSize(20.0F);
        }
    }

    @Override
    public void attachView(View view) {
        AdInfo info = adInfo;
        if (info != null && info.getSource().toLowerCase()
                .contains(HexDecryptUtils.decrypt(new byte[]{}, 148))) {
            FrameLayout.LayoutParams params;
            if (Base64DecryptUtils.decrypt(new byte[]{}, 126).equals(mAdType)) {
                // set layout width 80%
                IntPair windowSize = DeviceUtil.getWindowSize(view.getContext());
                int width = Math.min(windowSize.getSecond(), windowSize.getFirst());
                params = new FrameLayout.LayoutParams((int) (width * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                // full screen
                params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            params.gravity = Gravity.CENTER;
            mAspectRatioFrameLayout.addView(view, params);
            AdViewHelper.waitForLayout(view);
            return;
        }
        FrameLayout.LayoutParams floatContentLP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        floatContentLP.gravity = Gravity.CENTER;
        mAspectRatioFrameLayout.addView(view, floatContentLP);
        AdViewHelper.waitForLayout(view);
    }

    private int getDimensionPx() {

        String width = adInfo.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 141));
        int w = Integer.parseInt(width);

        return DensityUtils2.dpToPx(getContext(), w);
    }

    private int getDimensionPxFallback() {

        String height = adInfo.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 235));
        int w = Integer.parseInt(height);

        return DensityUtils2.dpToPx(getContext(), w);
    }

    public Pair<Integer, Integer> parseDimensions(String input) {
        try {

            Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 121),
                    HexDecryptUtils.decrypt(new byte[]{}, 96) + input);
            JSONObject jsonObject = new JSONObject(input);
            Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 58),
                    HexDecryptUtils.decrypt(new byte[]{}, 113) + jsonObject);

            JSONObject dimensions = jsonObject.getJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 102));

            int width = dimensions.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 194));
            int height = dimensions.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 172));

            Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 51),
                    HexDecryptUtils.decrypt(new byte[]{}, 91) + width);
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 45),
                    Base64DecryptUtils.decrypt(new byte[]{}, 104) + height);

            // Return the values as a Pair
            return new Pair<>(width, height);
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logException(Base64DecryptUtils.decrypt(new byte[]{}, 104),
                    HexDecryptUtils.decrypt(new byte[]{}, 4) + e.getMessage(), e);
            // On error return -1
            return new Pair<>(-1, -1);
        }
    }

    public Pair<Integer, Integer> pickWeightedSize(String input) {
        try {
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 123),
                    HexDecryptUtils.decrypt(new byte[]{}, 150) + input);
            JSONObject jsonObject = new JSONObject(input);
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 141),
                    HexDecryptUtils.decrypt(new byte[]{}, 116) + jsonObject);
            JSONArray sizes = jsonObject.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 87));
            JSONArray weights = jsonObject.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 186));


            // Ensure both arrays are not null
            if (sizes == null || weights == null) {
                return new Pair<>(-1, -1);
            }

            // Ensure both arrays have the same length
            if (weights.length() != sizes.length()) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 32));
            }
            if (sizes.length() == 0) {
                return new Pair<>(-1, -1);
            }
            if (sizes.length() == 1) {
                JSONObject size = sizes.getJSONObject(0);
                int width = size.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 107), -1);
                int height = size.optInt(HexDecryptUtils.decrypt(new byte[]{}, 168), -1);
                return new Pair<>(width, height);
            }

            // Calculate the total weight
            int totalWeight = 0;
            for (int i = 0; i < weights.length(); i++) {
                totalWeight += weights.getInt(i);
            }

            // Generate a random number between 0 and totalWeight - 1
            Random random = new Random();
            int randomWeight = random.nextInt(totalWeight);

            Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 102),
                    HexDecryptUtils.decrypt(new byte[]{}, 43) + totalWeight);
            Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 116),
                    Base64DecryptUtils.decrypt(new byte[]{}, 71) + randomWeight);

            // Iterate through the weights
            int cumulativeWeight = 0;
            for (int i = 0; i < weights.length(); i++) {
                cumulativeWeight += weights.getInt(i);

                // Check if the random weight falls within the current weight range
                if (randomWeight < cumulativeWeight) {
                    // Retrieve the corresponding size
                    JSONObject size = sizes.getJSONObject(i);
                    int width = size.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 51), -1);
                    int height = size.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 41), -1);

                    Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 100),
                            HexDecryptUtils.decrypt(new byte[]{}, 78) + width);
                    Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 178),
                            HexDecryptUtils.decrypt(new byte[]{}, 176) + height);
                    Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 137),
                            HexDecryptUtils.decrypt(new byte[]{}, 253) + i);
                    Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 216),
                            Base64DecryptUtils.decrypt(new byte[]{}, 207) + weights.getInt(i));


                    return new Pair<>(width, height);
                }
            }

        } catch (Exception e) {
            Logger.logException(HexDecryptUtils.decrypt(new byte[]{}, 245),
                    Base64DecryptUtils.decrypt(new byte[]{}, 30)
                    + e.getMessage(), e);
        }

        return new Pair<>(-1, -1);
    }

    /*
     * 设置关闭按钮图标宽高
     */
    private void setCloseSize(float size) {
        if (size <= 10.0F) {
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(mCloseImageView4.getLayoutParams());
            params1.setMargins(22, 22, 0, 0);
            mCloseImageView4.setLayoutParams(params1);
        }
        mCloseImageView4.getLayoutParams().width = DensityUtils2.dpToPx(SdkManager.getSdk().getApplication(), size);
        mCloseImageView4.getLayoutParams().height = DensityUtils2.dpToPx(SdkManager.getSdk().getApplication(), size);
        mCloseImageView4.requestLayout();
    }

    @Override
    public void close() {
        super.close();
    }
}
