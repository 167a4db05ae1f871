/*
 * Starts the ad SDK, preferring an entry point loaded from a LightApp plugin and falling back to
 * GalbeTecHelper when the plugin is disabled, missing or failing. init6 records the Application
 * and start time, sets up LightApp with a DataReporter, wraps the caller's callback, then drives
 * the plugin's init through reflection. The wrapper reports results through AdReporter, flushes
 * cached reports on success and retries through initAdHelper after a plugin-path failure. The
 * initialized flag, failure count and stored Application are shared by these callbacks and the
 * privacy setter, so init6 must run before setAgreePrivacyStrategy2 does anything.
 */
package com.galbetec.cache;

import android.app.Application;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.activity.PluginApplication;
import com.vivo.adloadsdk.datareporter.DataReporter;
import com.vivo.adloadsdk.manager.entity.AdInfo;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.vivo.mobilead.utils.SafeVInitCallback;
import com.galbetec.AdReporter;
import com.galbetec.PluginLoader;
import com.galbetec.PluginUpdateChecker;

import java.lang.reflect.Method;
import java.util.HashMap;

public class AdInitializer {
    private Application application;
    /**
     * Set true only by the wrapped callback's suceess and reset by its failed; the DataReporter
     * reads it to choose between sending and caching.
     */
    private volatile boolean initialized;
    /**
     * Counts failures of the wrapped callback; each failure report carries the count from before
     * the increment.
     */
    private int failureCount;
    private long startTime;
    private volatile PluginUpdateChecker tracker;

    private void initLightApp(final Application application) {
        LightApp.getInstance().setOpenSafetyCheck(true);
        LightApp.getInstance().init(application, new DataReporter() {
            @Override
            public int getReportStatus() {
                return 6280;
            }

            @Override
            public void reportEvent(String eventName, HashMap<String, String> params) {
                // Every event is logged, but only the one matching event name is forwarded. It is
                // sent at once after a successful init and otherwise cached for
                // flushPendingReports.
                String eventLog = eventName + Base64DecryptUtils.decrypt(new byte[]{}, 235) + params;
                VADLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 149), eventLog);
                if (TextUtils.equals(eventName, Base64DecryptUtils.decrypt(new byte[]{}, 26))) {
                    if (AdInitializer.this.initialized) {
                        AdReporter.getInstance().reportPluginWithData(application, eventName, params);
                    } else {
                        AdReporter.getInstance().cacheReport(eventName, params);
                    }
                }
            }
        });
        AdInfo adInfo = LightApp.getInstance().getReadyPlugin();
        if (adInfo != null) {
            // init6 reaches this only while initialized is false, so this ready-plugin report with
            // status 1 is cached rather than sent.
            AdReporter.getInstance().reportReadyPlugin(application, "", startTime, 1, initialized);
            PluginApplication pluginApplication = LightApp.getInstance().getApplication(adInfo.code);
            if (pluginApplication != null) PluginLoader.attachPlugin(application, pluginApplication);
        }
    }
    private void initAdHelper(Application obj, VAdConfig vAdConfig, VInitCallback vInitCallback, int reportCacheOnly, String errorMsg) {
        // The plugin is disabled first so that later isPluginEnabled checks, including the one in
        // the wrapped callback's failed, take the direct path. The given status and error message
        // are reported at once.
        PluginLoader.setPluginEnabled(false);
        GalbeTecHelper.from().applicationInit(obj, vAdConfig, vInitCallback);
        AdReporter.getInstance().reportReadyPlugin(obj, errorMsg, startTime, reportCacheOnly, true);
    }
    public static class InstanceHolder {
        /**
         * Holder idiom: the JVM builds the instance on first access to InstanceHolder, with no
         * explicit locking.
         */
        private static final AdInitializer INSTANCE = new AdInitializer();
        public static AdInitializer getInstance() {
            return INSTANCE;
        }
    }
    public static AdInitializer getInstance() {
        return InstanceHolder.getInstance();
    }

    public Application getApplication2() {
        return application;
    }
    public void init6(final Application application, final VAdConfig config, final String str, final boolean z, VInitCallback callback) {
        // Once initialized, a repeat call only reports success to the new callback and swallows
        // anything that callback throws.
        if (initialized) {
            if (callback != null) {
                try {
                    callback.suceess();
                } catch (Throwable unused) {}
            }
        } else {
            this.application = application;
            startTime = System.currentTimeMillis();
            initLightApp(application);
            final SafeVInitCallback safeVInitCallback = new SafeVInitCallback(callback) {
                @Override
                public void failed(VivoAdError galbeTecError) {
                    AdInitializer.this.initialized = false;
                    AdReporter.getInstance().reportLoadResult(application, false, System.currentTimeMillis() - AdInitializer.this.startTime, AdInitializer.this.failureCount, galbeTecError != null ? galbeTecError.toString() : Base64DecryptUtils.decrypt(new byte[]{}, 203));
                    AdInitializer.this.failureCount++;
                    if (PluginLoader.isPluginEnabled()) {
                        AdInitializer.this.initAdHelper(application, config, this, -1, Base64DecryptUtils.decrypt(new byte[]{}, 57));
                    } else {
                        super.failed(galbeTecError);
                    }
                }
                @Override
                public void suceess() {
                    // The caller's callback runs first. The flag is then set before the flush, so
                    // events arriving afterwards are sent directly rather than cached.
                    super.suceess();
                    AdInitializer.this.initialized = true;
                    AdReporter.getInstance().flushPendingReports(application);
                    AdReporter.getInstance().reportLoadResult(application, true, System.currentTimeMillis() - AdInitializer.this.startTime, AdInitializer.this.failureCount, null);
                    PluginLoader.checkExpiry();
                }
            };
            if (PluginLoader.isPluginEnabled()) {
                try {
                    // A missing class, a null entry object or any exception each end in
                    // initAdHelper with status -1, so the caller still gets an outcome from the
                    // direct path.
                    Class<?> clazz = LightApp.getInstance().loadPluginClass(application, Base64DecryptUtils.decrypt(new byte[]{}, 7));
                    String methodStr = "";
                    if (clazz == null) {
                        PluginLoader.setPluginEnabled(false);
                        methodStr = HexDecryptUtils.decrypt(new byte[]{}, 142);
                        initAdHelper(application, config, safeVInitCallback, -1, methodStr);
                        return;
                    }
                    Method method = clazz.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 243), new Class[0]);
                    // A static no-argument method whose return value is the object the remaining
                    // calls are made on.
                    Object invoke = method.invoke(null, new Object[0]);
                    if (invoke == null) {
                        VADLog.e(HexDecryptUtils.decrypt(new byte[]{}, 18), HexDecryptUtils.decrypt(new byte[]{}, 105));
                        methodStr = HexDecryptUtils.decrypt(new byte[]{}, 238);
                        initAdHelper(application, config, safeVInitCallback, -1, methodStr);
                        return;
                    }
                    // The string setting is applied only when str is non-empty. The boolean
                    // setting and the init call always follow, and the init call gets the wrapped
                    // callback so results come back through it.
                    if (!TextUtils.isEmpty(str)) {
                        String name = HexDecryptUtils.decrypt(new byte[]{}, 191);
                        Class<?>[] classArray = {String.class};
                        Object[] objArray = {str};
                        ReflectUtils.invokeMethod(invoke, name, classArray, objArray);
                    }
                    String name1 = Base64DecryptUtils.decrypt(new byte[]{}, 71);
                    Class<?>[] classArray1 = {Boolean.TYPE};
                    Object[] objArray1 = {Boolean.valueOf(z)};
                    ReflectUtils.invokeMethod(invoke, name1, classArray1, objArray1);
                    String name2 = HexDecryptUtils.decrypt(new byte[]{}, 106);
                    Class<?>[] classArray2 = {Application.class, VAdConfig.class, VInitCallback.class};
                    Object[] objArray2 = {application, config, safeVInitCallback};
                    ReflectUtils.invokeMethod(invoke, name2, classArray2, objArray2);
                } catch (Exception e) {
                    VADLog.print(e);
                    initAdHelper(application, config, safeVInitCallback, -1, e.getMessage());
                }
            } else {
                GalbeTecHelper.from().applicationInit(application, config, safeVInitCallback);
            }
        }

    }

    /**
     * 是否同意隐私协议
     */
    public void  setAgreePrivacyStrategy2(boolean isAgreePrivacyStrategy){
        // Does nothing until init6 has stored an Application. It then follows the same
        // plugin-or-direct choice as init, using the current isPluginEnabled value.
        if (application == null) {
            return;
        }
        try {
            if (!PluginLoader.isPluginEnabled()) {
                GalbeTecHelper.from().setAgreePrivacyStrategy(isAgreePrivacyStrategy);
            }else{
                Class<?> loadPluginClass = LightApp.getInstance().loadPluginClass(application, Base64DecryptUtils.decrypt(new byte[]{}, 61));
                if (loadPluginClass != null) {
                    Object invoke = loadPluginClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 125), new Class[0]).invoke(null, new Object[0]);
                    if (invoke != null) {
                        Class<?>[] clsArr = new Class[1];
                        clsArr[0] = Boolean.TYPE;
                        Object[] objArr2 = new Object[1];
                        objArr2[0] = Boolean.valueOf( isAgreePrivacyStrategy);
                        ReflectUtils.invokeMethod(invoke, HexDecryptUtils.decrypt(new byte[]{}, 128), clsArr, objArr2);
                    }
                }
            }

        } catch (Throwable th) {
            VADLog.print(th);
        }
    }
    
    public long getElapsedTime() {
        // Returns 0 until startTracking has created the tracker.
        if (tracker != null) {
            return tracker.getUpdateTime();
        }
        return 0L;
    }
    public void startTracking() {
        if (tracker == null) {
            synchronized (this) {
                if (tracker == null) {
                    tracker = new PluginUpdateChecker(application);
                }
            }
        }
        // The tracker is built once, but every call triggers a remote update.
        PluginLoader.triggerRemoteUpdate(tracker);
    }
}
