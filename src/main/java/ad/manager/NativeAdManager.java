/*
 * Shared registry that routes ad events to listeners. Load events go to a listener found by the
 * ad's key string. Interaction events (touch, click, show, close, destroy) go to a listener found
 * first by the ad's integer id and otherwise by its key. Each notify method does one lookup and
 * one callback, and does nothing when no listener matches. Only destruction removes a
 * registration, and only from the id map.
 */
package ad.manager;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.feed.view.AdActionType;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import app.singleton.Singleton;

import java.util.HashMap;

public class NativeAdManager extends Singleton {
    public final HashMap<String, AdLoadListener> loadListeners = new HashMap<>();
    public final HashMap<String, AdInteractionListener> adListenersByKey = new HashMap<>();
    /**
     * Interaction listeners keyed by ad id. This map is checked before the key map and is the only
     * one removeListener changes.
     */
    public final HashMap<Integer, AdInteractionListener> listenersById = new HashMap<>();

    /**
     * Returns the instance the Singleton base holds for this class, cast to this type.
     */
    public static NativeAdManager getManager() {
        return (NativeAdManager) getInstance(NativeAdManager.class);
    }

    public interface AdLoadListener {
        void onLoadEvent(AdInfo adInfo, DeviceInfo deviceInfo);

        void onLoadError(AdInfo adInfo);

        void onLoadEnd();
    }

    public interface AdInteractionListener {

        void onAdTouched(AdInfo adInfo, DeviceInfo deviceInfo);

        void onClicked(AdInfo adInfo);

        void onAdShown(AdInfo adInfo);

        void onAdClosed(AdInfo adInfo);

        void onAdDestroyed(AdInfo adInfo);
    }

    /**
     * Looks up by raw key instead of through an AdInfo, so the end of loading can be signalled
     * without an ad object.
     */
    public void notifyLoadEnd(String key) {
        AdLoadListener listener = this.loadListeners.get(key);
        if (listener != null) {
            listener.onLoadEnd();
        }
    }

    public void handleAdShow(AdInfo adInfo) {
        // The logged count is the size of the key-registered map, not the id map used first by
        // getListener.
        String message = HexDecryptUtils.decrypt(new byte[]{}, 20) + this.adListenersByKey.size();
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 40), message);
        AdInteractionListener listener = getListener(adInfo);
        if (listener != null) {
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 221), HexDecryptUtils.decrypt(new byte[]{}, 65));
            listener.onAdShown(adInfo);
        }
    }

    public void onAdTouch(AdInfo adInfo, DeviceInfo deviceInfo) {
        AdInteractionListener listener = getListener(adInfo);
        if (listener != null) {
            listener.onAdTouched(adInfo, deviceInfo);
        }
    }

    public void notifyClicked(AdInfo adInfo) {
        AdInteractionListener listener = getListener(adInfo);
        if (listener != null) {
            listener.onClicked(adInfo);
        }
    }

    public void notifyLoadEvent(AdInfo adInfo, DeviceInfo deviceInfo) {
        AdLoadListener listener = getLoadListener(adInfo);
        if (listener != null) {
            listener.onLoadEvent(adInfo, deviceInfo);
        }
    }

    public void onAdClosed(AdInfo adInfo) {
        AdInteractionListener listener = getListener(adInfo);
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 45), HexDecryptUtils.decrypt(new byte[]{}, 187));
        if (listener != null) {
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 85), HexDecryptUtils.decrypt(new byte[]{}, 192));
            listener.onAdClosed(adInfo);
        }
    }

    public final AdLoadListener getLoadListener(AdInfo adInfo) {
        // A null ad or an empty key gives null, so load callbacks are skipped for ads without a
        // key.
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getKey())) {
            return this.loadListeners.get( adInfo.getKey());
        }
        return null;
    }

    // Prefers the listener registered by id, then falls back to the one registered by key.
    public final AdInteractionListener getListener(AdInfo adInfo) {
        // For an ad with id 7 and key "a": if 7 is in the id map, that entry is returned even when
        // its value is null, with no fallback. Otherwise the key map is used, and an empty key or
        // an empty map gives null.
        if (adInfo != null) {
            return this.listenersById.size() > 0 && this.listenersById.containsKey( adInfo.getId()) ?
                    this.listenersById.get( adInfo.getId())
                : this.adListenersByKey.size() > 0 && !TextUtils.isEmpty(adInfo.getKey()) ?
                    this.adListenersByKey.get( adInfo.getKey())
                    : null;
        }
        return null;
    }

    public void onAdDestroy(AdInfo adInfo) {
        AdInteractionListener listener = getListener(adInfo);
        // Removal follows only a successful lookup and callback. A listener found through the key
        // map stays registered, because removeListener touches only ids.
        if (listener != null) {
            listener.onAdDestroyed(adInfo);
            removeListener(adInfo);
        }
    }

    /**
     * Resolves the key to an action type through the NameHasher singleton.
     */
    public AdActionType getEmbeddedAd(String key) {
        return NameHasher.getManager().getAdViewByName(key);
    }

    public void notifyLoadError(AdInfo adInfo) {
        AdLoadListener listener = getLoadListener(adInfo);
        if (listener != null) {
            listener.onLoadError(adInfo);
        }
    }

    public final void removeListener(AdInfo adInfo) {
        // Skips the removal when the id map is empty. Entries in the key map are never cleared
        // here.
        if (adInfo != null && this.listenersById.size() > 0) {
            this.listenersById.remove( adInfo.getId());
        }
    }
}
