/*
 * Lets callers load a native ad the same way whether the ad SDK runs from a LightApp plugin or
 * directly. The constructor picks one backend by isPluginEnabled, and loadAd forwards to whichever
 * one was built.
 */
package com.galbetec.cache;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.vnative.ProVivoNativeAdListener;
import com.vivo.mobilead.unified.vnative.ProVivoNativeAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

public class NativeAdLoader {
    private static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 195);
    private ProVivoNativeAdPlugin nativeAdPlugin;
    private Object pluginInstance;
    private Class pluginClass;

    public NativeAdLoader(Context context, AdParams params, ProVivoNativeAdListener listener) {
        // The choice is fixed at construction. If the plugin class cannot be loaded or
        // constructed, the failure is only logged and both backends stay null.
        if (PluginLoader.isPluginEnabled()) {
            pluginClass = LightApp.getInstance().loadPluginClass(context, HexDecryptUtils.decrypt(new byte[]{}, 149));
            try {
                pluginInstance = pluginClass.getConstructor(Context.class, AdParams.class, ProVivoNativeAdListener.class).newInstance(context, params, listener);
                VADLog.d(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 114));
            } catch (Throwable th) {
                VADLog.print(th);
            }
        } else {
            nativeAdPlugin = new ProVivoNativeAdPlugin(context, params, listener);
        }
    }
    public void loadAd() {
        // With neither backend present the call does nothing; the plugin method is called
        // reflectively with no parameter types or arguments.
        if (nativeAdPlugin != null) {
            nativeAdPlugin.loadAd();
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                ReflectUtils.invokeMethod(pluginInstance, HexDecryptUtils.decrypt(new byte[]{}, 212), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
