/*
 * Handles one ad request from start to finish and is shared by the concrete ad types. A load call
 * builds and submits an AdRequestTask with this object as its callback. The first AdData of the
 * response goes into adModel, which starts material loading through MaterialLoadTask and fires
 * tracking pings in the background. The material callbacks then report success or rejection.
 * awaitAndRender can turn the ad's dynamic template into a view through VafContext and an image
 * adapter that reads from ResourceCache. Bidding calls are passed to BiddingAdapter, while
 * traceId, loadType and the two volatile reporting flags are shared by all of these paths.
 */
package com.vivo.mobilead.bidding;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdAppInfo2;
import com.vivo.ad.model.AdConfig3;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.AdNamedCount;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.Helper.ImageLoader;
import com.vivo.advv.vaf.virtualview.core.ELIllegalArgumentException;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.bridge.HostInterface;
import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.cache3.UrlReportCallback;
import com.vivo.mobilead.config.AdConfigStore;
import com.vivo.mobilead.listener.AdLoadListener;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.manager.MaterialManager;
import com.vivo.mobilead.manager.WxAppManager;
import com.vivo.mobilead.model.AdEvent;
import com.vivo.mobilead.model.AdModel3;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.AdRequestException;
import com.vivo.mobilead.net.DownloadRequest;
import com.vivo.mobilead.net.RequestListener;
import com.vivo.mobilead.net.TrackRequest;
import com.vivo.mobilead.parser.JsonParserBase;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdRequestTask;
import com.vivo.mobilead.unified.base.MaterialLoadTask;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.AdResponseCallback;
import com.vivo.mobilead.unified.base.callback.MaterialCallback;
import com.vivo.mobilead.unified.base.view.AdDynamicCondition;
import com.vivo.mobilead.unified.base.view.vaf.AdBackgroundView;
import com.vivo.mobilead.unified.base.view.vaf.AdCardView;
import com.vivo.mobilead.unified.base.view.vaf.AdCustomView;
import com.vivo.mobilead.unified.base.view.vaf.AdEndCardView;
import com.vivo.mobilead.unified.base.view.vaf.AdStateImageView;
import com.vivo.mobilead.unified.base.view.vaf.AdTextView;
import com.vivo.mobilead.unified.base.view.vaf.PlayerControlView;
import com.vivo.mobilead.template.TemplateManager;
import com.vivo.mobilead.unified.exitFloat.UnifiedVivoExitFloadAdManager;
import com.vivo.mobilead.util.AdReporter3;
import com.vivo.mobilead.util.AdViewFactory;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.BlurUtils;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.util.LoadResult;
import com.vivo.mobilead.util.ReportParamsFactory;
import com.vivo.mobilead.util.ReportUtils;
import com.vivo.mobilead.util.SystemInfo;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.TaskRunner;
import com.vivo.mobilead.util.TimeUtils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.broadcast.AdIdUtils;
import com.vivo.mobilead.util.imageload.ImageLoader2;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback2;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils2;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base that passes itself as the callback to AdRequestTask and MaterialLoadTask.
 * Subclasses supply getAdType, getReportType and handleBidLost, and can override getTimeout,
 * getScale, destroy and the two download hooks.
 */
public abstract class BaseAdRequest implements AdResponseCallback, MaterialCallback, IBidding {
    /**
     * One log tag for all instances. getTag exposes it so other classes, and the anonymous adapter
     * below, log under the same tag.
     */
    private static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 115);
    public String extraInfo;
    /**
     * The ad being handled, set by handleAdResponse. awaitAndRender, notifySuccess and the
     * rendering path dereference it without a null check, so it must be set before they run.
     */
    public AdData adModel;
    /**
     * Set to 1 for the first load of this instance and 2 for every later load by markLoadStart. It
     * is sent with the request, response and error reports.
     */
    public int loadType;
    /**
     * requestIndex, requestCount and sceneType hold the values of the latest loadAdWithParams
     * call. They are reused later by the error, dispatch and material reports.
     */
    public int requestIndex;
    public int requestCount;
    public int sceneType;
    /**
     * Written only by sendWinNotification, when BiddingAdapter.winBid returns 2.
     */
    public int winPrice;
    public long loadStartTime;
    /**
     * Timestamp taken in handleAdResponse just before loadMaterial runs. It is passed to
     * reportMaterialResult from both onAdLoaded and onAdRejected.
     */
    public long materialLoadStart;
    public Future<Object> loadFuture;
    /**
     * May be null; notifySuccess and notifyListenerError then skip the callback.
     */
    public AdLoadListener adListener;
    /**
     * Stays true until markLoadStart first runs. After that, every load replaces traceId with a
     * new one.
     */
    private volatile boolean firstLoad = true;
    /**
     * -1 means not computed yet. getAdSource fills it on first use and returns the stored value
     * from then on.
     */
    private int cachedAdSource = -1;
    /**
     * reportExposure sets this before reporting and reports only while it is false, so repeated
     * onAdLoaded calls send the LOADED event once.
     */
    public volatile boolean reported = false;
    /**
     * onAdRejected turns this off just before it raises its own error, so handleError logs that
     * error but skips reportRequestError. loadMaterial turns it back on before raising its error.
     */
    private volatile boolean reportErrorEnabled = true;
    /**
     * Returned by isBidding and sent with every request, response and error report.
     */
    public boolean bidding = false;
    /**
     * Defaults to 1. It is written into the request task and all reports, and callers can change
     * it since the field is public.
     */
    public int requestFrom = 1;
    public Context context;
    public AdParams adParams;
    public String traceId;
    public String sessionId;
    public HashMap<Integer, String> reportParams;
    /**
     * Holds the bid state: the ad and source from handleAdResponse, and the price and level
     * returned by getPrice and getPriceLevel.
     */
    public BiddingAdapter bidHelper;

    /**
     * Each instance starts with its own traceId and sessionId. traceId is replaced on every
     * reload, while sessionId only changes through setSessionId.
     */
    public BaseAdRequest(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
        this.traceId = IdGenerator.newTraceId();
        this.sessionId = IdGenerator.newSessionId();
        this.reportParams = ReportParamsFactory.create();
        this.bidHelper = new BiddingAdapter();
    }

    /**
     * Builds a template view from the bin file at binPath for the template named templateName,
     * then binds adModel's dynamic-config JSON to it. Every failure returns null after
     * reportRenderResult: code 1 for no view, an empty ViewGroup or no data, 3 for a missing
     * cached image, 2 for ELIllegalArgumentException and 4 for any other Throwable.
     */
    private AdModel3 createDynamicView(boolean z, String binPath, final String templateName) throws JSONException {
        String errorMessage = "";
        try {
            final VafContext vafContext = new VafContext(this.context);
            vafContext.setDynamicCondition(createDynamicCondition());
            // set when an image the template needs is not available locally
            final AtomicBoolean imageMissing = new AtomicBoolean(false);
            // Every image the template asks for passes through this adapter. It decides whether an
            // image counts as present, where the bitmap comes from, and how blurring is done, and
            // it flags imageMissing on cache misses.
            vafContext.setImageLoaderAdapter(new ImageLoader.DefaultImageLoaderAdapter() {
                // Network fallback through ImageLoader2. Each outcome is forwarded to the template
                // listener if one is given; a file result passes the raw bytes and File instead of
                // a decoded bitmap.
                public void loadFromNetwork(String url, final ImageLoader.Listener listener) {
                    ImageLoader2.getInstance().loadWithCallback(url, new ImageLoadCallback2() {
                        @Override
                        public void onError(VivoAdError galbeTecError) {
                            super.onError(galbeTecError);
                            if (listener != null) {
                                listener.onImageLoadFailed();
                            }
                        }

                        @Override
                        public void onSuccess(String url, Bitmap bitmap) {
                            super.onSuccess(url, bitmap);
                            if (listener != null) {
                                listener.onImageLoadSuccess(bitmap);
                            }
                        }

                        @Override
                        public void onFileSuccess(String url, byte[] bytes, File file) {
                            super.onFileSuccess(url, bytes, file);
                            if (listener != null) {
                                listener.onImageLoadSuccess(bytes, file);
                            }
                        }
                    });
                }

                @Override
                public boolean checkExist(String url, ViewBase viewBase) {
                    if (TextUtils.isEmpty(url)) {
                        return false;
                    }
                    if (!url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 104))
                            && ResourceCache.getInstance().getImageSize(url) == null) {
                        imageMissing.set(true);
                        return false;
                    }
                    return true;
                }

                @Override
                public void getBitmap(boolean cacheOnly, final String url, final ViewBase viewBase, int width, int height,
                        final ImageLoader.Listener listener) {
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    if (url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 38))) {
                        try {
                            // The URL minus its first eight characters is the reference handed to
                            // BitmapUtils.getDrawable. A null drawable and a thrown exception both
                            // end in onImageLoadFailed.
                            final Drawable drawable = BitmapUtils.getDrawable(BaseAdRequest.this.context, url.substring(8));
                            if (drawable != null) {
                                if (listener != null) {
                                    TaskExecutor.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onImageLoadSuccess(drawable);
                                        }
                                    });
                                }
                            } else if (listener != null) {
                                TaskExecutor.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onImageLoadFailed();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            VADLog.w(BaseAdRequest.getTag(), "" + e.getMessage());
                            if (listener != null) {
                                TaskExecutor.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onImageLoadFailed();
                                    }
                                });
                            }
                        }
                        return;
                    }
                    try {
                        boolean loaded = false;
                        // These URLs are never decoded here. Either cached bytes or a cached file
                        // counts as a hit, and both are handed to the listener together, so one of
                        // them may be null.
                        if (!TextUtils.isEmpty(url) && url.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 251))) {
                            final byte[] bytes = ResourceCache.getInstance().getBytes(url);
                            final File file = ResourceCache.getInstance().getFile(url);
                            if (bytes != null || file != null) {
                                if (listener != null) {
                                    TaskExecutor.getInstance().post(new SafeRunnable() {
                                        @Override
                                        public void safelyRun() {
                                            listener.onImageLoadSuccess(bytes, file);
                                        }
                                    });
                                }
                                loaded = true;
                            }
                        } else {
                            // The sample size comes from ResourceCache only when both requested
                            // dimensions are positive. A width or height of 0 falls back to 1,
                            // which keeps the full-size bitmap.
                            int sampleSize = width > 0 && height > 0
                                    ? ResourceCache.getInstance().getSampleSize(url, width, height) : 1;
                            final Bitmap sampledBitmap = ResourceCache.getInstance().getSampledBitmap(url, sampleSize);
                            if (sampledBitmap != null) {
                                // The decoded bitmap's real size is stored on the view as its auto
                                // dimensions before the listener gets the bitmap.
                                viewBase.setAutoDimX(sampledBitmap.getWidth());
                                viewBase.setAutoDimY(sampledBitmap.getHeight());
                                if (listener != null) {
                                    TaskExecutor.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onImageLoadSuccess(sampledBitmap);
                                        }
                                    });
                                }
                                loaded = true;
                            }
                        }
                        if (!loaded) {
                            // With cacheOnly, a miss marks the render as missing an image and
                            // fails the listener. Without it, the image is fetched over the
                            // network and imageMissing stays false.
                            if (cacheOnly) {
                                imageMissing.set(true);
                                if (listener != null) {
                                    TaskExecutor.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onImageLoadFailed();
                                        }
                                    });
                                }
                            } else {
                                loadFromNetwork(url, listener);
                            }
                        }
                    } catch (Exception e2) {
                        // A cache read that throws is handled like a miss: flagged and failed
                        // under cacheOnly, otherwise handed to the network loader. The warning is
                        // logged after either branch.
                        if (cacheOnly) {
                            imageMissing.set(true);
                            if (listener != null) {
                                TaskExecutor.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onImageLoadFailed();
                                    }
                                });
                            }
                        } else {
                            loadFromNetwork(url, listener);
                        }
                        VADLog.w(BaseAdRequest.getTag(), "" + e2.getMessage());
                    }
                }

                @Override
                public void getBlurBitmap(Bitmap bitmap, ViewBase viewBase, float sampleScale, int radius,
                        final ImageLoader.Listener listener) {
                    if (sampleScale != 0.0f) {
                        BlurUtils.blur(bitmap, 1.0f / sampleScale, radius, new BlurUtils.BlurCallback() {
                            @Override
                            public void onBlurFailed() {
                                if (listener != null) {
                                    listener.onImageLoadFailed();
                                }
                            }

                            @Override
                            public void onBlurred(Bitmap blurred) {
                                if (listener != null) {
                                    listener.onImageLoadSuccess(blurred);
                                }
                            }
                        });
                    }
                }
            });
            ViewManager viewManager = vafContext.getViewManager();
            // The manager is sized to the device screen width, and the UED screen size is the
            // fixed 1080 or 2160 from getScreenHeight.
            viewManager.init(this.context, getScreenWidth());
            viewManager.setUedScreen(getScreenHeight());
            // Maps ids 8001 to 8007 to this SDK's view builders. Id 8005 is registered only when z
            // is true, so templates that need it render only on that path.
            viewManager.getViewFactory().registerBuilder(8001, new PlayerControlView.Builder());
            viewManager.getViewFactory().registerBuilder(8002, new AdStateImageView.AdStateImageViewBuilder());
            viewManager.getViewFactory().registerBuilder(8003, new AdCustomView.Builder());
            viewManager.getViewFactory().registerBuilder(8004, new AdBackgroundView.AdBackgroundViewBuilder());
            if (z) {
                viewManager.getViewFactory().registerBuilder(8005, new AdEndCardView.Builder());
            }
            viewManager.getViewFactory().registerBuilder(8006, new AdCardView.Builder());
            viewManager.getViewFactory().registerBuilder(8007, new AdTextView.AdTextViewBuilder());
            // The bin file must be loaded before getContainer is called, because the container is
            // looked up by templateName in what was loaded.
            viewManager.loadBinFileSync(binPath);
            final float scale = getScale();
            View view;
            // When z is true, the container is built on a ThreadUtils2 thread while this thread
            // waits on the latch. The finally block counts down even if getContainer throws;
            // without it, the untimed await below would never return.
            if (z) {
                final AtomicReference<View> atomicReference = new AtomicReference<>();
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                ThreadUtils2.execute(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        try {
                            View container = vafContext.getContainerService().getContainer(templateName, true, scale);
                            atomicReference.set(container);
                        } finally {
                            countDownLatch.countDown();
                        }
                    }
                });
                try {
                    // There is no timeout here, and an interrupt is swallowed. The view is then
                    // whatever the worker stored, or null.
                    countDownLatch.await();
                } catch (Exception ignored) {
                }
                view = atomicReference.get();
            } else {
                view = null;
                // On the inline path any Throwable from getContainer is swallowed, leaving view
                // null so the check below reports code 1.
                try {
                    view = vafContext.getContainerService().getContainer(templateName, true, scale);
                } catch (Throwable ignored) {
                }
            }
            if (view == null) {
                AdReporter3.reportRenderResult(getReportType(), this.adModel, 0, 1, "");
                return null;
            }
            if ((view instanceof ViewGroup) && ((ViewGroup) view).getChildCount() == 0) {
                AdReporter3.reportRenderResult(getReportType(), this.adModel, 0, 1, HexDecryptUtils.decrypt(new byte[]{}, 84));
                return null;
            }
            // The raw JSON string of the dynamic config is the data bound into the template. A
            // missing config, a null string and an empty string are each rejected with their own
            // message.
            AdConfig3 dynamicConfig = this.adModel.getDynamicConfig();
            if (dynamicConfig == null || dynamicConfig.getRawJson() == null) {
                AdReporter3.reportRenderResult(getReportType(), this.adModel, 0, 1, HexDecryptUtils.decrypt(new byte[]{}, 5));
                return null;
            }
            String data = dynamicConfig.getRawJson();
            if (TextUtils.isEmpty(data)) {
                AdReporter3.reportRenderResult(getReportType(), this.adModel, 0, 1, HexDecryptUtils.decrypt(new byte[]{}, 252));
                return null;
            }
            // Malformed JSON throws JSONException here. That is a Throwable, so it ends in the
            // code 4 branch below rather than leaving the method.
            JSONObject jSONObject = new JSONObject(data);
            ((IContainer) view).getVirtualView().setVData(jSONObject);
            // Read after the data is bound, so flags raised by the adapter during setVData are
            // seen. A flagged render is reported with code 3 and discarded, even though the view
            // was built.
            if (imageMissing.get()) {
                AdReporter3.reportRenderResult(getReportType(), this.adModel, 0, 3, HexDecryptUtils.decrypt(new byte[]{}, 226));
                return null;
            }
            // Copies the template's computed width, height and four margins into FrameLayout
            // parameters, so a FrameLayout host lays the view out at the template's size.
            Layout.Params comLayoutParams = ((IContainer) view).getVirtualView().getComLayoutParams();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(comLayoutParams.mLayoutWidth, comLayoutParams.mLayoutHeight);
            layoutParams.leftMargin = comLayoutParams.mLayoutMarginLeft;
            layoutParams.topMargin = comLayoutParams.mLayoutMarginTop;
            layoutParams.rightMargin = comLayoutParams.mLayoutMarginRight;
            layoutParams.bottomMargin = comLayoutParams.mLayoutMarginBottom;
            view.setLayoutParams(layoutParams);
            // The VafContext is kept together with the view and the scale in the returned
            // AdModel3.
            AdModel3 adModel3 = new AdModel3(vafContext, view);
            adModel3.setScale(scale);
            return adModel3;
        } catch (ELIllegalArgumentException e) {
            String message = e.getMessage();
            if (!TextUtils.isEmpty(message)) {
                if (message.length() > 108) {
                    errorMessage = message.substring(0, 108);
                } else {
                    errorMessage = message;
                }
            }
            AdReporter3.reportRenderResult(getReportType(), this.adModel, 0, 2, errorMessage);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 59));
            stringBuilder.append(e.getMessage());
            VOpenLog.w(TAG, stringBuilder.toString());
            return null;
        } catch (Throwable th) {
            String message = th.getMessage();
            if (!TextUtils.isEmpty(message)) {
                if (message.length() > 108) {
                    errorMessage = message.substring(0, 108);
                } else {
                    errorMessage = message;
                }
            }
            AdReporter3.reportRenderResult(getReportType(), this.adModel, 0, 4, errorMessage);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 21));
            stringBuilder.append(th.getMessage());
            VOpenLog.w(TAG, stringBuilder.toString());
            return null;
        }
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Sends the item's title as a tracking request when the item exists, isAdReady is true and
     * ResourceCache has no secondary entry for that title. It runs synchronously on the calling
     * thread, and a failure reports reportTrackFailure with the time taken before the request.
     */
    private void preloadItem(AdItem2 adItem2) throws JSONException {
        if (adItem2 != null && adItem2.isAdReady() && !ResourceCache.getInstance().hasSecondaryEntry(adItem2.getTitle())) {
            long currentTimeMillis = System.currentTimeMillis();
            String title = adItem2.getTitle();
            TrackRequest trackRequest = new TrackRequest(title, new UrlReportCallback(this.adModel, title));
            AdHttpExecutor executor = new AdHttpExecutor(trackRequest);
            try {
                executor.execute();
            } catch (AdRequestException e) {
                AdData adData = this.adModel;
                if (adData != null) {
                    AdReporter3.reportTrackFailure(adData.getSourceTag(), adData, adData.getConfigText(), currentTimeMillis, 0, title, 0L);
                }
            }
        }
    }

    /**
     * Static entry point so the anonymous runnable in sendTrackingUrls can call the private
     * preloadItem.
     */
    public static void preload(BaseAdRequest baseAdRequest, AdItem2 adItem2) throws JSONException {
        baseAdRequest.preloadItem(adItem2);
    }

    private boolean isWxAppInstalled(String wxAppId) {
        return WxAppManager.get(this.context).isAvailable(wxAppId);
    }

    /**
     * Example: the first call sets loadType 1 and keeps the constructor's traceId. The second call
     * generates a new traceId and sets loadType 2. Either way the request report carries the
     * traceId that the task will use.
     */
    private void markLoadStart(int requestCount, int requestIndex) {
        int type;
        if (this.firstLoad) {
            this.firstLoad = false;
            type = 1;
        } else {
            refreshTraceId();
            type = 2;
        }
        this.loadType = type;
        AdReporter3.reportRequest(getReportType(), this.traceId, this.adParams.getPositionId(), this.adParams.getSourceAppend(), getAdSource(), requestCount, this.loadType, this.requestFrom, requestIndex, this.sceneType, this.adParams.getFloorPrice(), JsonParserBase.ReportType.DEFAULT.intValue(), isBidding());
    }

    /**
     * Each field falls back to "" when adData is null. The shortcut flag is "1" only when the
     * shortcut exists and its count is exactly 1, else "0". The report goes out through
     * ReportUtils.reportMaterialError with the current request numbers.
     */
    private void reportAdLoaded(AdData adData) throws JSONException {
        String subType = adData == null ? "" : String.valueOf(adData.getSubType());
        String deepLink = adData == null ? "" : adData.getDeepLink();
        String sourceUrl = adData == null ? "" : adData.getSourceUrl();
        String deviceInfo = SystemInfo.getDeviceInfo();
        String positionId = this.adParams != null ? this.adParams.getPositionId() : "";
        AdNamedCount shortcut = adData == null ? null : adData.getShortcut();
        String shortcutFlag = String.valueOf(shortcut != null && 1 == shortcut.getCount() ? 1 : 0);
        ReportUtils.reportMaterialError(sourceUrl, positionId, deviceInfo, subType, shortcutFlag, this.traceId, String.valueOf(this.requestCount), deepLink, HexDecryptUtils.decrypt(new byte[]{}, 131), String.valueOf(this.requestIndex), String.valueOf(this.requestFrom), String.valueOf(getAdType()));
    }

    /**
     * Always logs the sub code and sub message when an error is given. The reportRequestError call
     * is skipped while reportErrorEnabled is false, which is the case right after onAdRejected.
     */
    private void handleError(@NonNull AdError adError) {
        if (adError != null) {
            StringBuilder errorData = new StringBuilder();
            errorData.append(Base64DecryptUtils.decrypt(new byte[]{}, 235));
            errorData.append(this.traceId);
            errorData.append(HexDecryptUtils.decrypt(new byte[]{}, 202));
            errorData.append(adError.getSubCode());
            errorData.append(Base64DecryptUtils.decrypt(new byte[]{}, 99));
            errorData.append(adError.getSubMsg());
            VADLog.d(TAG, errorData.toString());
        }
        if (!this.reportErrorEnabled) {
            return;
        }
        AdReporter3.reportRequestError(adError, this.adParams.getPositionId(), this.adParams.getSourceAppend(), getReportType(), getAdSource(), this.loadType, this.requestFrom, this.requestIndex, JsonParserBase.ReportType.DEFAULT.intValue(), this.requestCount, isBidding());
    }

    /**
     * Version code of the package named by decrypt(70), looked up through TimeUtils. It is sent as
     * the app version code on the request task.
     */
    private int getAppVersionCode() {
        return TimeUtils.getVersionCode(this.context, HexDecryptUtils.decrypt(new byte[]{}, 70));
    }

    /**
     * The condition always carries adModel, even when it is null. Conditions from the dynamic
     * config are added only when both the ad and its config exist.
     */
    private AdDynamicCondition createDynamicCondition() {
        AdDynamicCondition condition = new AdDynamicCondition();
        AdData adData = this.adModel;
        condition.setAdData(adData);
        if (adData != null) {
            AdConfig3 dynamicConfig = adData.getDynamicConfig();
            if (dynamicConfig != null) {
                condition.setConditions(dynamicConfig.getConditions());
            }
        }
        return condition;
    }

    private void refreshTraceId() {
        this.traceId = IdGenerator.newTraceId();
    }

    /**
     * Waits on future for at most the smaller of the config's wait time and what is left of
     * timeout since startTime, then renders from the cached template. A failed wait is reported
     * and logged, but the render is still tried. Returns null when there is no dynamic config, no
     * future, or the render fails.
     */
    public AdModel3 awaitAndRender(boolean z, Future future, long timeout, long startTime) throws JSONException {
        AdConfig3 dynamicConfig = this.adModel.getDynamicConfig();
        if (dynamicConfig == null || future == null) {
            return null;
        }
        // An ad source of 1 is kept as 1; every other source is stored as 2.
        if (getAdSource() == 1) {
            dynamicConfig.setAdSource(1);
        } else {
            dynamicConfig.setAdSource(2);
        }
        long waitTime = dynamicConfig.getWaitTime();
        // Example: timeout 3000 and startTime 1200 ms ago leave 1800 ms. A waitTime of 2500 is
        // then cut to 1800, while a waitTime of 1000 is used as is. A waitTime of 0 or less skips
        // waiting.
        if (waitTime > 0) {
            // wait no longer than what is left of the overall timeout
            long remaining = timeout - (System.currentTimeMillis() - startTime);
            try {
                TimeUnit timeUnit;
                if (remaining > waitTime) {
                    timeUnit = TimeUnit.MILLISECONDS;
                } else {
                    waitTime = remaining;
                    timeUnit = TimeUnit.MILLISECONDS;
                }
                future.get(waitTime, timeUnit);
            } catch (TimeoutException e) {
                AdReporter3.reportTemplateState(getReportType(), this.adModel, 0, 1, "");
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 192));
                stringBuilder.append(e.getMessage());
                VOpenLog.w(TAG, stringBuilder.toString());
            } catch (Throwable th) {
                String message = th.getMessage();
                if (!TextUtils.isEmpty(message)) {
                    if (message.length() > 108) {
                        message = message.substring(0, 108);
                    }
                } else {
                    message = "";
                }
                AdReporter3.reportTemplateState(getReportType(), this.adModel, 0, 2, message);
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append(HexDecryptUtils.decrypt(new byte[]{}, 233));
                stringBuilder2.append(th.getMessage());
                VOpenLog.w(TAG, stringBuilder2.toString());
            }
        }
        String url = dynamicConfig.getUrl();
        String text = dynamicConfig.getText();
        // The template URL is replaced by its locally cached path from ResourceCache. An empty
        // path or an empty template name skips createDynamicView and leaves the result null.
        url = ResourceCache.getInstance().getCachedPathTertiary(this.context, url);
        AdModel3 result = null;
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(text)) {
            // Reports state 1 with code -1 before the render attempt, so every attempt is recorded
            // before its outcome.
            AdReporter3.reportTemplateState(getReportType(), this.adModel, 1, -1, "");
            result = createDynamicView(z, url, text);
        }
        // The config's rendered flag reflects this attempt either way. Only a success marks the
        // template ready in TemplateManager by its name and reports render result 1.
        if (result == null) {
            dynamicConfig.setRendered(false);
        } else {
            dynamicConfig.setRendered(true);
            TemplateManager.getInstance().setTemplateReady(text);
            AdReporter3.reportRenderResult(getReportType(), this.adModel, 1, 1, "");
        }
        return result;
    }

    /**
     * Loads with the given count. The overloads below fill in the rest in turn: index 1, scene -1,
     * cache allowed, then no extra parameters.
     */
    public void loadAd2(int requestCount) {
        loadAdWithFlag(requestCount, 1);
    }

    public void loadAdWithFlag(int requestCount, int requestIndex) {
        loadAdWithFloor(requestCount, requestIndex, -1);
    }

    public void loadAdWithFloor(int requestCount, int requestIndex, int sceneType) {
        loadAdWithPolicy(requestCount, requestIndex, sceneType, true);
    }

    public void loadAdWithPolicy(int requestCount, int requestIndex, int sceneType, boolean allowCache) {
        loadAdWithParams(requestCount, requestIndex, sceneType, allowCache, null);
    }

    /**
     * Full load path. It stores the request numbers, optionally starts activity tracking, reports
     * the request, builds the AdRequestTask and submits it. Results come back through
     * onAdListLoaded or onAdError on this object.
     */
    public void loadAdWithParams(int requestCount, int requestIndex, int sceneType, boolean allowCache, Map<String, String> map) {
        this.requestIndex = requestIndex;
        this.requestCount = requestCount;
        this.sceneType = sceneType;
        boolean registerLifecycle = TimeUtils.shouldRegisterLifecycle();
        HostInterface hostInterface = TimeUtils.getHostInterface();
        if (hostInterface != null) {
            hostInterface.touchUpdatePlugin();
        }
        if (registerLifecycle) {
            // Registration runs off the calling thread and only when the application context is an
            // Application instance.
            TaskRunner.runAsync(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (BaseAdRequest.this.context.getApplicationContext() instanceof Application) {
                        ActivityTracker.getInstance().register((Application) BaseAdRequest.this.context.getApplicationContext());
                    }
                }
            });
        }
        // Must come before the task is built, because a reload replaces traceId here. The task,
        // the log line and later reports all read this.traceId.
        markLoadStart(requestCount, requestIndex);
        AdReporter3.flush();
        // The exit float manager is asked to load for every request except ad type 5 with scene
        // type 43.
        if (getAdType() != 5 || sceneType != 43) {
            UnifiedVivoExitFloadAdManager.from().loadAd();
        }
        System.currentTimeMillis();
        AdRequestTask requestTask = AdRequestTask.builder().setTraceId(this.traceId).setAdType(getAdType()).setRequestCount(requestCount)
                .setPositionId(this.adParams.getPositionId());
        Context appContext = this.context;
        // The package name is "" when context is null. The timeout comes from getTimeout, so
        // subclasses change it by overriding that method.
        AdRequestTask task = requestTask.setPackageName(appContext == null ? "" : appContext.getPackageName()).setTimeout(getTimeout())
                .setSceneType(sceneType).setSourceAppend(this.adParams.getSourceAppend()).setRequestIndex(requestIndex)
                .setSdkInfo(TimeUtils.getSdkInfo()).setAllowCache(allowCache).setFloorPrice(this.adParams.getFloorPrice())
                .setWxAppId(this.adParams.getWxAppId()).setAppVersionCode(getAppVersionCode()).setExtraParams(map)
                .setRequestFrom(this.requestFrom).setAdCount(this.adParams.getAdCount()).setCallback(this);
        // The WeChat-installed flag is set only when a wx app id is given; otherwise the task
        // keeps its own default.
        if (!TextUtils.isEmpty(this.adParams.getWxAppId())) {
            task.setWxInstalled(isWxAppInstalled(this.adParams.getWxAppId()));
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 132));
        stringBuilder.append(this.traceId);
        stringBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 76));
        stringBuilder.append(getAdType());
        stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 89));
        stringBuilder.append(this.adParams.getPositionId());
        VADLog.d(TAG, stringBuilder.toString());
        // Submitted after every field is set. AdConfigStore.connectIfDue runs right after
        // submission, not after the response.
        TaskRunner.submit(task);
        AdConfigStore.getInstance().connectIfDue();
    }

    @Override
    public void onAdLoaded(@NonNull AdData adData) throws JSONException {
        AdReporter3.reportMaterialResult(getReportType(), adData, this.traceId, this.materialLoadStart, 1);
        if (adData != null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 132));
            stringBuilder.append(this.traceId);
            stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 177));
            stringBuilder.append(adData.getMaterialUrl());
            stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 139));
            stringBuilder.append(adData.getAppName());
            stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 108));
            stringBuilder.append(adData.getSource());
            stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 70));
            stringBuilder.append(adData.getSubType());
            VADLog.d(TAG, stringBuilder.toString());
        }
        reportExposure();
    }

    /**
     * Passes the bid outcome to BiddingAdapter unchanged; final so subclasses cannot change it.
     */
    public final void notifyBidResult(AdData adData, boolean success, int price, int failReason, int adn, String adnDes) {
        this.bidHelper.reportBidding(adData, success, price, failReason, adn, adnDes);
    }

    @Override
    public void onAdError(@NonNull AdError adError) {
        handleError(adError);
    }

    public void setAdListener(AdLoadListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Empty hook called from sendTrackingUrls when the exposure resource download fails;
     * subclasses override it.
     */
    public void onDownloadFailed(AdRequestException adRequestException) {
    }

    /**
     * Empty hook called after the exposure resource downloads, or with an empty Result when it was
     * already cached.
     */
    public void onDownloadSuccess(DownloadRequest.Result result) {
    }

    /**
     * Reports the whole response list, not just the ad taken from it, with the current load type
     * and counts.
     */
    public void reportAdList(List<AdData> list) {
        AdReporter3.reportResponse(list, getReportType(), this.adParams.getSourceAppend(), getAdSource(), this.loadType, this.requestFrom, JsonParserBase.ReportType.DEFAULT.intValue(), this.requestCount, isBidding());
    }

    @Override
    public void onAdListLoaded(@NonNull List<AdData> list, long timeout) throws JSONException {
        if (list.size() != 0 && list.get(0) != null) {
            AdData adData = list.get(0);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 225));
            stringBuilder.append(adData.getConfigText());
            stringBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 93));
            stringBuilder.append(adData.getSource());
            stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 108));
            stringBuilder.append(adData.getAppName());
            stringBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 253));
            stringBuilder.append(adData.getMaterialUrl());
            stringBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 25));
            stringBuilder.append(adData.getSubType());
            VADLog.d(TAG, stringBuilder.toString());
            if (handleAdResponse(adData, timeout)) {
                reportAdList(list);
            }
            return;
        }
        onAdError(new AdError(40218, HexDecryptUtils.decrypt(new byte[]{}, 234), this.traceId, null, null));
    }

    public void setBidding(boolean bidding) {
        this.bidding = bidding;
    }

    /**
     * Needs adModel, else returns false. Tracking pings start in every case. Material loading is
     * submitted only when the ad's policy has at least one entry; otherwise error reporting is
     * turned back on and error 40219 is raised with the config text, source URL and page ids.
     */
    public boolean loadMaterial(long timeout) throws JSONException {
        if (this.adModel == null) {
            return false;
        }
        sendTrackingUrls();
        AdAppInfo2 policy = this.adModel.getPolicy();
        if (policy != null && policy.getEntries() != null && policy.getEntries().size() > 0) {
            TaskRunner.submit(MaterialLoadTask.builder().setAdData(this.adModel).setTimeout(timeout).setCallback(this));
            return true;
        }
        this.reportErrorEnabled = true;
        String configText = this.adModel.getConfigText();
        String sourceUrl = this.adModel.getSourceUrl();
        int[] pageIds = this.adModel.getPageIds();
        onAdError(new AdError(40219, Base64DecryptUtils.decrypt(new byte[]{}, 168), configText, sourceUrl, pageIds));
        return false;
    }

    /**
     * Price check delegated to BiddingAdapter for the given ad and price.
     */
    public boolean validateBid(AdData adData, int price) {
        return this.bidHelper.isPriceValid(adData, price);
    }

    /**
     * Stores the ad and prepares it in order: bid state, filled ids, request index on its config,
     * request id from the wx app id, then the material timer. loadMaterial uses all of these. A
     * false result sends a dispatch error report, and AdViewFactory.preload runs either way.
     */
    public boolean handleAdResponse(@NonNull AdData adData, long timeout) throws JSONException {
        this.adModel = adData;
        String sourceAppend = this.adParams == null ? "" : this.adParams.getSourceAppend();
        this.bidHelper.setAd(adData, sourceAppend);
        AdIdUtils.fillIds(adData);
        adData.getConfig().setRequestIndex(this.requestIndex);
        adData.setRequestId(this.adParams.getWxAppId());
        this.materialLoadStart = System.currentTimeMillis();
        boolean loaded = loadMaterial(timeout);
        if (!loaded) {
            String deviceInfo = SystemInfo.getDeviceInfo();
            String subType = adData == null ? "" : String.valueOf(adData.getSubType());
            String shortcutFlag = String.valueOf(0);
            if (adData != null) {
                AdNamedCount shortcut = adData.getShortcut();
                if (shortcut != null && 1 == shortcut.getCount()) {
                    shortcutFlag = String.valueOf(1);
                }
            }
            String deepLink = adData != null ? adData.getDeepLink() : "";
            ReportUtils.reportDispatchError(this.adParams.getPositionId(), deviceInfo, subType, shortcutFlag, this.traceId, deepLink, HexDecryptUtils.decrypt(new byte[]{}, 118), String.valueOf(this.requestIndex), String.valueOf(this.requestFrom), String.valueOf(getAdType()));
        }
        AdViewFactory.preload(adData);
        return loaded;
    }

    /**
     * Called from sendWinNotification when BiddingAdapter.winBid returns 3.
     */
    public abstract void handleBidLost();

    /**
     * Ignored when no ad is held yet.
     */
    public void setLoadTime(long time) {
        AdData adData = this.adModel;
        if (adData != null) {
            adData.setStartTime(time);
        }
    }

    @Override
    public void onAdRejected(@NonNull AdError adError) throws JSONException {
        AdReporter3.reportMaterialResult(getReportType(), this.adModel, this.traceId, this.materialLoadStart, 0);
        reportAdLoaded(this.adModel);
        // Turned off before the onAdError call below, so the 40214 error is logged but not sent
        // through reportRequestError. loadMaterial turns it back on for the next ad.
        this.reportErrorEnabled = false;
        if (this.adModel != null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 15));
            stringBuilder.append(adError.getRequestId());
            stringBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 48));
            stringBuilder.append(this.adModel.getMaterialUrl());
            stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 91));
            stringBuilder.append(this.adModel.getAppName());
            stringBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 143));
            stringBuilder.append(this.adModel.getSource());
            stringBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 71));
            stringBuilder.append(this.adModel.getSubType());
            VADLog.d(TAG, stringBuilder.toString());
        }
        String requestId = adError.getRequestId();
        String token = adError.getToken();
        int[] showPriority = adError.getShowPriority();
        onAdError(new AdError(40214, Base64DecryptUtils.decrypt(new byte[]{}, 254), requestId, token, showPriority));
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Everything runs on one TaskRunner task and reads adModel at run time. Network requests go
     * one after another in this order: the four items, the exposure resource, the monitor URL, the
     * click URLs, the template track URLs, and the type 5 item. Every URL already in
     * ResourceCache's secondary entries is skipped.
     */
    public void sendTrackingUrls() {
        TaskRunner.runAsync(new SafeRunnable() {
            @Override
            public void safelyRun() throws JSONException {
                if (BaseAdRequest.this.adModel != null) {
                    BaseAdRequest.preload(BaseAdRequest.this, BaseAdRequest.this.adModel.getNormalAd());
                    BaseAdRequest.preload(BaseAdRequest.this, BaseAdRequest.this.adModel.getType2Ad());
                    AdConfig3 dynamicConfig = BaseAdRequest.this.adModel.getDynamicConfig();
                    if (dynamicConfig != null) {
                        BaseAdRequest.preload(BaseAdRequest.this, dynamicConfig.getMainItem());
                        BaseAdRequest.preload(BaseAdRequest.this, dynamicConfig.getSubItem());
                    }
                    // One timestamp taken here is used by every track-failure report below,
                    // whichever request failed.
                    final long currentTimeMillis = System.currentTimeMillis();
                    AdExtraInfo exposureConfig = BaseAdRequest.this.adModel.getExposureConfig();
                    // The exposure resource is handled only when its config exists and is enabled.
                    // A stored path means it is already cached; otherwise it is downloaded.
                    if (exposureConfig != null && exposureConfig.enabled) {
                        String name = exposureConfig.getName();
                        if (!TextUtils.isEmpty(ResourceCache.getInstance().getStoredPath(name))) {
                            // already cached, report success without downloading
                            ThreadUtils2.execute(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    BaseAdRequest.this.onDownloadSuccess(new DownloadRequest.Result());
                                }
                            });
                        } else {
                            // Cost is measured from just before the request. A request started at
                            // 1000 ms that succeeds at 1350 ms is reported with cost 350 and the
                            // result's size.
                            final long downloadStart = System.currentTimeMillis();
                            DownloadRequest downloadRequest = new DownloadRequest(name, new RequestListener<DownloadRequest.Result>() {
                                @Override
                                public void onSuccess(DownloadRequest.Result result) {
                                    BaseAdRequest.this.onDownloadSuccess(result);
                                    long cost = System.currentTimeMillis() - downloadStart;
                                    AdReporter3.reportDownload(BaseAdRequest.this.adModel, BaseAdRequest.this.getReportType(), BaseAdRequest.this.sessionId, result.size, cost, Base64DecryptUtils.decrypt(new byte[]{}, 183), 1);
                                }
                            });
                            AdHttpExecutor executor = new AdHttpExecutor(downloadRequest);
                            try {
                                executor.execute();
                            } catch (final AdRequestException e) {
                                ThreadUtils2.execute(new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        BaseAdRequest.this.onDownloadFailed(e);
                                        AdReporter3.reportDownload(BaseAdRequest.this.adModel, BaseAdRequest.this.getReportType(), BaseAdRequest.this.sessionId, 0L, 0L, HexDecryptUtils.decrypt(new byte[]{}, 204), 0);
                                    }
                                });
                            }
                        }
                    }
                    // The monitor URL is pinged only when ad control and monitor info exist,
                    // monitoring is enabled, the URL is not empty and it is not already cached.
                    if (BaseAdRequest.this.adModel.getAdControl() != null && BaseAdRequest.this.adModel.getAdControl().getMonitorInfo() != null && BaseAdRequest.this.adModel.getAdControl().getMonitorInfo().isEnabled() && !TextUtils.isEmpty(BaseAdRequest.this.adModel.getAdControl().getMonitorInfo().getUrl()) && !ResourceCache.getInstance().hasSecondaryEntry(BaseAdRequest.this.adModel.getAdControl().getMonitorInfo().getUrl())) {
                        AdData adData = BaseAdRequest.this.adModel;
                        TrackRequest trackRequest = new TrackRequest(BaseAdRequest.this.adModel.getAdControl().getMonitorInfo().getUrl(), new UrlReportCallback(adData, adData.getAdControl().getMonitorInfo().getUrl()));
                        AdHttpExecutor executor = new AdHttpExecutor(trackRequest);
                        try {
                            executor.execute();
                        } catch (AdRequestException e2) {
                            String sourceTag = BaseAdRequest.this.adModel.getSourceTag();
                            AdData current = BaseAdRequest.this.adModel;
                            AdReporter3.reportTrackFailure(sourceTag, current, current.getConfigText(), currentTimeMillis, 0, BaseAdRequest.this.adModel.getAdControl().getMonitorInfo().getUrl(), 0L);
                        }
                    }
                    // Each non-empty, uncached click URL gets its own request. One failure is
                    // reported and the loop moves on to the next URL.
                    List clickUrls = BaseAdRequest.this.adModel.getClickUrls();
                    if (clickUrls != null && clickUrls.size() > 0) {
                        Iterator it = clickUrls.iterator();
                        while (it.hasNext()) {
                            String clickUrl = (String) it.next();
                            if (!TextUtils.isEmpty(clickUrl) && !ResourceCache.getInstance().hasSecondaryEntry(clickUrl)) {
                                TrackRequest trackRequest = new TrackRequest(clickUrl, new UrlReportCallback(BaseAdRequest.this.adModel, clickUrl));
                                AdHttpExecutor executor = new AdHttpExecutor(trackRequest);
                                try {
                                    executor.execute();
                                } catch (AdRequestException e3) {
                                    String sourceTag = BaseAdRequest.this.adModel.getSourceTag();
                                    AdData current = BaseAdRequest.this.adModel;
                                    AdReporter3.reportTrackFailure(sourceTag, current, current.getConfigText(), currentTimeMillis, 0, clickUrl, 0L);
                                }
                            }
                        }
                    }
                    // The dynamic template's track URLs follow the same rules as the click URLs.
                    if (BaseAdRequest.this.adModel.getDynamicConfig() != null) {
                        List trackUrls = BaseAdRequest.this.adModel.getDynamicConfig().getTrackUrls();
                        if (trackUrls != null && trackUrls.size() > 0) {
                            Iterator it2 = trackUrls.iterator();
                            while (it2.hasNext()) {
                                String trackUrl = (String) it2.next();
                                if (!TextUtils.isEmpty(trackUrl) && !ResourceCache.getInstance().hasSecondaryEntry(trackUrl)) {
                                    TrackRequest trackRequest = new TrackRequest(trackUrl, new UrlReportCallback(BaseAdRequest.this.adModel, trackUrl));
                                    AdHttpExecutor executor = new AdHttpExecutor(trackRequest);
                                    try {
                                        executor.execute();
                                    } catch (AdRequestException e4) {
                                        String sourceTag = BaseAdRequest.this.adModel.getSourceTag();
                                        AdData current = BaseAdRequest.this.adModel;
                                        AdReporter3.reportTrackFailure(sourceTag, current, current.getConfigText(), currentTimeMillis, 0, trackUrl, 0L);
                                    }
                                }
                            }
                        }
                    }
                    // The type 5 item is sent only when MaterialManager says this ad needs extra
                    // material.
                    if (MaterialManager.getInstance().needsExtraMaterial(BaseAdRequest.this.adModel)) {
                        BaseAdRequest.preload(BaseAdRequest.this, BaseAdRequest.this.adModel.getType5Ad());
                    }
                }
            }
        });
    }

    /**
     * Builds a failed LoadResult from the error's ad id, token, show priority, code and message.
     * Nothing happens when no listener is set.
     */
    public void notifyListenerError(@NonNull AdError adError) {
        AdLoadListener listener = this.adListener;
        if (listener != null) {
            listener.onResult(new LoadResult().setSource(JsonParserBase.ReportType.DEFAULT).setSuccess(false).setAdId(adError.getADID()).setToken(adError.getToken()).setShowPriority(adError.getShowPriority()).setErrorCode(adError.getErrorCode()).setErrorMsg(adError.getErrorMsg()));
        }
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void destroy() {
    }

    /**
     * Default request timeout of 10000 ms, written into every AdRequestTask; subclasses can
     * override it.
     */
    public long getTimeout() {
        return 10000L;
    }

    public abstract int getAdType();

    @Override
    public int getPrice() {
        return this.bidHelper.getPrice();
    }

    @Override
    public String getPriceLevel() {
        return this.bidHelper.getPriceLevel();
    }

    /**
     * Example: the first call for ad type 2 reads an int setting with default 1 and stores it.
     * Other types take TimeUtils.getDefaultAdSource. Later setting changes are not seen by this
     * instance.
     */
    public int getAdSource() {
        int cached = this.cachedAdSource;
        if (cached != -1) {
            return cached;
        }
        this.cachedAdSource = getAdType() == 2
                ? ConfigManager.getSettings().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 37), 1)
                : TimeUtils.getDefaultAdSource();
        return this.cachedAdSource;
    }

    public abstract String getReportType();

    public int getScreenWidth() {
        return SystemInfo.getScreenWidth(this.context);
    }

    /**
     * Returns a fixed 2160 on large screens and 1080 otherwise, not the measured height. It is
     * used as the UED screen size for template layout.
     */
    public int getScreenHeight() {
        if (SystemInfo.isLargeScreen(this.context)) {
            return 2160;
        }
        return 1080;
    }

    public boolean isBidding() {
        return this.bidding;
    }

    public void loadAd() {
        loadAd2(1);
    }

    /**
     * Stamps the load time on adModel, then reports success to the listener. The result's id,
     * token, priority and request id come from adModel getters, so adModel must be non-null when a
     * listener is set.
     */
    public void notifySuccess() {
        setLoadTime(System.currentTimeMillis());
        AdLoadListener listener = this.adListener;
        if (listener != null) {
            listener.onResult(new LoadResult().setSource(JsonParserBase.ReportType.DEFAULT).setSuccess(true).setAdId(this.adModel.getDeepLink()).setToken(this.adModel.getSourceUrl()).setShowPriority(this.adModel.getPageIds()).setRequestId(this.adModel.getConfigText()));
        }
    }

    /**
     * Default template scale of 1.0. It is passed to getContainer and stored on the AdModel3.
     */
    public float getScale() {
        return 1.0f;
    }

    /**
     * Sends the LOADED event with the ad and source append the first time only, guarded by the
     * reported flag.
     */
    public void reportExposure() {
        if (!this.reported) {
            this.reported = true;
            AdReporter3.reportEvent(this.adModel, AdEvent.Type.LOADED, this.adParams.getSourceAppend(), null);
        }
    }

    @Override
    public void sendLossNotification(int reason, int winPrice, int winSource, String winAdn) {
        this.bidHelper.sendLossNotification(reason, winPrice, winSource, winAdn);
    }

    @Override
    public void sendWinNotification(int price) {
        int winBid = this.bidHelper.winBid(price);
        if (winBid == 2) {
            this.winPrice = price;
        } else if (winBid == 3) {
            VOpenLog.w(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 160) + price + Base64DecryptUtils.decrypt(new byte[]{}, 209));
            handleBidLost();
        }
    }
}
