/*
 * Base ad view that shows the content of an ad holder as a native ad. The constructor runs prepare
 * and, if it returns true, loadAdData, which takes one of three sources: the holder's media view,
 * a cached big bitmap, or an image URL loaded through ImageLoader2. A successful image load caches
 * the bitmap on the holder, sets adReady, applies the slot's template and calls bindAd. bindAd
 * refreshes the AdInfo, reports or checks its keys, and hands this view to a host or to
 * AdManager2. show repeats the template and bind steps only after adReady is set, while
 * addAdLabels and bindDownloadListener decorate a footer row and a button.
 */
package ads.view.base;

import ad.feed.view.AdActionType;
import ad.feed.view.AdData;
import ad.feed.view.AdTemplate;
import ad.manager.AdInfo;
import ad.manager.AdManager2;
import ad.manager.AdViewHost;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.image.cache.ImageLoader2;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import app.toast.DensityUtils2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.hw.wdps.vivo.R;
import com.rentatec.agh.xxy.wqe.xxx.Utils;

import java.util.List;

public abstract class NativeAdView extends BaseAdView {

    /**
     * Passes null attributes, so every construction ends in the four-argument constructor that may
     * start loading.
     */
    public NativeAdView(@NonNull Context context, AdData adData) {
        this(context, null, adData);
    }

    /**
     * Any negative value maps to 1000, so -1 gives 1000. Zero and positive values pass through
     * unchanged, which means 0 stays 0.
     */
    public int getTimeout(AdInfo adInfo) {
        int timeout = adInfo.getIntParam(Base64DecryptUtils.decrypt(new byte[]{}, 166));
        if (timeout < 0) {
            return 1000;
        } else {
            return timeout;
        }
    }

    /**
     * With a null bitmap the view gets a solid background color instead of an image, so it is
     * never empty.
     */
    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView shakeView = new ImageView(context);
        shakeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        shakeView.setTag(Base64DecryptUtils.decrypt(new byte[]{}, 143));
        if (bitmap != null) {
            shakeView.setImageBitmap(bitmap);
        } else {
            shakeView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 213)));
        }
        return shakeView;
    }

    /**
     * 显示广告
     */
    @Override
    public void show(AdViewHost viewHost) {
        // Calling this before loadAdData has set adReady does nothing. The template is registered
        // before bindAd so the holder knows its views before the view reaches a host.
        if (adReady) {
            if (adSlot != null) {
                applyTemplate(adSlot.build());
            }
            bindAd(viewHost, getAdType());
        }
    }

    @Override
    public void bindAd(AdViewHost viewHost, String adType) {
        if (adInfo != null) {
            adInfo.prepareInfo();
            adInfo.refreshInfo();
            if (adInfo.getSdkState() == -1) {
                AdInfo.reportAction(adInfo.resolveKey(Base64DecryptUtils.decrypt(new byte[]{}, 251)),
                        AdInfo.ActionType.REGISTER, adInfo.getAdId());

            } else {
                // fixInvalidKeys runs only when all five resolved keys differ from their expected
                // strings, compared case-insensitively. One match is enough to skip it.
                if (!Base64DecryptUtils.decrypt(new byte[]{}, 165).equalsIgnoreCase(adInfo.resolveKey(Base64DecryptUtils.decrypt(new byte[]{}, 238)))
                        && !Base64DecryptUtils.decrypt(new byte[]{}, 224).equalsIgnoreCase(adInfo.resolveKey(Base64DecryptUtils.decrypt(new byte[]{}, 73)))
                        && !HexDecryptUtils.decrypt(new byte[]{}, 201).equalsIgnoreCase(adInfo.resolveKey(HexDecryptUtils.decrypt(new byte[]{}, 193)))
                        && !HexDecryptUtils.decrypt(new byte[]{}, 104).equalsIgnoreCase(adInfo.resolveKey(Base64DecryptUtils.decrypt(new byte[]{}, 1)))
                        && !Base64DecryptUtils.decrypt(new byte[]{}, 240).equalsIgnoreCase(adInfo.resolveKey(HexDecryptUtils.decrypt(new byte[]{}, 137)))) {
                    adInfo.fixInvalidKeys();
                }

            }

        }

        // Failures while adding to the host are logged, not thrown, so callers of show or the load
        // callback do not fail.
        try {
            if (viewHost != null) {
                viewHost.addADView(this, adType);
            } else {
                AdManager2.getManager().addAdView(this, adType);
            }
        } catch (Exception ex) {
            Logger.logException(
                    Base64DecryptUtils.decrypt(new byte[]{}, 132),
                    Base64DecryptUtils.decrypt(new byte[]{}, 234),
                    ex);
        }
    }

    @Override
    public void applyTemplate(final AdTemplate adTemplate) {

        try {
            adHolder.registerView(adTemplate, childViews, (FrameLayout.LayoutParams) adTemplate.getAdView().getLayoutParams());
        } catch (Exception ex) {
            Logger.logException(
                    Base64DecryptUtils.decrypt(new byte[]{}, 224),
                    HexDecryptUtils.decrypt(new byte[]{}, 233),
                    ex);
        }

        try {
            adHolder.registerView((ViewGroup) adTemplate.getAdView(), childViews, adTemplate.getAdView().getLayoutParams());
        } catch (Exception ex) {
            Logger.logException(
                    HexDecryptUtils.decrypt(new byte[]{}, 226),
                    Base64DecryptUtils.decrypt(new byte[]{}, 185),
                    ex);
        }
    }

    /**
     * 选取 url
     */
    public String getImageUrl() {
        // Returns the first non-empty URL in the image list, so ["", null, "b"] gives "b". An
        // empty or all-empty list falls back to the icon URL, which may itself be null. The result
        // is null only when there is no holder.
        if (adHolder != null) {
            List<String> imageList = adHolder.getImageList();
            if (imageList != null && imageList.size() > 0) {
                for (String url : imageList) {
                    if (!TextUtils.isEmpty(url)) {
                        return url;
                    }
                }
            }
            return adHolder.getIconUrl();
        }

        return null;
    }

    /**
     * 绑定下载事件
     */
    public void bindDownloadListener(final TextView button) {
        // Each callback checks the button for null, so a null button is accepted and the events
        // are ignored.
        adHolder.setDownloadListener(new AdActionType.DownloadListener2() {
            @Override
            public void downloadActive(int progress) {
                if (button != null) {
                    // Progress text is a fixed prefix, then the number, then a fixed suffix; a
                    // progress of 40 shows the prefix, 40, then the suffix.
                    button.setText(HexDecryptUtils.decrypt(new byte[]{}, 187) + progress
                            + Base64DecryptUtils.decrypt(new byte[]{}, 114));
                }
            }

            @Override
            public void downloadFailed(int errorCode, String errorMsg) {
                if (button != null) {
                    // When the holder has no button text, the last progress text stays on the
                    // button.
                    if (!TextUtils.isEmpty(adHolder.getButtonText())) {
                        button.setText(adHolder.getButtonText());
                    }
                }
            }

            @Override
            public void downloadFinished() {
                if (button != null) {
                    button.setText(Base64DecryptUtils.decrypt(new byte[]{}, 216));
                }
            }

            @Override
            public void appInstalled() {
                if (button != null) {
                    button.setText(Base64DecryptUtils.decrypt(new byte[]{}, 193));
                }
            }
        });
    }

    @Override
    public void loadAdData(final AdViewHost viewHost) {
        // Source priority: the media view first, then a cached big bitmap, then the image URL. The
        // first two paths set adReady without calling bindAd, which leaves binding to show.
        View mediaView = adHolder.getMediaView();
        if (mediaView != null) {
            // A View can have only one parent; attaching it while it still has one would throw
            // IllegalStateException.
            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            adReady = true;
            attachView(mediaView);
        } else {
            String picUrl = getImageUrl();

            // A bitmap cached by an earlier successful load is reused, with no network request.
            if (adHolder.getBigBitmap() != null) {
                adReady = true;
                setBitmap(adHolder.getBigBitmap());
                return;
            }
            // With no usable URL, the failure is reported and adReady stays false, so a later show
            // does nothing.
            if (TextUtils.isEmpty(picUrl)) {
                if (adInfo.getSdkState() == -1) {
                    AdInfo.reportAction(adInfo.resolveKey(HexDecryptUtils.decrypt(new byte[]{}, 67)),
                            AdInfo.ActionType.LOAD, adInfo.getAdId());
                } else {
                    adInfo.sendEvent(HexDecryptUtils.decrypt(new byte[]{}, 244),
                            Base64DecryptUtils.decrypt(new byte[]{}, 253), "", "");
                }

                return;
            }

            loadImage(picUrl, new ImageLoader2.ImageCallback() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    // The callback can arrive after adInfo has been cleared; in that case it only
                    // logs.
                    if (adInfo == null) {
                        Logger.logDebugMessage(HexDecryptUtils.decrypt(new byte[]{}, 92),
                                HexDecryptUtils.decrypt(new byte[]{}, 8));
                        return;
                    }

                    if (bitmap == null) {
                        adInfo.sendEvent(HexDecryptUtils.decrypt(new byte[]{}, 173),
                                Base64DecryptUtils.decrypt(new byte[]{}, 91),
                                "", "");
                    } else {
                        // A recycled bitmap cannot be drawn, so it is reported like a missing one.
                        if (bitmap.isRecycled()) {
                            adInfo.sendEvent(HexDecryptUtils.decrypt(new byte[]{}, 220),
                                    HexDecryptUtils.decrypt(new byte[]{}, 136),
                                    "", "");
                        } else {
                            // Caching on the holder lets a later loadAdData take the big-bitmap
                            // path.
                            adHolder.setBigBitmap(bitmap);
                            adReady = true;
                            setBitmap(bitmap);

                            // 加载成功再注册
                            if (adSlot != null) {
                                applyTemplate(adSlot.build());
                            }
                            bindAd(viewHost, getAdType());
                        }

                    }
                }

                @Override
                public void onError(String url, String msg) {
                    if (adInfo == null) {
                        Logger.logDebugMessage(HexDecryptUtils.decrypt(new byte[]{}, 222),
                                HexDecryptUtils.decrypt(new byte[]{}, 186));
                        return;
                    }

                    // Uses the same SDK state -1 split as bindAd: a LOAD action when the state is
                    // -1, otherwise an event carrying the loader's message.
                    if (adInfo.getSdkState() == -1) {
                        AdInfo.reportAction(adInfo.resolveKey(HexDecryptUtils.decrypt(new byte[]{}, 46)),
                                AdInfo.ActionType.LOAD, adInfo.getAdId());
                    } else {
                        adInfo.sendEvent(Base64DecryptUtils.decrypt(new byte[]{}, 29), msg,
                                "", "");
                    }

                }
            });

        }
    }

    /**
     * Subclasses can override this to change how images are fetched.
     */
    public void loadImage(String url, ImageLoader2.ImageCallback callback) {
        ImageLoader2.getDefault().load(getContext(), url, callback);
    }

    /**
     * Any Throwable, including one from a null source name, is caught and logged, so a label
     * problem never breaks the ad view.
     */
    public void addAdLabels(LinearLayout footerInfoLl) {
        try {
            if (adInfo != null) {
                String sourceName = adInfo.getSourceName();
                // The source name is lowercased before the check, so its case does not matter. A
                // matching source adds no labels at all.
                if (sourceName.toLowerCase().contains(Base64DecryptUtils.decrypt(new byte[]{}, 178))) {
                    return;
                }
            }
            if (adHolder == null) {
                return;
            }
            // The source label is added only when the holder has a non-empty ad source.
            if (!TextUtils.isEmpty(adHolder.getAdSource()))
            {
                TextView tvSource = new TextView(getContext());
                tvSource.setId(R.id.tv_source);
                tvSource.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 228)));
                tvSource.setText(adHolder.getAdSource());
                tvSource.setPadding(DensityUtils2.dpToPx(getContext(),5), 0, DensityUtils2.dpToPx(getContext(), 5), 0);
                tvSource.setGravity(Gravity.CENTER);
                tvSource.setTextColor(Color.WHITE);
                tvSource.setTextSize(10f);
                tvSource.setText(adHolder.getAdSource());
                footerInfoLl.addView(tvSource, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            String manufacturer = Utils.getDeviceId();
            // Scales the logo to a 15dp height while keeping its aspect ratio. With a 120x40 logo
            // at density 2, height is 30px and width is 120*30/40 = 90px. A zero logo height
            // throws ArithmeticException, which the outer catch logs.
            int height = DensityUtils2.dpToPx(getContext(), 15);
            int width;
            if (adHolder.getAdLogo() != null) {
                int adLogoWidth = adHolder.getAdLogo().getWidth();
                int adLogoHeight = adHolder.getAdLogo().getHeight();
                // keep the logo's aspect ratio at the given height
                width = adLogoWidth * height / adLogoHeight;

            } else {
                width = DensityUtils2.dpToPx(getContext(), 30);
            }

            if (adHolder.getAdLogo() != null) {

                ImageView imageView = new ImageView(getContext());
                imageView.setId(R.id.xh9);

                imageView.setImageBitmap(adHolder.getAdLogo());
                footerInfoLl.addView(imageView, new LinearLayout.LayoutParams(width, height));
            } else {
               // Picks one of two fixed label texts, depending on whether the device id contains a
               // fixed substring.
               String tv =  Base64DecryptUtils.decrypt(new byte[]{}, 204);
                if (!manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 140))) {
                    tv =  Base64DecryptUtils.decrypt(new byte[]{}, 149);
                }
                TextView textView = new TextView(getContext());
                textView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 157)));
                textView.setText(tv);
                textView.setPadding(DensityUtils2.dpToPx(getContext(),5), 0, DensityUtils2.dpToPx(getContext(), 5), 0);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                textView.setSingleLine(true);
                // These params are replaced by the ones passed to addView. With no logo, both use
                // a 30dp width and the 15dp height, so the result is the same.
                LinearLayout.LayoutParams newLayoutParams = new LinearLayout.LayoutParams(DensityUtils2.dpToPx(getContext(), 30), height);
                textView.setLayoutParams(newLayoutParams);
                textView.setId(R.id.xh9);

                footerInfoLl.addView(textView, new LinearLayout.LayoutParams(width, height));

            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.logException(HexDecryptUtils.decrypt(new byte[]{}, 80), Base64DecryptUtils.decrypt(new byte[]{}, 123), throwable);
        }
    }

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, AdData adData) {
        this(context, attrs, 0, adData);
    }

    /**
     * Loading starts with a null host, so a later successful image bind goes to AdManager2. It
     * runs inside the constructor, so subclass overrides called from here see subclass fields that
     * are not yet initialized.
     */
    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, AdData adData) {
        super(context, attrs, defStyleAttr, adData);
        if(prepare()){
            loadAdData(null);
        }
    }
}
