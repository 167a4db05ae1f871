/*
 * Wraps the SDK banner ad so callers use one type whether the ad comes from the directly linked
 * SDK class or from a class loaded at run time through LightApp. The constructor picks the path
 * once, from PluginLoader.isPluginEnabled(), and sets either plugin or pluginClass with
 * pluginInstance. loadAd and destroy test plugin first and otherwise call the loaded instance by
 * reflection. If reflective construction fails, the error is only logged, both paths stay empty
 * and later calls do nothing.
 */
package com.galbetec.cache;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdPlugin;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

public class BannerAdProxy {

    private static final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 155);
    private UnifiedVivoBannerAdPlugin plugin;
    private Class pluginClass;
    private Object pluginInstance;

    /**
     * The plugin instance is built with the same three arguments, in the same order, as the direct
     * constructor, so the loaded class needs a constructor with exactly these parameter types.
     */
    public BannerAdProxy(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener unifiedVivoBannerAdListener) {
        if (PluginLoader.isPluginEnabled()) {
            pluginClass = LightApp.getInstance().loadPluginClass(activity, HexDecryptUtils.decrypt(new byte[]{}, 57));
            try {
                pluginInstance =ReflectUtils.newInstance(pluginClass, new Class[]{Activity.class, AdParams.class, UnifiedVivoBannerAdListener.class}, new Object[]{activity, adParams, unifiedVivoBannerAdListener});
                VADLog.d(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 116));
            } catch (Throwable throwable) {
                VADLog.print(throwable);
            }
        } else {
            plugin = new UnifiedVivoBannerAdPlugin(activity, adParams, unifiedVivoBannerAdListener);
        }
    }

    public void loadAd() {
        if (plugin != null) {
            plugin.loadAd();
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                ReflectUtils.invokeMethod(pluginInstance, Base64DecryptUtils.decrypt(new byte[]{}, 185), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void destroy() {
        if (plugin != null) {
            plugin.destroy();
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                ReflectUtils.invokeMethod(pluginInstance, HexDecryptUtils.decrypt(new byte[]{}, 221), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
