/*
 * Decides whether the plugin path is used and builds or attaches plugin objects. isPluginEnabled
 * combines a runtime switch, the cached class check in PluginAvailability and LightApp's plugin
 * mode, and both newPluginInstance and attachPlugin consult it first. newPluginInstance falls back
 * to a reflectively created object when the plugin class is unavailable. attachPlugin takes an
 * object from a static method on the plugin class and hands it the PluginApplication as its
 * Context. Reflection failures are logged through VADLog rather than thrown.
 */
package com.galbetec;

import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.activity.PluginApplication;
import com.vivo.adloadsdk.manager.base.InstallCallback;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.cache.AdInitializer;

public class PluginLoader {
    /**
     * Runtime switch written by setPluginEnabled; it is volatile so other threads see a change
     * without locking.
     */
    public static volatile boolean pluginEnabled = true;

    /**
     * Holds the last getElapsedTime value that triggered startTracking; it starts at -1, so any
     * other first value goes on to the clock comparison.
     */
    public static long lastCheckTime = -1;

    /**
     * The checks run cheapest first: the switch, then the cached class lookup, and only then
     * LightApp's plugin mode.
     */
    public static boolean isPluginEnabled() {
        if (!pluginEnabled)
            return false;
        if (!PluginAvailability.isAvailable())
            return false;
        return LightApp.getInstance().isPluginMode();
    }

    /**
     * 检查是否到期
     */
    public synchronized static void checkExpiry() {
        try {
            // The value is compared with System.currentTimeMillis, so it acts as an absolute
            // moment. Once that moment has passed, startTracking runs once per distinct value. For
            // example, a value of 1000 triggers once, and later calls that see 1000 again do
            // nothing until the value changes.
            long time = AdInitializer.getInstance().getElapsedTime();
            if (lastCheckTime != time) {
                if (System.currentTimeMillis() > time) {
                    // This is recorded before startTracking runs, so a throw from startTracking is
                    // only logged and is not retried for the same value.
                    lastCheckTime = time;
                    AdInitializer.getInstance().startTracking();
                }
            }
        } catch (Exception e) {
            VADLog.print(e);
        }
    }


    /**
     * 设置开关
     */
    public static void setPluginEnabled(boolean enabled) {
        pluginEnabled = enabled;
    }

    /**
     * 获取插件初始化/代理 实例
     */
    public static Object newPluginInstance(Application application) {
        try {
            Class<?> clz = null;
            // The plugin class is loaded only when plugins are enabled. If they are disabled or
            // loadPluginClass returns null, another class is built reflectively by name instead.
            if (PluginLoader.isPluginEnabled()) {
                clz = LightApp.getInstance().loadPluginClass(application, Base64DecryptUtils.decrypt(new byte[]{}, 124));
            }
            if (clz == null) {
                return ReflectUtils.newInstance(HexDecryptUtils.decrypt(new byte[]{}, 85));
            }
            // This needs an accessible no-argument constructor. Any failure here or above is
            // logged, and the method returns null.
            return clz.newInstance();
        } catch (Throwable e) {
            VADLog.print(e);
            return null;
        }
    }

    /**
     * Does nothing when plugins are disabled, when the class fails to load, or when the static
     * factory returns null. Otherwise it invokes a one-argument method on the returned object,
     * passing listencesApplication as the Context.
     */
    public static void attachPlugin(Application application, PluginApplication listencesApplication) {
        if (!PluginLoader.isPluginEnabled()) {
            return;
        }
        Object obj;
        try {
            Class<?> cls = LightApp.getInstance().loadPluginClass(application, HexDecryptUtils.decrypt(new byte[]{}, 233));
            if (cls == null) {
                return;
            }
            obj = ReflectUtils.invokeStaticMethod(cls, Base64DecryptUtils.decrypt(new byte[]{}, 166), null, null);
            if (obj == null) {
                return;
            }
            // A separate try keeps a failure of this call apart from load failures; both are only
            // logged.
            try {
                ReflectUtils.invokeMethod(obj, HexDecryptUtils.decrypt(new byte[]{}, 22), new Class[]{Context.class}, new Object[]{listencesApplication});
            } catch (Throwable ex) {
                VADLog.print(ex);
            }
        } catch (Throwable ex) {
            VADLog.print(ex);
        }
    }

    /**
     * 主动触发插件更新
     */
    public static void triggerRemoteUpdate(InstallCallback pluginInfo) {
        // Delegates directly, with no enabled check, so the update check runs even when
        // isPluginEnabled is false.
        LightApp.getInstance().checkRemoteUpdate(pluginInfo);
    }
}
