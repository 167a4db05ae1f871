package ad.manager;

import app.sdk.boot.lifecycle.SdkManager;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;

import android.app.Activity;
import android.util.SparseArray;

/**
 * The engine's side of the ad facade: starts the providers, takes the engine's ad requests and
 * results, and keeps the open {@link AdSlot2} requests by their index.
 */
public class AdManager {
    public static final String TAG = "AdManager";
    private static volatile AdManager instance;

    final SparseArray<AdSlot2> slots = new SparseArray<>();

    public static AdManager getInstance2() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public void init() {
        checkAndLoad();
    }

    /** Loads the provider plug-ins when the host's start has not loaded them yet. */
    public void checkAndLoad() {
        AdManager2 manager = AdManager2.getManager();
        if (manager.adProviders.isEmpty() && manager.getApplication() != null) {
            manager.loadPluginConfig();
            manager.loadPlugins();
        }
    }

    /**
     * The engine asks for an ad: its JSON becomes an ad record and goes to its provider, and a slot
     * waits under the request's id for the engine's answer.
     */
    public void loadAd(String adInfoString) {
        AdInfo request = new AdInfo();
        if (request.load(adInfoString)) {
            AdSlot2 slot = new AdSlot2();
            slot.slotId = request.getId();
            slot.sourceKey = request.getKey();
            synchronized (slots) {
                slots.put(slot.slotId, slot);
            }
        }
        AdManager2.getManager().addAdParam(adInfoString);
    }

    /** The engine answers request {@code index}: the slot waiting for it gets the ad (or none). */
    public void dispatchResult(int index, String data, AdInfo adInfo) {
        AdSlot2 slot;
        synchronized (slots) {
            slot = slots.get(index);
        }
        Logger.logDebug(TAG, "result " + index + " " + data + " slot=" + (slot != null));
        if (slot != null) {
            slot.onResult(adInfo);
        }
    }

    /** The engine shows ({@code visible} != 0) or hides the banner layers in the given layout mode. */
    public void notifyAdState(int visible, int layoutMode) {
        AdManager2 manager = AdManager2.getManager();
        manager.setLayoutMode(layoutMode);
        if (visible != 0) {
            manager.refreshLayout();
        } else {
            manager.hideAdLayout();
        }
    }

    public void notifyStatusIdle(AdInfo adInfo) {
        NativeAdManager.getManager().onAdDestroy(adInfo);
    }

    public void removeAdSlot(AdSlot2 slot) {
        synchronized (slots) {
            slots.remove(slot.getSlotId());
        }
    }

    public Activity findTopActivity() {
        return SdkManager.getSdk().getLastActivity();
    }
}
