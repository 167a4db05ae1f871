// Stand-in for the Reyun SolarEngine SDK's SolarEngineManager (not served on Maven Central): works locally, keeping
// the settings and the events it is handed; with no attribution service here, attribution fails after init.
package com.reyun.solar.engine;

import android.content.Context;

import com.reyun.solar.engine.infos.SECustomEventModel;
import com.reyun.solar.engine.infos.SEPurchaseEventModel;
import com.reyun.solar.engine.infos.SERegisterEventModel;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class SolarEngineManager {
    public static final int ERROR_NO_ATTRIBUTION = 1;

    private static final SolarEngineManager instance = new SolarEngineManager();

    public String appKey;
    public String channel;
    public SolarEngineConfig config;
    public boolean initialized;
    public final List<Object> trackedEvents = new CopyOnWriteArrayList<>();
    private String distinctId;

    public static SolarEngineManager getInstance() {
        return instance;
    }

    public void preInit(Context context, String key) {
        appKey = key;
    }

    public void setChannel(String channelName) {
        channel = channelName;
    }

    public void initialize(Context context, String key, SolarEngineConfig engineConfig, OnInitializationCallback callback) {
        appKey = key;
        config = engineConfig;
        if (distinctId == null) distinctId = UUID.randomUUID().toString();
        initialized = true;
        if (callback != null) callback.onInitializationCompleted(0);
        if (engineConfig != null && engineConfig.attributionListener != null) {
            engineConfig.attributionListener.onAttributionFail(ERROR_NO_ATTRIBUTION);
        }
    }

    // no attribution service here: nothing was attributed
    public JSONObject getAttribution() {
        return null;
    }

    public String getDistinctId() {
        return distinctId;
    }

    public synchronized void track(SECustomEventModel event) {
        trackedEvents.add(event);
    }

    public synchronized void trackAppRegister(SERegisterEventModel event) {
        trackedEvents.add(event);
    }

    public synchronized void trackPurchase(SEPurchaseEventModel event) {
        trackedEvents.add(event);
    }
}
