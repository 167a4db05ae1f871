/*
 * A process-wide singleton that keeps host settings (the safety-check switch, a data reporter, a
 * class-load interceptor) in volatile fields and passes each plug-in query on to the PluginManager
 * singleton. init is the only method here that initialises that manager.
 */
package com.vivo.adloadsdk;

import android.app.Application;
import android.content.Context;

import com.vivo.adloadsdk.activity.PluginApplication;
import com.vivo.adloadsdk.datareporter.DataReporter;
import com.vivo.adloadsdk.loader.PluginInfo;
import com.vivo.adloadsdk.manager.PluginManager;
import com.vivo.adloadsdk.manager.base.InstallCallback;
import com.vivo.adloadsdk.manager.entity.AdInfo;

/** The plug-in runtime as the host sees it; the work is PluginManager's. */
public class LightApp {
    private static final String TAG = "LightApp";
    private static final LightApp INSTANCE = new LightApp();

    /**
     * Volatile so a value written on one thread is seen on others without locking.
     */
    private volatile boolean openSafetyCheck;
    private volatile DataReporter report;
    /**
     * Nothing in this class assigns it, so getClassLoadInterceptor can return null.
     */
    private volatile ClassLoadInterceptor classLoadInterceptor;

    /** Decides whether a blacklisted class may not be loaded from a plug-in. */
    public interface ClassLoadInterceptor {
        boolean shouldIntercept(String className, int key);
    }

    private LightApp() {
    }

    public static LightApp getInstance() {
        return INSTANCE;
    }

    public void init(Application application, DataReporter reporter) {
        this.report = reporter;
        // The manager gets null as its second argument; the reporter is kept here and read back
        // through getReport.
        PluginManager.getInstance().init(application, null);
    }

    public void setOpenSafetyCheck(boolean openSafetyCheck) {
        this.openSafetyCheck = openSafetyCheck;
    }

    public boolean hasOpenSafetyCheck() {
        return openSafetyCheck;
    }

    public DataReporter getReport() {
        return report;
    }

    public ClassLoadInterceptor getClassLoadInterceptor() {
        return classLoadInterceptor;
    }

    public AdInfo findPluginById(int id) {
        return PluginManager.getInstance().getLoadedPlugin(id);
    }

    /** The plug-in loaded at start, or null when none is installed. */
    public AdInfo getReadyPlugin() {
        return PluginManager.getInstance().getCurrentPlugin();
    }

    public PluginApplication getApplication(int code) {
        return PluginManager.getInstance().getPluginApplication(code);
    }

    public boolean isPluginMode() {
        PluginManager manager = PluginManager.getInstance();
        // All three must hold: manager initialised, trace enabled and a current plug-in, checked
        // in that order with short-circuiting.
        return manager.isInitialized() && manager.isTraceEnabled() && manager.getCurrentPlugin() != null;
    }

    /** A class of the loaded plug-in, or null when there is no plug-in or no such class. */
    public Class<?> loadPluginClass(Context context, String className) {
        PluginInfo plugin = PluginManager.getInstance().getCurrentPlugin();
        if (plugin == null) {
            return null;
        }
        // Catching Throwable covers a missing class as well as errors from building the class
        // loader or linking; each is logged with the class name and turned into null.
        try {
            return PluginManager.getInstance().getPluginClassLoader(plugin, context).loadClass(className);
        } catch (Throwable e) {
            AdLogger.error(TAG, "loadPluginClass " + className, e);
            return null;
        }
    }

    public void checkRemoteUpdate(InstallCallback callback) {
        PluginManager.getInstance().loadPluginIfReady(callback);
    }
}
