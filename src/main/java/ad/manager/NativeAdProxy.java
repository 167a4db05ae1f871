/*
 * Lazily created single entry point that forwards ad commands to the NativeAdManager from
 * ad.nativeview, not the one in this package. Each method first checks that the manager exists and
 * wraps the call in a catch. Failures are logged, printed or dropped, and the caller gets false or
 * null instead of an exception. Showing a native ad is posted to the main thread, while every
 * other call runs on the caller's thread.
 */
package ad.manager;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import ad.feed.view.AdActionType;
import ad.nativeview.NativeAdManager;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.HandlerUtils;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;

public class NativeAdProxy {
    public static NativeAdProxy instance;
    public static String TAG = "NativeDispachProxy";
    public NativeAdManager nativeProxy = null;

    public static NativeAdProxy getInstance() {
        if (instance == null) {
            instance = new NativeAdProxy();
        }
        return instance;
    }

    /**
     * If the manager's constructor throws, nativeProxy stays null and every method turns into a
     * no-op returning false or null.
     */
    public NativeAdProxy() {
        try {
            this.nativeProxy = new NativeAdManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notifyEvent(int eventType) {
        if (this.nativeProxy != null) {
            try {
                // Passes a fixed 1 and a null as the other two arguments. Any Throwable from the
                // manager is discarded without logging.
                this.nativeProxy.eventCallBack(eventType, 1, null);
            } catch (Throwable th) {
            }
        }
    }

    /** The engine's event for a native ad, named by the ad's id. */
    public void handleAdEvent(String event) {
        try {
            // Trims before parsing, so " 12 " is sent as event 12. Non-numeric text is logged and
            // dropped instead of thrown.
            notifyEvent(Integer.parseInt(event.trim()));
        } catch (NumberFormatException e) {
            Logger.logDebug(TAG, "no ad id: " + event);
        }
    }

    /**
     * Always returns false, even when dispatch is scheduled, because the work happens later on the
     * main thread. The catch covers only a failure to post, not errors thrown inside
     * dispatchNativeAd.
     */
    public boolean showNativeAd(final AdInfo adInfo, final AdViewHost adViewHost) {
        if (this.nativeProxy != null) {
            try {
              HandlerUtils.runOnMainThread(new Runnable() {
                @Override
              public void run() {
                  NativeAdProxy.this.nativeProxy.dispatchNativeAd(adInfo, adViewHost);
                 }
              });
            } catch (Throwable err) {
                Logger.logDebugWithStack(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 250) + err.getMessage());
                err.printStackTrace();
            }
        }
        return false;
    }

    public void removeNativeAdData(int key) {
        Logger.logDebugWithStack(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 56));
        if (this.nativeProxy != null) {
            try {
                this.nativeProxy.removeNativeData(key);
            } catch (Throwable th) {
            }
        }
    }

    public void closeNativeAd(int key) {
        if (this.nativeProxy != null) {
            try {
                this.nativeProxy.closeNativeAdById(key);
            } catch (Throwable err) {
                err.printStackTrace();
            }
        }
    }

    /**
     * Unlike showNativeAd, this runs at once on the calling thread and returns the manager's
     * result, or false on any error.
     */
    public boolean showEmbeddedAd(AdActionType adt, AdViewHost ash) {
        if (this.nativeProxy != null) {
            try {
                return this.nativeProxy.openEmbeddedAd(adt, ash);
            } catch (Throwable th) {
            }
        }
        return false;
    }

    public boolean hideEmbeddedAd(AdInfo adInfo) {
        if (this.nativeProxy != null) {
            try {
                return this.nativeProxy.closeEmbeddedAd(adInfo);
            } catch (Throwable err) {
                err.printStackTrace();
            }
        }
        return false;
    }

    public Object getNativeData(int key) {
        if (this.nativeProxy != null) {
            try {
                // Null comes back both when the manager is missing and when this lookup throws, as
                // well as whenever the manager itself returns null.
                return this.nativeProxy.getNativeDataById(key);
            } catch (Throwable err) {
                err.printStackTrace();
            }
        }
        return null;
    }

    public void putNativeData(int key, Object obj) {
        if (this.nativeProxy != null) {
            try {
                this.nativeProxy.putNativeData(key, obj);
            } catch (Throwable th) {
            }
        }
    }

    public void closeNativeAdByKey(String keyPanel) {
        if (this.nativeProxy != null) {
            try {
                // Errors here are dropped silently, whereas closeNativeAd prints its stack trace.
                this.nativeProxy.closeNativeAD(keyPanel);
            } catch (Throwable th) {
            }
        }
    }
}
