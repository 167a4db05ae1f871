/*
 * Wraps the SDK pro splash ad. Unlike the other proxies, it has no constructor that builds the
 * backing object: initAd must be called first and chooses between the SDK plugin and a reflective
 * instance of a class loaded through LightApp. loadAd and destroy dispatch to whichever object was
 * set. They do nothing before initAd or after a failed reflective construction.
 */
package com.galbetec.cache;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.splash.pro.ProVivoSplashAdListener;
import com.vivo.mobilead.unified.splash.pro.ProVivoSplashAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

/**
 * 开屏广告
 */

public class SplashAdProxy {

    private static final String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 203);
    private ProVivoSplashAdPlugin plugin;
    private Object reflectAd;

    /**
     * The argument order here is context, listener, params, which differs from the other ad
     * proxies, and the loaded class needs a constructor in that same order. Calling initAd again
     * replaces only the field of the chosen path.
     */
    public void initAd(Context context, ProVivoSplashAdListener proVivoSplashAdListener, AdParams adParams) {
        if (PluginLoader.isPluginEnabled()) {
            Class clazz = LightApp.getInstance().loadPluginClass(context, Base64DecryptUtils.decrypt(new byte[]{}, 88));
            try {
                reflectAd = ReflectUtils.newInstance(clazz, new Class[]{Context.class, ProVivoSplashAdListener.class, AdParams.class}, new Object[]{context, proVivoSplashAdListener, adParams});
                VADLog.d(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 81));
            } catch (Throwable throwable) {
                VADLog.print(throwable);
            }
        } else {
            plugin = new ProVivoSplashAdPlugin(context, proVivoSplashAdListener, adParams);
        }
    }

    public void loadAd() {
        if (plugin != null) {
            plugin.loadAd();
        } else if (reflectAd != null) {
            try {
                ReflectUtils.invokeMethod(reflectAd, Base64DecryptUtils.decrypt(new byte[]{}, 39), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void destroy() {
        if (plugin != null) {
            plugin.destroy();
        } else if (reflectAd != null) {
            try {
                ReflectUtils.invokeMethod(reflectAd, HexDecryptUtils.decrypt(new byte[]{}, 95), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
