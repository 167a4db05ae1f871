/*
 * Holds the state of a started SDK (application context, media id, flags) in volatile fields of
 * one shared instance. applicationInit checks its inputs and then runs the start steps in a fixed
 * order. The callback hears failed only for bad input and suceess only after every step returned.
 * ConfigManager's preferences read the context stored here, so they work only once a start has
 * succeeded.
 */
package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.cache.RecordStore;
import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.deviceid.DeviceIdManager;
import com.vivo.mobilead.download.DownloadHelper;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.receiver.LogSwitchReceiver;
import com.vivo.mobilead.smallcard.SmallCardManager;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.AdHelperUtils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;

/**
 * The ad SDK once started: the application context, the media id, and the start itself, which sets up
 * Activity tracking, the resource caches, the report store, the small card, the log switch, the
 * anti-fraud device id and the downloader.
 */
public final class GalbeTecHelper {
    /**
     * This code is reported through VInitCallback.failed when the application, config or media id
     * is missing.
     */
    public static final int ERROR_INVALID_CONFIG = 402132;

    private static final GalbeTecHelper INSTANCE = new GalbeTecHelper();

    private volatile Context context;
    private volatile String mediaId;
    private volatile boolean smallCardEnabled;
    /**
     * Starts true and is changed only through setAgreePrivacyStrategy.
     */
    private volatile boolean agreePrivacyStrategy = true;

    private GalbeTecHelper() {
    }

    public static GalbeTecHelper from() {
        return INSTANCE;
    }

    public Context getContext() {
        return this.context;
    }

    public String getMediaId() {
        return this.mediaId;
    }

    public String getAppId() {
        return this.mediaId;
    }

    public boolean isSmallCardEnabled() {
        return this.smallCardEnabled;
    }

    public void setAgreePrivacyStrategy(boolean agree) {
        this.agreePrivacyStrategy = agree;
    }

    /**
     * Synchronized, so two starts cannot interleave their steps. A later call runs every step
     * again with the new config. An exception from any step propagates, and the callback then
     * hears neither result.
     */
    public synchronized void applicationInit(Application app, VAdConfig config, VInitCallback callback) {
        if (app == null || config == null || TextUtils.isEmpty(config.getMediaId())) {
            if (callback != null) {
                callback.failed(new VivoAdError(ERROR_INVALID_CONFIG, "application or media id missing"));
            }
            return;
        }
        // The application context is kept rather than the Application passed in.
        this.context = app.getApplicationContext();
        this.mediaId = config.getMediaId();
        // Both loggers follow the config's debug flag.
        VADLog.setLogCtrlOpen(config.isDebug());
        VOpenLog.setLogCtrlOpen(config.isDebug());
        LogSwitchReceiver.register(app);
        ActivityTracker.getInstance().register(app);
        // The small card is started before its flag is raised, so isSmallCardEnabled turns true
        // only after init returns.
        SmallCardManager.getInstance().init(app, null, this.mediaId);
        this.smallCardEnabled = true;
        ResourceCache.getInstance().initCaches(app);
        // The media id is mirrored as ConfigManager's app id, and the cache flag is raised only
        // after the resource caches are set up.
        ConfigManager.getInstance().setAppId(this.mediaId);
        ConfigManager.getInstance().setCacheReady(true);
        RecordStore.getInstance().init(app);
        DeviceIdManager.getInstance().setContext(app);
        // The anti-fraud module gets the package name, the media id and the app's version name.
        VivoAntiFraud.init(app, new VivoAntiFraud.VivoOption(app.getPackageName(), this.mediaId,
                AdHelperUtils.getInstance(app).getVersionName(), null, false));
        DownloadHelper.initDownloader(app);
        // Success is reported only after the downloader is set up, as the last step.
        if (callback != null) {
            callback.suceess();
        }
    }
}
