/*
 * Wraps the SDK native express ad, choosing at construction between the directly built SDK plugin
 * and an instance of a class loaded through LightApp when PluginLoader.isPluginEnabled() is true.
 * loadAd, its only operation, goes to plugin when present and otherwise invokes a decoded method
 * name on the loaded instance by reflection. Failures on the reflective path are only logged, so a
 * failed construction makes loadAd a silent no-op.
 */
package com.galbetec.cache;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

public class NativeExpressAdProxy {

    private static final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 217);
    private UnifiedVivoNativeExpressAdPlugin plugin;
    private Class pluginClass;
    private Object pluginInstance;

    public NativeExpressAdProxy(Activity activity, AdParams adParams, UnifiedVivoNativeExpressAdListener unifiedVivoNativeExpressAdListener) {
        if (PluginLoader.isPluginEnabled()) {
            pluginClass = LightApp.getInstance().loadPluginClass(activity, HexDecryptUtils.decrypt(new byte[]{}, 97));
            try {
                // A missing public constructor with these exact parameter types, or a null
                // pluginClass, ends in the Throwable catch with pluginInstance left null.
                pluginInstance = pluginClass.getConstructor(Activity.class, AdParams.class, UnifiedVivoNativeExpressAdListener.class).newInstance(activity, adParams, unifiedVivoNativeExpressAdListener);
                VADLog.d(logTag, HexDecryptUtils.decrypt(new byte[]{}, 18));
            } catch (Throwable throwable) {
                VADLog.print(throwable);
            }
        } else {
            plugin = new UnifiedVivoNativeExpressAdPlugin(activity, adParams, unifiedVivoNativeExpressAdListener);

        }
    }

    public void loadAd() {
        if (plugin != null) {
            plugin.loadAd();
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                ReflectUtils.invokeMethod(pluginInstance, Base64DecryptUtils.decrypt(new byte[]{}, 89), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
