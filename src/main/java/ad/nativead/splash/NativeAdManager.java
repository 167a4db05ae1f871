/*
 * Requests one native ad per call through the native ad SDK, builds an AdData from the first
 * response, and reports the outcome through the AdInfo callbacks. loadAD holds back only the first
 * request until 3000 ms after SDK init, and loadNativeAD then fills the AdData's text, button
 * label, images and render type according to the response's material mode. When a template later
 * registers its view, registerView wraps it in a VivoNativeAdContainer and, for one render type,
 * keeps the video view in tVideoView. That field is the shared state that onPause, onResume,
 * onDestroy and closeMsg act on. The lifecycle callback calls onResume only for the activity that
 * registerView saved.
 */
package ad.nativead.splash;

import app.ad.core.AdSdkInitializer;
import app.sdk.boot.lifecycle.SdkManager;
import app.image.cache.ImageLoader2;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.HandlerUtils;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import app.toast.ViewRecycler;
import ad.feed.view.AdData;
import ad.feed.view.AdTemplate;
import ad.feed.view.AdRegisterCallback;
import ad.manager.AdInfo;
import ad.manager.AdManager2;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class NativeAdManager {
    private static final String TAG = null;
    /**
     * Loaded AdData keyed by slot id, stored at the end of each successful onADLoaded and removed
     * by the cleanup callback or clearTimeOutAd.
     */
    SparseArray<AdData> mNativeBeans = new SparseArray();
    /**
     * Keyed by slot id; here it is only read and removed, with clearTimeOutAd passing its entry to
     * ViewRecycler before the removal.
     */
    SparseArray<View> mNativeViews = new SparseArray();
    /**
     * Set by registerView and compared by identity in onActivityResumed, so resume handling
     * follows the activity that was current when the ad view was registered.
     */
    private Activity currentActivity;
    /**
     * Only the first loadAD call on this instance checks the init delay; it is cleared before any
     * delayed load is scheduled, so a second call made during the wait loads at once.
     */
    private boolean isFirstTime = true;

    public boolean isQQVideo;
    /**
     * AdInfo of slots whose video view was captured in registerView; only clearTimeOutAd removes
     * entries.
     */
    private SparseArray<AdInfo> msgParams = new SparseArray();

    private int plaqueWidth = -1;
    /**
     * A single reference, so only the most recently registered video ad is paused, resumed or
     * released; a later registration replaces it.
     */
    private NativeVideoView tVideoView;

    /**
     * Each construction registers one more lifecycle callback on the application, and nothing here
     * unregisters it.
     */
    public NativeAdManager() {
        SdkManager.getSdk().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            public void onActivityStarted(@NonNull Activity activity) {
            }

            // Before any registerView call currentActivity is null and resumes are ignored;
            // afterwards only that exact activity instance triggers onResume.
            public void onActivityResumed(@NonNull Activity activity) {
                if (NativeAdManager.this.currentActivity != null) {
                    if (NativeAdManager.this.currentActivity == activity) {
                        NativeAdManager.this.onResume();
                    }
                }
            }

            public void onActivityPaused(@NonNull Activity activity) {
            }

            public void onActivityStopped(@NonNull Activity activity) {
            }

            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    public void loadAD(final AdInfo adInfo) {
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 119), HexDecryptUtils.decrypt(new byte[]{}, 87) + adInfo.getSlotId() + Base64DecryptUtils.decrypt(new byte[]{}, 182) + adInfo.getAdType());
        if (this.isFirstTime) {
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 129), HexDecryptUtils.decrypt(new byte[]{}, 169));
            this.isFirstTime = false;
            // The first load waits until 3 s have passed since SDK init.
            final long offset = System.currentTimeMillis() - AdSdkInitializer.getInstance().getInitTime();
            if (offset < 3000 && offset > 0) {
                HandlerUtils.runOnMainThreadDelayed(new Runnable() {
                    public void run() {
                        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 239), Base64DecryptUtils.decrypt(new byte[]{}, 137));
                        NativeAdManager.this.loadNativeAD(adInfo);
                    }
                }, 3000 - offset);
                // Returning here keeps the immediate load below from running in addition to the
                // delayed one.
                return;
            }
            loadNativeAD(adInfo);
            return;
        }
        loadNativeAD(adInfo);
    }

    public void loadNativeAD(final AdInfo adInfo) {
        // When the extra matches, the method returns without requesting and without calling any
        // AdInfo callback, so the caller sees neither success nor failure.
        if (TextUtils.equals(adInfo.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 103)), Base64DecryptUtils.decrypt(new byte[]{}, 251))) {
            return;
        }
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 126) + adInfo.getSlotId() + Base64DecryptUtils.decrypt(new byte[]{}, 174) + adInfo.getAdType());
        NativeAdParams adParams = new NativeAdParams.Builder(adInfo.getPositionId()).build();
        // The SDK ad is bound to the SDK's current activity at request time, and every listener
        // method below reports only to the adInfo captured for this request.
        new VivoNativeAd(SdkManager.getSdk().getCurrentActivity(), adParams, new NativeAdListener() {
            public void onADLoaded(List<NativeResponse> list) {
                // Called before the empty check, so it runs for both filled and empty results.
                adInfo.refreshLayout();
                if (list == null || list.size() <= 0) {
                    Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 133), HexDecryptUtils.decrypt(new byte[]{}, 84));
                    adInfo.onLoadFailed(Base64DecryptUtils.decrypt(new byte[]{}, 48), Base64DecryptUtils.decrypt(new byte[]{}, 166), "", "");
                    return;
                }
                // Only the first response is used; any further responses in the list are ignored.
                NativeResponse nativeResponse = list.get(0);
                final AdData adData = new AdData(AdManager2.getManager().getApplication(), adInfo);
                // The logo loads asynchronously, so the bitmap can arrive after onAdLoaded has
                // already been delivered; on error it is only logged and the logo stays unset.
                if (!TextUtils.isEmpty(nativeResponse.getAdMarkUrl())) {
                    ImageLoader2.getDefault().loadThumbnail(AdManager2.getManager().getApplication(), nativeResponse.getAdMarkUrl(), new ImageLoader2.ImageCallback() {
                        public void onSuccess(String url, Bitmap bitmap) {
                            adData.setLogoBitmap(bitmap);
                        }

                        public void onError(String url, String msg) {
                            Log.e(HexDecryptUtils.decrypt(new byte[]{}, 49), Base64DecryptUtils.decrypt(new byte[]{}, 159));
                        }
                    });
                }
                String iconUrl = nativeResponse.getIconUrl();
                // A null icon URL leaves the AdData's icon untouched, while an empty string is
                // still set.
                if (iconUrl != null) {
                    adData.setIconUrl(iconUrl);
                }
                adData.setData(nativeResponse);
                adData.setTitle(nativeResponse.getTitle());
                adData.setDesc(nativeResponse.getDesc());
                // App status 0 and 1 each get their own button label; every other status value
                // gets the third label.
                switch (nativeResponse.getAPPStatus()) {
                    case 0:
                        adData.setButtonText(Base64DecryptUtils.decrypt(new byte[]{}, 97));
                        break;
                    case 1:
                        adData.setButtonText(Base64DecryptUtils.decrypt(new byte[]{}, 254));
                        break;
                    default:
                        adData.setButtonText(HexDecryptUtils.decrypt(new byte[]{}, 105));
                        break;
                }
                // Cleanup drops this slot's entries and runs closeMsg, which acts on tVideoView
                // whichever slot it was captured for; any Throwable is swallowed so cleanup never
                // throws to its caller.
                adInfo.setCleanupCallback(new AdInfo.AdCleanupCallback() {
                    public void onCleanup() {
                        try {
                            NativeAdManager.this.mNativeViews.remove(adInfo.getSlotId());
                            NativeAdManager.this.mNativeBeans.remove(adInfo.getSlotId());
                            NativeAdManager.this.closeMsg(adInfo);
                        } catch (Throwable th) {
                        }
                    }
                });
                // View registration is deferred until the template calls registerAd; the
                // template's ad view must be a ViewGroup for the cast to hold.
                adData.setRegisterViewListener(new AdRegisterCallback() {
                    public void registerAd(AdTemplate template, List<View> list, FrameLayout.LayoutParams LayoutParams) {
                        NativeAdManager.this.registerView((ViewGroup) template.getAdView(), list, adInfo, LayoutParams, adData);
                    }
                });
                // Mode 1 requires images, mode 4 sets up a video view, and every other mode treats
                // images as optional for one ad type.
                switch (nativeResponse.getMaterialMode()) {
                    case 1:
                        // With no image URLs, mode 1 reports onLoadError rather than onLoadFailed
                        // and returns before the AdData is stored in mNativeBeans.
                        if (nativeResponse.getImgUrl() == null || nativeResponse.getImgUrl().size() <= 0) {
                            adInfo.onLoadError(Base64DecryptUtils.decrypt(new byte[]{}, 120), Base64DecryptUtils.decrypt(new byte[]{}, 166));
                            return;
                        }
                        // Render type follows the image count: two or more URLs get one type and
                        // exactly one URL gets the other.
                        if (nativeResponse.getImgUrl().size() > 1) {
                            adData.setRenderType(Base64DecryptUtils.decrypt(new byte[]{}, 9));
                        } else if (nativeResponse.getImgUrl().size() == 1) {
                            adData.setRenderType(HexDecryptUtils.decrypt(new byte[]{}, 10));
                        }
                        adData.addImages(nativeResponse.getImgUrl());
                        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 39), HexDecryptUtils.decrypt(new byte[]{}, 114) + adInfo.getSlotId());
                        adInfo.onAdLoaded(adData);
                        break;
                    // Images are added only when the first URL is non-null; the video view is
                    // created on the application context and set as the media view before
                    // onAdLoaded.
                    case 4:
                        if (nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0) {
                            if (nativeResponse.getImgUrl().get(0) != null) {
                                adData.addImages(nativeResponse.getImgUrl());
                            }
                        }
                        adData.setRenderType(Base64DecryptUtils.decrypt(new byte[]{}, 174));
                        final NativeVideoView videoView = new NativeVideoView(SdkManager.getSdk().getApplication());
                        adData.setMediaView(videoView);
                        // The AdData's media listener is read at each event, so a listener set
                        // after loading still receives events; while it is null, events are only
                        // logged.
                        videoView.setMediaListener(new MediaListener() {
                            public void onVideoStart() {
                                Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 35), Base64DecryptUtils.decrypt(new byte[]{}, 236));
                                // A start event is reported as both a load and a start-play to the
                                // AdData listener.
                                if (adData.getMediaListener() != null) {
                                    adData.getMediaListener().onVideoLoad();
                                    adData.getMediaListener().onVideoAdStartPlay();
                                }
                            }

                            public void onVideoPlay() {
                                Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 78), Base64DecryptUtils.decrypt(new byte[]{}, 39));
                                if (adData.getMediaListener() != null) {
                                    adData.getMediaListener().onVideoAdContinuePlay();
                                }
                            }

                            public void onVideoPause() {
                                Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 147), Base64DecryptUtils.decrypt(new byte[]{}, 240));
                                if (adData.getMediaListener() != null) {
                                    adData.getMediaListener().onVideoAdPaused();
                                }
                            }

                            public void onVideoError(VivoAdError error) {
                                Logger.logDebugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 165), Base64DecryptUtils.decrypt(new byte[]{}, 23) + error.getCode() + Base64DecryptUtils.decrypt(new byte[]{}, 138) + error.getMsg());
                                if (adData.getMediaListener() != null) {
                                    adData.getMediaListener().onVideoError(error.getCode(), error.getMsg());
                                }
                            }

                            public void onVideoCompletion() {
                                Logger.logDebugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 208), Base64DecryptUtils.decrypt(new byte[]{}, 111));
                                if (adData.getMediaListener() != null) {
                                    adData.getMediaListener().onVideoAdComplete();
                                }
                            }

                            // The cached event is only logged and is not forwarded.
                            public void onVideoCached() {
                                Logger.logDebugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 191), Base64DecryptUtils.decrypt(new byte[]{}, 135));
                            }
                        });
                        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 29), HexDecryptUtils.decrypt(new byte[]{}, 58) + adInfo.getSlotId());
                        adInfo.onAdLoaded(adData);
                        break;
                    default:
                        // The render type chosen from the ad type here is overwritten below
                        // whenever at least one non-null image is present.
                        if (TextUtils.equals(adInfo.getAdType(), HexDecryptUtils.decrypt(new byte[]{}, 92))) {
                            adData.setRenderType(Base64DecryptUtils.decrypt(new byte[]{}, 96));
                        }
                        // Example: two image URLs select the multi-image type and one URL selects
                        // the single-image type; the first URL must also be non-null.
                        if (nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0
                                && nativeResponse.getImgUrl().get(0) != null) {
                            if (nativeResponse.getImgUrl().size() > 1) {
                                adData.setRenderType(HexDecryptUtils.decrypt(new byte[]{}, 176));
                            } else if (nativeResponse.getImgUrl().size() == 1) {
                                adData.setRenderType(Base64DecryptUtils.decrypt(new byte[]{}, 128));
                            }
                            adData.addImages(nativeResponse.getImgUrl());
                        } else if (!TextUtils.equals(adInfo.getAdType(), Base64DecryptUtils.decrypt(new byte[]{}, 52))) {
                            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 228), HexDecryptUtils.decrypt(new byte[]{}, 23));
                            adInfo.onLoadFailed(Base64DecryptUtils.decrypt(new byte[]{}, 56), HexDecryptUtils.decrypt(new byte[]{}, 176), "", "");
                            return;
                        }
                        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 145) + adInfo.getSlotId());
                        adInfo.onAdLoaded(adData);
                        break;
                }
                // Reached only on success paths because each failure branch returns first; since
                // it follows onAdLoaded, the caller's onAdLoaded runs before the AdData is in the
                // map.
                NativeAdManager.this.mNativeBeans.put(adInfo.getSlotId(), adData);
            }

            public void onNoAD(AdError error) {
                Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 59), Base64DecryptUtils.decrypt(new byte[]{}, 116) + error.getErrorCode() + Base64DecryptUtils.decrypt(new byte[]{}, 104) + error.getErrorMsg());
                // The numeric error code is passed as a string by concatenating it with an empty
                // string.
                adInfo.onLoadFailed(HexDecryptUtils.decrypt(new byte[]{}, 51), "", "" + error.getErrorCode(), error.getErrorMsg());
            }

            public void onClick(NativeResponse nativeResponse) {
                Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 199), Base64DecryptUtils.decrypt(new byte[]{}, 9));
                adInfo.onAdClick();
            }

            public void onAdShow(NativeResponse nativeResponse) {
                Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 6), Base64DecryptUtils.decrypt(new byte[]{}, 9));
                adInfo.onAdShow();
            }

            public void onAdClose() {
                // Closing releases the video view, but this slot's entries in the maps are left in
                // place.
                NativeAdManager.this.closeMsg(adInfo);
            }
        }).loadAd();
    }

    public void onPause() {
        // Has no effect until registerView has captured a video view.
        if (this.tVideoView != null) {
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 151), Base64DecryptUtils.decrypt(new byte[]{}, 23));
            this.tVideoView.pause();
        }
    }

    public void onDestroy() {
        NativeVideoView nativeVideoView = this.tVideoView;
        if (nativeVideoView != null) {
            // Releases the view but, unlike closeMsg, keeps the tVideoView reference.
            nativeVideoView.release();
            this.isQQVideo = false;
        }
    }

    public void onResume() {
        if (this.tVideoView != null) {
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 246), HexDecryptUtils.decrypt(new byte[]{}, 100) + this.isQQVideo);
            try {
                // When isQQVideo is false the view is paused before start is called; when it is
                // true, start is called alone.
                if (!this.isQQVideo) {
                    this.tVideoView.pause();
                }
                this.tVideoView.start();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    public void closeMsg(AdInfo adInfo) {
        // Pause, release, then clear the reference, so the other lifecycle methods skip the
        // released view.
        if (this.tVideoView != null) {
            this.tVideoView.pause();
            this.tVideoView.release();
            this.tVideoView = null;
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 48), Base64DecryptUtils.decrypt(new byte[]{}, 155));
        }
        // Reset even when no video view is held.
        this.isQQVideo = false;
    }

    /**
     * Removes the slot from all three maps; the view is fetched for recycling before its removal
     * because a get after the removal would return null.
     */
    public void clearTimeOutAd(AdInfo adInfo) {
        int slotId = adInfo.getSlotId();
        this.mNativeBeans.remove(slotId);
        this.msgParams.remove(slotId);
        ViewRecycler.recycle(this.mNativeViews.get(slotId));
        this.mNativeViews.remove(adInfo.getSlotId());
    }

    final void registerView(ViewGroup mViewContainer, List<View> clickViewList, AdInfo adInfo, ViewGroup.LayoutParams diyLayoutParams, AdData adData) {
        // With no stored response, showing fails through onShowFailed and nothing in the view tree
        // changes.
        if (((NativeResponse) adData.getData()) == null) {
            adInfo.onShowFailed(HexDecryptUtils.decrypt(new byte[]{}, 129), HexDecryptUtils.decrypt(new byte[]{}, 126), "", "");
            return;
        }
        // Saved so that the lifecycle callback resumes video only for this activity.
        this.currentActivity = AdManager2.getManager().getCurrentActivity();
        VivoNativeAdContainer container = new VivoNativeAdContainer(SdkManager.getSdk().getApplication());
        ViewGroup viewGroup = (ViewGroup) mViewContainer.getParent();
        if (viewGroup != null) {
            // The caller's layout params take priority; otherwise the container inherits the ad
            // view's own params.
            if (diyLayoutParams == null) {
                diyLayoutParams = mViewContainer.getLayoutParams();
            }
            // The index is read before removal so the container takes the ad view's exact
            // position; for example, a view at index 2 of 4 is replaced by the container at index
            // 2.
            int index = viewGroup.indexOfChild(mViewContainer);
            viewGroup.removeView(mViewContainer);
            container.addView(mViewContainer);
            viewGroup.addView(container, index, diyLayoutParams);
        } else {
            // Children are collected first because removing them while iterating with getChildAt
            // would shift indices; removing child 0 turns child 1 into child 0.
            List<View> viewList = new ArrayList();
            List<ViewGroup.LayoutParams> oldLayoutParams = new ArrayList();
            for (int i = 0; i < mViewContainer.getChildCount(); i++) {
                viewList.add(mViewContainer.getChildAt(i));
                oldLayoutParams.add(mViewContainer.getChildAt(i).getLayoutParams());
            }
            for (int i = 0; i < viewList.size(); i++) {
                // A failure moving one child is logged and the loop continues with the rest.
                try {
                    mViewContainer.removeView(viewList.get(i));
                    container.addView(viewList.get(i), oldLayoutParams.get(i));
                } catch (Exception e) {
                    Logger.logDebugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 221), Base64DecryptUtils.decrypt(new byte[]{}, 189) + e.getMessage());
                }
            }
            // The container, now holding the children, goes back into the emptied ad view at full
            // width and content height, centered.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            mViewContainer.addView(container, lp);
        }
        // Only for this render type and a non-null media view does the video become tVideoView and
        // the slot get recorded; the cast assumes the media view is a NativeVideoView.
        if (TextUtils.equals(adData.getRenderType(), HexDecryptUtils.decrypt(new byte[]{}, 16))) {
            NativeVideoView mediaView = (NativeVideoView) adData.getMediaView();
            if (mediaView != null) {
                this.tVideoView = mediaView;
                this.msgParams.put(adInfo.getSlotId(), adInfo);
            }
        }
    }
}
