/*
 * Wraps the SDK interstitial ad behind one class whose backing object is chosen at construction;
 * it covers image and video loading, display, media callbacks and bidding price reporting. With
 * PluginLoader.isPluginEnabled() true, it loads a class through LightApp and builds it via its
 * public constructor; otherwise it creates the SDK plugin directly. Every method tries plugin
 * first, then the reflective instance when both pluginClass and pluginInstance are set. If neither
 * is available, it does nothing or returns a default value.
 */
package com.galbetec.cache;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

public class InterstitialAdProxy {

    private static final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 250);
    private UnifiedVivoInterstitialAdPlugin plugin;
    private Class pluginClass;
    private Object pluginInstance;


    public InterstitialAdProxy(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener unifiedVivoInterstitialAdListener) {
        if (PluginLoader.isPluginEnabled()) {
            pluginClass = LightApp.getInstance().loadPluginClass(activity, HexDecryptUtils.decrypt(new byte[]{}, 137));
            try {
                // getConstructor only finds a public constructor with exactly these parameter
                // types. If none exists, or pluginClass is null, the resulting exception lands in
                // the Throwable catch and pluginInstance stays null.
                pluginInstance = pluginClass.getConstructor(Activity.class,AdParams.class,UnifiedVivoInterstitialAdListener.class).newInstance(activity, adParams, unifiedVivoInterstitialAdListener);
                VADLog.d(logTag, HexDecryptUtils.decrypt(new byte[]{}, 227));
            } catch (Throwable throwable) {
                VADLog.print(throwable);
            }
        } else {
            plugin = new UnifiedVivoInterstitialAdPlugin(activity, adParams, unifiedVivoInterstitialAdListener);
        }
    }

    public void loadAd() {
        if (plugin != null) {
            plugin.loadAd();
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                ReflectUtils.invokeMethod(pluginInstance, HexDecryptUtils.decrypt(new byte[]{}, 255), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void showAd() {
        if (plugin != null) {
            plugin.showAd();
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                ReflectUtils.invokeMethod(pluginInstance, Base64DecryptUtils.decrypt(new byte[]{}, 13), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void loadVideoAd() {
        if (plugin != null) {
            plugin.loadVideoAd();
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                ReflectUtils.invokeMethod(pluginInstance, HexDecryptUtils.decrypt(new byte[]{}, 154), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    /**
     * Unlike showAd, the video show takes an Activity, so its class is given to the reflective
     * lookup to match that one-argument method.
     */
    public void showVideoAd(Activity activity) {
        if (plugin != null) {
            plugin.showVideoAd(activity);
        } else if (pluginClass != null && pluginInstance != null) {
            String methodName = Base64DecryptUtils.decrypt(new byte[]{}, 130);
            try {
                ReflectUtils.invokeMethod(pluginInstance, methodName, new Class[]{Activity.class}, new Object[]{activity});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    /**
     * The listener is forwarded with MediaListener.class as its declared type for the reflective
     * lookup.
     */
    public void setMediaListener(MediaListener mediaListener) {
        if (plugin != null) {
            plugin.setMediaListener(mediaListener);
        } else if (pluginClass != null && pluginInstance != null) {
            String methodName = Base64DecryptUtils.decrypt(new byte[]{}, 44);
            try {
                ReflectUtils.invokeMethod(pluginInstance, methodName, new Class[]{MediaListener.class}, new Object[]{mediaListener});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    /**
     * Returns the plugin's price, or -1001 when neither backing object exists or the reflective
     * call fails. The reflective result is cast through Integer and unboxed. A null or non-integer
     * result therefore throws; the Throwable catch absorbs it and the method falls through to
     * -1001.
     */
    public int getPrice() {
        if (plugin != null) {
            return plugin.getPrice();
        }
        if (pluginClass != null && pluginInstance != null) {
            try {
                return (int) ReflectUtils.invokeMethod(pluginInstance, Base64DecryptUtils.decrypt(new byte[]{}, 17), null, null);
            } catch (Throwable throwable) {
                VADLog.print(throwable);
            }
        }
        return -1001;
    }

    /**
     * Uses the same order as getPrice, with an empty string as the fallback. A non-String result
     * raises ClassCastException, which is caught here as an Exception.
     */
    public String getPriceLevel() {
        if (plugin != null) {
            return plugin.getPriceLevel();
        }
        if (pluginClass != null && pluginInstance != null) {
            try {
                return (String) ReflectUtils.invokeMethod(pluginInstance, Base64DecryptUtils.decrypt(new byte[]{}, 76), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
        return "";
    }

    /**
     * Reports the winning price to the backing object. The int.class parameter type matches a
     * primitive int signature, with winPrice boxed into the argument array.
     */
    public void sendWinNotification(int winPrice) {
        if (plugin != null) {
            plugin.sendWinNotification(winPrice);
        } else if (pluginClass != null && pluginInstance != null) {
            String methodName = HexDecryptUtils.decrypt(new byte[]{}, 133);
            try {
                ReflectUtils.invokeMethod(pluginInstance, methodName, new Class[]{int.class}, new Object[]{winPrice});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    /**
     * The four parameter types are listed in call order, so the loaded method must take int, int,
     * int, String in that order; extra is passed through as given.
     */
    public void sendLossNotification(int lossPrice, int lossReason, int adnID, String extra) {
        if (plugin != null) {
            plugin.sendLossNotification(lossPrice, lossReason, adnID, extra);
        } else if (pluginClass != null && pluginInstance != null) {
            String methodName = Base64DecryptUtils.decrypt(new byte[]{}, 118);
            try {
                ReflectUtils.invokeMethod(pluginInstance, methodName, new Class[]{int.class, int.class, int.class, String.class}, new Object[]{lossPrice, lossReason, adnID, extra});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
