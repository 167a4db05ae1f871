/*
 * Wraps a splash ad with the same two-backend scheme. Depending on PluginLoader.isPluginEnabled(),
 * the constructor builds either a class loaded via LightApp through reflection or a direct
 * UnifiedVivoSplashAdPlugin. Every method forwards to adPlugin if it is set; otherwise it resolves
 * the target method on pluginClass, invokes it on pluginInstance, and logs failures. Price queries
 * return -1001 or an empty string when neither backend answers. The constructor takes the listener
 * before the params, and the reflective constructor lookup follows that same order.
 */
package com.galbetec.cache;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.galbetec.PluginLoader;

/**
 * Wraps a splash ad: when the plugin is enabled, the ad class is loaded from the plugin
 * and driven by reflection, otherwise the bundled plugin class is used directly.
 */
public class SplashAdProxy2 {
    /**
     * Set only when plugin mode is off; it is checked first everywhere, so the reflective fields
     * are ignored while it exists.
     */
    private UnifiedVivoSplashAdPlugin adPlugin;
    private Class pluginClass;
    /**
     * Stays null if construction throws, which turns every later call into a no-op or a fallback
     * value.
     */
    private Object pluginInstance;
    private static final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 10);

    public SplashAdProxy2(Activity activity, UnifiedVivoSplashAdListener adListener, AdParams adParams) {
        if (PluginLoader.isPluginEnabled()) {
            pluginClass = LightApp.getInstance().loadPluginClass(activity,
                    HexDecryptUtils.decrypt(new byte[]{}, 76));
            try {
                // The type list must mirror the plugin constructor exactly, listener before
                // params, or getConstructor throws and the failure is only logged.
                pluginInstance = pluginClass.getConstructor(
                                Activity.class,
                                UnifiedVivoSplashAdListener.class,
                                AdParams.class
                        )
                        .newInstance(activity,
                                adListener,
                                adParams);
                VADLog.d(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 64));
            } catch (Throwable e) {
                VADLog.print(e);
            }
        } else {
            adPlugin = new UnifiedVivoSplashAdPlugin(activity, adListener, adParams);
        }
    }

    public void destroy() {
        if (adPlugin != null) {
            adPlugin.destroy();
        } else {
            // Both fields are required because the method is resolved on pluginClass and invoked
            // on pluginInstance.
            if (pluginClass != null && pluginInstance != null) {
                String methodNamePlugin = Base64DecryptUtils.decrypt(new byte[]{}, 28);
                try {
                    pluginClass.getDeclaredMethod(methodNamePlugin).invoke(pluginInstance);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }

    public void sendWinNotification(int price) {
        if (adPlugin != null) {
            adPlugin.sendWinNotification(price);
        } else {
            if (pluginClass != null && pluginInstance != null) {
                String methodNamePlugin = HexDecryptUtils.decrypt(new byte[]{}, 76);
                try {
                    // getMethod searches public methods, including inherited ones, and matches
                    // parameter types exactly. The declared type here is the boxed Integer, and
                    // price is autoboxed for invoke.
                    pluginClass.getMethod(methodNamePlugin, Integer.class).invoke(pluginInstance, price);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }

    public void sendLossNotification(int price, int type, int adNetName, String biddingToken) {
        if (adPlugin != null) {
            adPlugin.sendLossNotification(price, type, adNetName, biddingToken);
        } else {
            if (pluginClass != null && pluginInstance != null) {
                String methodNamePlugin = HexDecryptUtils.decrypt(new byte[]{}, 129);
                try {
                    // All three numeric parameters are looked up as boxed Integer, in the order
                    // price, type, adNetName, followed by the bidding token as String.
                    pluginClass.getMethod(methodNamePlugin, Integer.class, Integer.class, Integer.class, String.class).invoke(pluginInstance, price, type, adNetName, biddingToken);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }

    /** Returns -1001 when no price is available. */
    public int getPrice() {
        if (adPlugin != null) {
            return adPlugin.getPrice();
        } else {
            if (pluginClass != null && pluginInstance != null) {
                String methodNamePlugin = Base64DecryptUtils.decrypt(new byte[]{}, 9);
                try {
                    // invoke returns Object and the cast unboxes it, so a null result throws
                    // NullPointerException, which is caught below and yields -1001.
                    return  (int) pluginClass.getDeclaredMethod(methodNamePlugin).invoke(pluginInstance);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
        return -1001;
    }

    public String getPriceLevel() {
        if (adPlugin != null) {
            return  adPlugin.getPriceLevel();
        } else {
            if (pluginClass != null && pluginInstance != null) {
                String methodNamePlugin = HexDecryptUtils.decrypt(new byte[]{}, 43);
                try {
                    // A null from the reflected call is returned unchanged; the empty string
                    // appears only when lookup or invocation throws, or when no backend exists.
                    return  (String) pluginClass.getDeclaredMethod(methodNamePlugin).invoke(pluginInstance);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
        return "";
    }

    public void loadAd() {
        if (adPlugin != null) {
            adPlugin.loadAd();
        } else {
            if (pluginClass != null && pluginInstance != null) {
                String methodNamePlugin = Base64DecryptUtils.decrypt(new byte[]{}, 55);
                try {
                    // getDeclaredMethod matches only a no-argument method declared on the loaded
                    // class itself. Any failure is logged, so the caller sees no error from this
                    // method.
                    pluginClass.getDeclaredMethod(methodNamePlugin).invoke(pluginInstance);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }
}
