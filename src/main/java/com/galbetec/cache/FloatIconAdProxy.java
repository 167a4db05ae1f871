/*
 * Gives one entry point for the SDK float icon ad, backed either by the SDK class itself or by an
 * instance of a class loaded through LightApp when PluginLoader.isPluginEnabled() is true at
 * construction. Each public method forwards to plugin when it exists. Otherwise it invokes a
 * method on pluginInstance by reflection, with the name decoded at call time. Reflective failures
 * are logged and swallowed, so with neither object present every call is a no-op. Only the loaded
 * instance is kept, not its class, so the reflective branches test pluginInstance alone.
 */
package com.galbetec.cache;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

public class FloatIconAdProxy {

    private static final String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 54);
    private UnifiedVivoFloatIconAdPlugin plugin;
    private Object pluginInstance;

    public FloatIconAdProxy(Activity activity, AdParams adParams, UnifiedVivoFloatIconAdListener unifiedVivoFloatIconAdListener) {
        if (PluginLoader.isPluginEnabled()) {
            Class clazz = LightApp.getInstance().loadPluginClass(activity, HexDecryptUtils.decrypt(new byte[]{}, 85));
            try {
                pluginInstance = ReflectUtils.newInstance(clazz, new Class[]{Activity.class, AdParams.class, UnifiedVivoFloatIconAdListener.class}, new Object[]{activity, adParams, unifiedVivoFloatIconAdListener});
                VADLog.d(logTag, HexDecryptUtils.decrypt(new byte[]{}, 37));
            } catch (Throwable throwable) {
                VADLog.print(throwable);
            }
        } else {
            plugin = new UnifiedVivoFloatIconAdPlugin(activity, adParams, unifiedVivoFloatIconAdListener);
        }
    }

    public void loadAd() {
        if (plugin != null) {
            plugin.loadAd();
        } else if (pluginInstance != null) {
            try {
                ReflectUtils.invokeMethod(pluginInstance, Base64DecryptUtils.decrypt(new byte[]{}, 145), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    /**
     * Passing Activity.class as the only parameter type makes the reflective lookup pick the
     * one-argument overload on the loaded class rather than the one that takes a position.
     */
    public void showAd(Activity activity) {
        if (plugin != null) {
            plugin.showAd(activity);
        } else if (pluginInstance != null) {
            String methodName = HexDecryptUtils.decrypt(new byte[]{}, 89);
            try {
                ReflectUtils.invokeMethod(pluginInstance, methodName, new Class[]{Activity.class}, new Object[]{activity});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    /**
     * Primitive int.class types are given so the lookup matches a method taking int coordinates; x
     * and y are boxed into the argument array for the reflective call.
     */
    public void showAd(Activity activity, int x, int y) {
        if (plugin != null) {
            plugin.showAd(activity, x, y);
        } else if (pluginInstance != null) {
            String methodName = Base64DecryptUtils.decrypt(new byte[]{}, 90);
            try {
                ReflectUtils.invokeMethod(pluginInstance, methodName, new Class[]{Activity.class, int.class, int.class}, new Object[]{activity, x, y});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    /**
     * destroy follows the same dispatch. The proxy keeps its references afterwards, so later calls
     * still go to the same backing object.
     */
    public void destroy() {
        if (plugin != null) {
            plugin.destroy();
        } else if (pluginInstance != null) {
            try {
                ReflectUtils.invokeMethod(pluginInstance, Base64DecryptUtils.decrypt(new byte[]{}, 207), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
