/*
 * Wraps a reward video ad so callers use one API whether the ad runs from a class loaded through
 * LightApp or from a directly built UnifiedVivoRewardVideoAdPlugin. The constructor picks once via
 * PluginLoader.isPluginEnabled() and sets at most one backend. Each method forwards to adPlugin
 * when it is present; otherwise it calls the matching method on pluginInstance by reflection and
 * logs any failure instead of throwing. The price queries fall back to -1001 or an empty string
 * when nothing answers, so callers need no null checks even if plugin construction failed.
 */
package com.galbetec.cache;

import android.app.Activity;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

/**
 * Wraps a reward video ad: when the plugin is enabled, the ad class is loaded from the plugin
 * and driven by reflection, otherwise the bundled plugin class is used directly.
 */
public class RewardVideoAdProxy {
    /**
     * Non-null only in non-plugin mode; every method tests it first, so it takes priority over the
     * reflective path.
     */
    private UnifiedVivoRewardVideoAdPlugin adPlugin;
    /**
     * Kept as a field because showAd and loadAd resolve their methods on it directly with
     * getDeclaredMethod.
     */
    private Class pluginClass;
    /**
     * Null if plugin mode is off or construction failed; in either case every forwarded call
     * becomes a no-op or returns its fallback.
     */
    private Object pluginInstance;
    private static final String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 48);
    public RewardVideoAdProxy(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener adListener) {
        if (PluginLoader.isPluginEnabled()) {
            // The lookup runs outside the try, so an exception from it leaves the constructor. A
            // null result instead fails inside the try at getConstructor and is only logged.
            pluginClass = LightApp.getInstance().loadPluginClass(context,
                    HexDecryptUtils.decrypt(new byte[]{}, 172));
            try {
                // getConstructor finds only a public constructor with exactly this parameter
                // order; a mismatch throws NoSuchMethodException, which is caught below and leaves
                // pluginInstance null.
                pluginInstance = pluginClass.getConstructor(
                                Context.class,
                                AdParams.class,
                                UnifiedVivoRewardVideoAdListener.class
                        ).newInstance(context,
                                adParams,
                                adListener);
                VADLog.d(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 40));
            } catch (Throwable e) {
                VADLog.print(e);
            }

        } else {
            adPlugin = new UnifiedVivoRewardVideoAdPlugin(context, adParams, adListener);
        }
    }

    public void destroy() {
        if (adPlugin != null) {
            adPlugin.destroy();
        } else {
            if (pluginInstance != null) {
                try {
                    ReflectUtils.invokeMethod(pluginInstance, Base64DecryptUtils.decrypt(new byte[]{}, 65), null, null);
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
            if (pluginInstance != null) {
                String methodNamePlugin = HexDecryptUtils.decrypt(new byte[]{}, 144);
                try {
                    // The parameter type is declared as primitive int so the lookup can match a
                    // method taking int; price is boxed to fit the Object array.
                    ReflectUtils.invokeMethod(pluginInstance, methodNamePlugin, new Class[]{int.class}, new Object[]{price});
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
            if (pluginInstance != null) {
                String methodNamePlugin = HexDecryptUtils.decrypt(new byte[]{}, 242);
                try {
                    // The type array and the value array must stay aligned in this order: price,
                    // type, adNetName, biddingToken.
                    ReflectUtils.invokeMethod(pluginInstance, methodNamePlugin,
                            new Class[]{int.class, int.class, int.class, String.class},
                            new Object[]{price, type, adNetName, biddingToken});
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }

    public void showAd(Activity activity) {
        if (adPlugin != null) {
            adPlugin.showAd(activity);
        } else {
            // Also checks pluginClass because the method is resolved on it directly;
            // getDeclaredMethod sees only methods declared on that class itself, not inherited
            // ones.
            if (pluginClass != null && pluginInstance != null) {
                String methodNamePlugin = HexDecryptUtils.decrypt(new byte[]{}, 62);
                try {
                    pluginClass.getDeclaredMethod(methodNamePlugin, Activity.class).invoke(pluginInstance, activity);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }

    public void setMediaListener(MediaListener mediaListener) {
        if (adPlugin != null) {
            adPlugin.setMediaListener(mediaListener);
        } else {
            if (pluginInstance != null) {
                String methodNamePlugin = Base64DecryptUtils.decrypt(new byte[]{}, 30);
                try {
                    ReflectUtils.invokeMethod(pluginInstance, methodNamePlugin, new Class[]{MediaListener.class}, new Object[]{mediaListener});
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
            if (pluginInstance != null) {
                try {
                    // The Object result is cast to Integer and unboxed, so a null or non-Integer
                    // return throws, is caught, and falls through to -1001.
                    return  (int) ReflectUtils.invokeMethod(pluginInstance, HexDecryptUtils.decrypt(new byte[]{}, 139), null, null);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
        // Reached when no instance exists or the reflective call failed. For example, a reflected
        // method returning null yields -1001 rather than 0.
        return -1001;
    }

    public String getPriceLevel() {
        if (adPlugin != null) {
            return  adPlugin.getPriceLevel();
        } else {
            if (pluginInstance != null) {
                try {
                    // A null return from the reflected method is passed through as null; only a
                    // thrown exception leads to the empty-string fallback.
                    return  (String) ReflectUtils.invokeMethod(pluginInstance, Base64DecryptUtils.decrypt(new byte[]{}, 132), null, null);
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
                String methodNamePlugin = Base64DecryptUtils.decrypt(new byte[]{}, 16);
                try {
                    // Invoked with no arguments. Any exception, including one thrown inside the
                    // ad's own method and wrapped in InvocationTargetException, is logged and
                    // swallowed.
                    pluginClass.getDeclaredMethod(methodNamePlugin).invoke(pluginInstance);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }
}
