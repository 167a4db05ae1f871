/*
 * Wraps a native ad behind one of two backends, chosen once in the constructor by
 * PluginLoader.isPluginEnabled(). One backend is a class loaded through LightApp, created and
 * called by reflection. The other is a VivoNativeAdPlugin built directly. loadAd forwards to
 * whichever backend was created.
 */
package com.galbetec.cache;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

/**
 * Wraps a native ad: when the plugin is enabled, the ad class is loaded from the plugin
 * and driven by reflection, otherwise the bundled plugin class is used directly.
 */
public class NativeAdProxy {

    /**
     * Set only when plugin mode is off, and loadAd checks it first to take the direct path.
     */
    private VivoNativeAdPlugin adPlugin;
    /**
     * Set only in plugin mode, and only if reflective construction succeeds; it stays null on
     * failure, which makes loadAd do nothing.
     */
    private Object pluginInstance;
    private static final String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 230);
    public NativeAdProxy(Activity activity, NativeAdParams nativeAdParams, NativeAdListener adListener) {
        if (PluginLoader.isPluginEnabled()) {
            // The class lookup sits outside the try, so an exception thrown here leaves the
            // constructor instead of being logged.
            Class pluginClass = LightApp.getInstance().loadPluginClass(activity,
                    Base64DecryptUtils.decrypt(new byte[]{}, 225));
            try {
                // The parameter types must match the plugin constructor in this order: Activity,
                // params, listener. Any Throwable is logged and leaves the proxy inert.
                pluginInstance = ReflectUtils.newInstance(pluginClass,
                        new Class[]{Activity.class, NativeAdParams.class, NativeAdListener.class},
                        new Object[]{activity, nativeAdParams, adListener});
                VADLog.d(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 242));
            }catch (Throwable e) {
                VADLog.print(e);
            }
        } else {
            adPlugin = new VivoNativeAdPlugin(activity, nativeAdParams, adListener);
        }
    }

    public void loadAd() {
        if (adPlugin != null) {
            adPlugin.loadAd();
        } else {
            if (pluginInstance != null) {
                try {
                    // Failures are logged rather than thrown, so this method gives the caller no
                    // signal when a load call fails.
                    ReflectUtils.invokeMethod(pluginInstance, Base64DecryptUtils.decrypt(new byte[]{}, 133), null, null);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }
}
