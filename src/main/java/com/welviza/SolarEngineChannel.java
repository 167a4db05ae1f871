/*
 * Analytics adapter that connects the SolarEngine SDK to the app's attribution reporting and event
 * tracking. init registers two listeners on AnalyticsManager2. One starts initSolarEngine once the
 * device-id data arrives empty or equal to one marker value; the other routes events for one key
 * into dispatchEvent. Events arriving before SDK initialization succeeds are queued in
 * pendingEvents and flushed in order when initialization completes with status 0. Attribution
 * results either go straight to SdkManager.saveAndReport or, in one case, to an HTTP lookup
 * through AttributionTask. Both paths end by firing the static finish callback.
 */
package com.welviza;

import app.analytics.AnalyticsAdapter;
import app.analytics.AnalyticsManager2;
import app.analytics2.DataCallback;
import app.analytics2.StringCallback;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.executor.TaskExecutor;
import app.message.bus.registry.ServiceLocator;
import app.version.callback.FinishListener;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.DeviceUtils;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.KvStore;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.StringConstants;
import app.sdk.boot.lifecycle.SdkManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.solar.engine.OnAttributionListener;
import com.reyun.solar.engine.OnInitializationCallback;
import com.reyun.solar.engine.SolarEngineConfig;
import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.infos.SECustomEventModel;
import com.reyun.solar.engine.infos.SEPurchaseEventModel;
import com.reyun.solar.engine.infos.SERegisterEventModel;
import com.rentatec.agh.xxy.wqe.xxx.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SolarEngineChannel extends AnalyticsAdapter {
    /**
     * Turns true only when SolarEngine initialization completes with status 0; until then
     * dispatched events are queued rather than sent.
     */
    public boolean initialized = false;
    /**
     * FIFO queue of event names waiting for initialization; it is cleared after the flush in
     * onInitializationCompleted.
     */
    private List<String> pendingEvents = new ArrayList<>();
    /**
     * Static and therefore shared by every instance and by AttributionCallback; null means no
     * finish notification is sent.
     */
    private static FinishListener finishCallback;
    public static final String appKey = null;

    private void trackEvent2(String attributionType, String value) {
        // Reports an attribution type and value to the SDK with 0 as the third argument;
        // AttributionCallback reaches it through sendTrackEvent.
        SdkManager.getSdk().saveAndReport(attributionType, value, 0);
    }

    private void dispatchEvent(String event) {
        // One event name gets special handling: while the stored int is 0 it is renamed and an int
        // 1 is stored; once the int is nonzero that event is logged and dropped before any queuing
        // or upload.
        if (event.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{},
                171))) {
            if (KvStore.getInt(HexDecryptUtils.decrypt(new byte[]{},
                    250), 0) == 0) {
                event = HexDecryptUtils.decrypt(new byte[]{}, 28);
                KvStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 124), 1);
            } else {
                Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 122), Base64DecryptUtils.decrypt(new byte[]{},
                        149));
                return;
            }
        }

        // Events are queued until the SDK has finished initializing
        if (!this.initialized) {
            // Queued names are replayed through trackSolarEvent when initialization completes;
            // before that nothing reaches SolarEngine.
            if (this.pendingEvents != null) {
                this.pendingEvents.add(event);
            }
        } else {
            trackSolarEvent(event);
        }

        // Uploading runs whether or not the SDK is initialized, so the activity tracker sees the
        // event even while it is still queued for SolarEngine.
        uploadEvent(event);
    }


    private void uploadEvent(String event) {
        // Four fixed event names are never uploaded here; they only produce a log line in the else
        // branch.
        if (!HexDecryptUtils.decrypt(new byte[]{}, 17).equals(event)
                && !HexDecryptUtils.decrypt(new byte[]{}, 85).equals(event)
                && !Base64DecryptUtils.decrypt(new byte[]{}, 247).equals(event)
                && !Base64DecryptUtils.decrypt(new byte[]{}, 39).equals(event)) {
            String key = Base64DecryptUtils.decrypt(new byte[]{},
                    147) + event;
            // Each remaining event uploads at most once per stored flag: the key is a fixed prefix
            // plus the event name, so a repeat with the same name returns here.
            if (KvStore.getBoolean(key, false)) {
                String log = event + Base64DecryptUtils.decrypt(new byte[]{},
                        179);
                Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 80),
                        log);
                return;
            }

            // Without an activity tracker nothing is sent and the flag stays unset, so a later
            // call with the same event will try again.
            if (ServiceLocator.activityTracker != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 64),
                        event);
                String channelName = Utils.getChannelName();
                params.put(Base64DecryptUtils.decrypt(new byte[]{},
                        42), channelName);
                String productId = Utils.getProductId();
                params.put(HexDecryptUtils.decrypt(new byte[]{},
                        56), productId);
                String tencentAppId = Utils.getTencentAppId();
                params.put(Base64DecryptUtils.decrypt(new byte[]{},
                        100), tencentAppId);
                String tencentAppKey = Utils.getTencentAppKey();
                params.put(HexDecryptUtils.decrypt(new byte[]{},
                        126), tencentAppKey);
                ServiceLocator.activityTracker.track(SdkManager.getSdk().getAppContext(),
                        Base64DecryptUtils.decrypt(new byte[]{}, 156),
                        params);
                // The flag is written only after track returns, so an exception from track leaves
                // the event eligible for a retry.
                KvStore.putBoolean(key, true);
            }

        } else {
            Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{},
                            121),
                    HexDecryptUtils.decrypt(new byte[]{},
                            133));
        }
    }

    private void trackSolarEvent(String event) {
        try {
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{},
                            223),
                    Base64DecryptUtils.decrypt(new byte[]{}, 161) + event);
            // Two event names map to SolarEngine's register and purchase models; every other name
            // is sent as a custom event with no properties.
            if (event.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 85))) {
                SERegisterEventModel seRegisterEventModel = new SERegisterEventModel(
                        HexDecryptUtils.decrypt(new byte[]{},
                                239),
                        Base64DecryptUtils.decrypt(new byte[]{},
                                41), null);
                SolarEngineManager.getInstance().trackAppRegister(seRegisterEventModel);
            } else if (event.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 166))) {
                // The purchase is a fixed placeholder: price 1.0, empty strings and two count-like
                // values of 1.
                SEPurchaseEventModel sePurchaseEventModel = new SEPurchaseEventModel("",
                        1.0d, Base64DecryptUtils.decrypt(new byte[]{}, 73),
                        "", "", "", 1, 1, "", null);
                SolarEngineManager.getInstance().trackPurchase(sePurchaseEventModel);
            } else {
                SECustomEventModel customEventModel = new SECustomEventModel(
                        event, null, null);
                SolarEngineManager.getInstance().track(customEventModel);
            }
        } catch (Throwable e) {
            // SDK errors are printed and swallowed so one failing event does not stop the rest of
            // a pending-queue flush.
            e.printStackTrace();
        }

    }

    /**
     * Accepts a non-empty value that either starts with a given prefix and has a remainder after
     * its first character matching one pattern, or matches a second pattern as a whole; null or
     * empty gives false.
     */
    private boolean isValidName(String value) {
        if (!TextUtils.isEmpty(value)) {
            if (value.startsWith(Base64DecryptUtils.decrypt(
                    new byte[]{}, 57))) {
                // Drops exactly one leading character, so the prefix check above must be for a
                // one-character prefix for the remainder to line up.
                String rest = value.substring(1, value.length());
                if (rest.matches(Base64DecryptUtils.decrypt(new byte[]{},
                        45))) {
                    return true;
                }
            } else if (value.matches(Base64DecryptUtils.decrypt(new byte[]{},
                    233))) {
                return true;
            }
        }

        return false;
    }

    private static String getDeviceBrand() {
        // Falls back from Build.BRAND to Build.MANUFACTURER, then to "" so the result is never
        // null.
        String brand = Build.BRAND;
        if (TextUtils.isEmpty(brand)) {
            brand = Build.MANUFACTURER;
        }

        brand = TextUtils.isEmpty(brand) ? "" : brand;
        // Lowercased so the brand substring check in initSolarEngine does not depend on case;
        // toLowerCase uses the default locale.
        brand = brand.toLowerCase();
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 221) + brand;
        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{},
                42), msg);
        return brand;
    }

    /**
     * The Activity lifecycle hooks need no work for this channel.
     */
    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public boolean init(Context context) {
        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{},
                        250),
                Base64DecryptUtils.decrypt(new byte[]{}, 219));
        Utils.setProperty(Base64DecryptUtils.decrypt(new byte[]{},
                26), Base64DecryptUtils.decrypt(new byte[]{},
                248));
        AnalyticsManager2.instance().addListener(new DataCallback() {
            @Override
            public void onData(String imeiAll) {
                String msg = HexDecryptUtils.decrypt(new byte[]{}, 253) + imeiAll;
                Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{},
                        35), msg);
                // SolarEngine is started only when the delivered value is empty or equals one
                // fixed marker; any other value only gets logged.
                if (TextUtils.isEmpty(imeiAll) || TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{},
                        142), imeiAll)) {
                    // The app key is read from manifest metadata through DeviceUtils; this local
                    // shadows the static appKey field.
                    String appKey = DeviceUtils.getMetaData(SdkManager.getSdk().getAppContext(),
                            Base64DecryptUtils.decrypt(new byte[]{},
                                    224));
                    // preInit runs before startInit, so the SDK has the context and key before
                    // initialize is called.
                    SolarEngineManager.getInstance().preInit(context, appKey);
                    String message = Base64DecryptUtils.decrypt(new byte[]{}, 78) + appKey;
                    Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{},
                            230), message);
                    SolarEngineChannel.startInit(SolarEngineChannel.this, context, appKey);
                }

            }
        });
        AnalyticsManager2.instance().setListener(Base64DecryptUtils.decrypt(new byte[]{}, 6), new StringCallback() {
            @Override
            public void onCallBack(String key, String value) {
                String logMsg = Base64DecryptUtils.decrypt(new byte[]{}, 96) + key + Base64DecryptUtils.decrypt(new byte[]{},
                        86) + value;
                Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{},
                        111), logMsg);
                // Only callbacks for one key become events; all others are just logged.
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{},
                        66))) {
                    SolarEngineChannel.this.dispatchEvent(value);
                }

            }
        });
        return true;
    }


    private void initSolarEngine(Context context, String pid) {
        String channelCode = Utils.getChannelCode();
        // The channel code is set on the SDK before initialize below so it applies to the session
        // being started.
        SolarEngineManager.getInstance().setChannel(channelCode);
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 74) + channelCode;
        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{},
                185), msg);
        boolean isDebug = true;
        // Debug mode is on only when Utils.getDebugFlag returns exactly 1; for example 0 or 2 give
        // false.
        if (Utils.getDebugFlag() != 1) {
            isDebug = false;
        }

        String brand = getDeviceBrand();
        String logMsg = Base64DecryptUtils.decrypt(new byte[]{}, 255) + brand;
        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{},
                103), logMsg);
        boolean isImeiEnabled = true;
        // IMEI collection is switched off for brands whose lowercased name contains a given
        // substring; all other brands keep it enabled.
        if (brand.contains(Base64DecryptUtils.decrypt(new byte[]{}, 87))) {
            isImeiEnabled = false;
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 198) + brand + Base64DecryptUtils.decrypt(new byte[]{},
                    57);
            Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{},
                    135), message);
        }

        String debugLog = Base64DecryptUtils.decrypt(new byte[]{}, 21) + isDebug;
        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{},
                167), debugLog);
        SolarEngineConfig.Builder configBuilder = new SolarEngineConfig.Builder();
        configBuilder.logEnabled().enable2GReporting(true).isImeiEnabled(isImeiEnabled).isDebugModel(isDebug);
        SolarEngineConfig config = configBuilder.build();
        // The attribution listener is installed only while this stored flag is false; otherwise
        // the finish callback fires at once and attribution is not handled again.
        boolean hasInit = KvStore.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 63), false);
        String msgx = Base64DecryptUtils.decrypt(new byte[]{}, 205) + hasInit;
        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{},
                214), msgx);
        if (!hasInit) {
            config.setOnAttributionListener(new OnAttributionListener() {
                @Override
                public void onAttributionSuccess(JSONObject jsonObject) {
                    String msg = Base64DecryptUtils.decrypt(new byte[]{}, 227) + jsonObject;
                    Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{},
                            59), msg);
                    SolarEngineChannel.this.handleAttribution(jsonObject);
                }

                @Override
                public void onAttributionFail(int errorCode) {
                    String logMsgx = HexDecryptUtils.decrypt(new byte[]{},
                            207) + errorCode;
                    Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{},
                            251), logMsgx);
                    JSONObject jsonObject = SolarEngineManager.getInstance().getAttribution();
                    String message = HexDecryptUtils.decrypt(new byte[]{}, 150) + jsonObject;
                    Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{},
                            13), message);
                    if (jsonObject != null) {
                        SolarEngineChannel.this.handleAttribution(jsonObject);
                    } else if (SolarEngineChannel.getFinishCallback() != null) {
                        SolarEngineChannel.getFinishCallback().onFinish();
                    }

                }
            });
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{},
                            54),
                    HexDecryptUtils.decrypt(new byte[]{},
                            213));
        } else if (getFinishCallback() != null) {
            getFinishCallback().onFinish();
        }

        // Initialization is asynchronous; the listeners above are attached to the config before it
        // is passed here.
        SolarEngineManager.getInstance().initialize(context, pid, config, new OnInitializationCallback() {
            @Override
            public void onInitializationCompleted(int statusCode) {
                String logMsgx;
                if (statusCode == 0) {
                    // A fixed event is uploaded before initialized becomes true, so it goes
                    // through uploadEvent's once-per-flag rule but not to SolarEngine.
                    SolarEngineChannel.this.uploadEvent(Base64DecryptUtils.decrypt(new byte[]{}, 67));
                    SolarEngineChannel.this.initialized = true;
                    String GioId = SolarEngineManager.getInstance().getDistinctId();
                    logMsgx = Base64DecryptUtils.decrypt(new byte[]{}, 231) + statusCode + Base64DecryptUtils.decrypt(new byte[]{},
                            78) + GioId;
                    Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{},
                            105), logMsgx);
                    // Queued events are sent in arrival order and the queue is cleared afterwards,
                    // so each one is sent once.
                    if (SolarEngineChannel.this.pendingEvents != null && SolarEngineChannel.this.pendingEvents.size() > 0) {
                        for (String eventname1 : SolarEngineChannel.this.pendingEvents) {
                            SolarEngineChannel.this.trackSolarEvent(eventname1);
                        }

                        SolarEngineChannel.this.pendingEvents.clear();
                    }
                } else {
                    // A nonzero status only logs; initialized stays false and later events keep
                    // queueing.
                    String msg = HexDecryptUtils.decrypt(new byte[]{},
                            51) + statusCode;
                    Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{},
                            59), msg);
                }

            }
        });
    }


    /**
     * Static setter; the last listener set wins for all instances.
     */
    public static void setFinishCallback(FinishListener listener) {
        finishCallback = listener;
    }

    public static FinishListener getFinishCallback() {
        return finishCallback;
    }

    /**
     * Stores the usable ids and chooses between direct reporting and the HTTP lookup; any
     * exception is caught and logged so the attribution callback never throws.
     */
    private void handleAttribution(JSONObject jsonObject) {
        try {
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{},
                            127),
                    HexDecryptUtils.decrypt(new byte[]{},
                            253) + jsonObject.toString());
            if (jsonObject == null) {
                return;
            }

            // The full attribution JSON is reported before any field is read.
            reportJsonEvent(jsonObject);
            String campaign_id = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 221));
            String adsetId = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 231));
            String ad_id = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 221));
            String sub_channel = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 131));
            String attributionType = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 40));
            // One attribution type value is renamed before it is stored or reported.
            if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 41),
                    attributionType)) {
                attributionType = Base64DecryptUtils.decrypt(new byte[]{}, 236);
            }


            // Each id is stored only if isValidName accepts it, so an empty or malformed id leaves
            // the previous stored value in place.
            if (this.isValidName(ad_id)) {
                KvStore.putString(StringConstants.KEY_AD_ID, ad_id);
            }

            if (this.isValidName(sub_channel)) {
                KvStore.putString(StringConstants.KEY_SUB_CHANNEL, sub_channel);
            }

            if (this.isValidName(adsetId)) {
                KvStore.putString(StringConstants.KEY_ADSET_ID, adsetId);
            }

            KvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 60), 1);
            String log_Tag = attributionType.toLowerCase();
            String channels = Utils.getChannels();
            String logMsgx = Base64DecryptUtils.decrypt(new byte[]{}, 95) + log_Tag + HexDecryptUtils.decrypt(new byte[]{},
                    142) + channels + Base64DecryptUtils.decrypt(new byte[]{},
                    86) + campaign_id;
            Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{},
                    160), logMsgx);
            // When the lowercased type contains a marker and both the channel list and campaign id
            // are empty, the value is resolved over HTTP through AttributionTask, and
            // AttributionCallback reports it and fires the finish callback.
            if (log_Tag.contains(HexDecryptUtils.decrypt(new byte[]{},
                    141)) && TextUtils.isEmpty(channels) && TextUtils.isEmpty(campaign_id)) {
                Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{},
                                198),
                        HexDecryptUtils.decrypt(new byte[]{},
                                70));
                // The adset id becomes the task's raw value and the attribution type its event
                // name.
                runAttributionTask(attributionType, adsetId);
            } else {
                Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{},
                                94),
                        HexDecryptUtils.decrypt(new byte[]{},
                                112));
                // Direct path: the campaign id is reported right away, then the finish callback
                // and the stored flag follow in the same call.
                SdkManager.getSdk().saveAndReport(attributionType, campaign_id, 0);
                if (getFinishCallback() != null) {
                    getFinishCallback().onFinish();
                    Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{},
                                    232),
                            Base64DecryptUtils.decrypt(new byte[]{},
                                    11));
                }

                KvStore.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 158), true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            String logMsg = Base64DecryptUtils.decrypt(new byte[]{}, 161) + e;
            Logger.logDebugMessage(Base64DecryptUtils.decrypt(new byte[]{},
                    13), logMsg);
        }

    }

    private void reportJsonEvent(JSONObject jsonObject) {
        // Without an activity tracker the raw attribution JSON is not reported at all.
        if (ServiceLocator.activityTracker != null) {
            HashMap<String, String> params = new HashMap<>();
            String jsonString = jsonObject.toString();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 246),
                    jsonString);
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 38),
                    Base64DecryptUtils.decrypt(new byte[]{}, 214));
            ServiceLocator.activityTracker.track(SdkManager.getSdk().getAppContext(),
                    Base64DecryptUtils.decrypt(new byte[]{},
                            53),
                    params);
        }

    }

    private void runAttributionTask(String attributionType, String value) {
        // The lookup runs on TaskExecutor, so handleAttribution returns before the HTTP response
        // arrives.
        TaskExecutor.getInstance().post(new AttributionTask(this, value, attributionType));
    }

    /**
     * The payment and generic event hooks are left empty; events reach this channel only through
     * the listener registered in init.
     */
    @Override
    public void pay(double amount, double price, int type) {
    }

    @Override
    public void pay(double amount, String productId, int count, double price, int type) {
    }

    @Override
    public void event(Context context, String eventName) {
    }

    @Override
    public void event(Context context, String eventName, String value) {
    }

    @Override
    public void event(Context context, String eventName, HashMap<String, String> params) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * The static helpers below forward to private methods so code outside this instance can call
     * them.
     */
    public static void handleAttributionFor(SolarEngineChannel adapter, JSONObject jsonObject) {
        adapter.handleAttribution(jsonObject);
    }

    public static void startInit(SolarEngineChannel adapter, Context context, String pid) {
        adapter.initSolarEngine(context, pid);
    }

    public static void dispatchEventFor(SolarEngineChannel adapter, String eventname) {
        adapter.dispatchEvent(eventname);
    }

    public static void sendTrackEvent(SolarEngineChannel adapter, String attributionType, String value) {
        adapter.trackEvent2(attributionType, value);
    }

    public static void trackSolarEventFor(SolarEngineChannel adapter, String eventname) {
        adapter.trackSolarEvent(eventname);
    }

    public static void reportEvent(SolarEngineChannel adapter, String event) {
        adapter.uploadEvent(event);
    }

    /**
     * Returns the live queue, not a copy, so changes made by callers affect what gets flushed at
     * initialization.
     */
    public static List getPendingEvents(SolarEngineChannel adapter) {
        return adapter.pendingEvents;
    }
}
