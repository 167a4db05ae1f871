/*
 * Builds event attribute maps and sends them through MobclickAgent. initAnalytics runs once to
 * start the SDKs, record startTime and register the crash client. buildDurationParams and
 * buildCommonParams add device fields and elapsed-time fields. trackEvent merges a map once more
 * through buildTrackParams before sending it. reportStartEvent sends through
 * TrackerHolder.activityTracker instead, and filterValidChars strips characters that fail a
 * pattern.
 */
package app.sdk.analytics.umeng;

import game.sdk.base.common.service.TrackerHolder;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.DeviceUtils;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import app.sdk.boot.lifecycle.AppContextHolder;
import game.sdk.base.runtime.context.AppSession;
import app.crash.umeng.UmengCrashClient;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.rentatec.agh.xxy.wqe.xxx.Utils;
import com.uc.crashsdk.export.ICrashClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EventReporter {

    public static final String DEFAULT_PAYLOAD = Base64DecryptUtils.decrypt(new byte[]{}, 136);
    /**
     * Set only by initAnalytics, and it makes any later call do nothing.
     */
    private static boolean initialized = false;
    private static String cachedChannel = "";
    /**
     * This stays 0 until initAnalytics runs, and buildDurationParams measures elapsed milliseconds
     * from it.
     */
    private static long startTime = 0;

    private static HashMap<String, Object> buildDurationParams(String kUploadKeyCrashed, int sizeSeconds) {

        HashMap<String, Object> attributes = buildCommonParams(null);
        // The elapsed milliseconds since initAnalytics are cast to int, and a negative result is
        // clamped to 0. For example, a start 5000 ms ago stores 5000.
        int totalTime = (int) (System.currentTimeMillis() - startTime);
        totalTime = totalTime < 0 ? 0 : totalTime;
        attributes.put(Base64DecryptUtils.decrypt(new byte[]{}, 126), totalTime);

        // Zero means "derive from the session". The cast applies before the division, so 95000 ms
        // since AppSession start gives 95.
        if (sizeSeconds == 0) {
            long currentTime = System.currentTimeMillis();
            long sessionStart = AppSession.getStartTime();
            sizeSeconds = (int) (currentTime - sessionStart) / 1000;
        }
        // The seconds value is capped at 40. An input of 95 stores 40 as an int and as "40", plus
        // one fixed key-value pair. An input of 12 stores 12 and "12" under the keys of the else
        // branch.
        if (sizeSeconds > 40) {
            attributes.put(HexDecryptUtils.decrypt(new byte[]{}, 182), 40);
            String key = HexDecryptUtils.decrypt(new byte[]{}, 11);
            attributes.put(key, "" + 40);
            attributes.put(Base64DecryptUtils.decrypt(new byte[]{}, 70), Base64DecryptUtils.decrypt(new byte[]{}, 39));
        } else {
            attributes.put(Base64DecryptUtils.decrypt(new byte[]{}, 133), sizeSeconds);
            attributes.put(Base64DecryptUtils.decrypt(new byte[]{}, 13), "" + sizeSeconds);
        }

        return attributes;
    }

    /**
     * The caller's entries are applied last, so they replace any duration or device field with the
     * same key.
     */
    public static void reportDuration(String eventId, Map<String, Object> params) {
        HashMap<String, Object> attributes = buildDurationParams(eventId, 0);
        if (params != null) {
            attributes.putAll(params);
        }
        trackEvent(eventId, attributes);
    }

    /**
     * The stable device id and retention tier are always added, while activation id and referrer
     * are added only when non-empty. Caller entries then overwrite matching keys, and a null map
     * leaves just the base fields.
     */
    public static HashMap<String, Object> buildCommonParams(Map<String, String> params) {
        HashMap<String, Object> attributes = new HashMap<String, Object>();

        attributes.put(Base64DecryptUtils.decrypt(new byte[]{}, 188), Utils.getStableDeviceId());

        if (!TextUtils.isEmpty(Utils.getActivationId())) {
            String kActivationId = HexDecryptUtils.decrypt(new byte[]{}, 20);
            attributes.put(kActivationId, Utils.getActivationId());
        }

        if (!TextUtils.isEmpty(Utils.getReferrer())) {
            attributes.put(Base64DecryptUtils.decrypt(new byte[]{}, 172), Utils.getReferrer());
        }

        attributes.put(HexDecryptUtils.decrypt(new byte[]{}, 238), Utils.getRetentionTier());

        if (params != null) {
            for (String key : params.keySet()) {
                attributes.put(key, params.get(key));
            }
        }

        return attributes;
    }

    /**
     * The stage is logged first, but the method returns silently while
     * TrackerHolder.activityTracker is null, so stages reported before the tracker is set are
     * lost.
     */
    public static void reportStartEvent(String stage) {
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 199), Base64DecryptUtils.decrypt(new byte[]{}, 69) + stage);

        if (TrackerHolder.activityTracker == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 66), stage);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 168), Base64DecryptUtils.decrypt(new byte[]{}, 70));
        TrackerHolder.activityTracker.crashUpload2(Base64DecryptUtils.decrypt(new byte[]{}, 166), params);
    }

    /**
     * Events are dropped when no application context is held yet. A non-null map is enriched by
     * buildTrackParams, and a null map sends the bare event id.
     */
    public static void trackEvent(String event, Map<String, Object> params) {
        Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 214), Base64DecryptUtils.decrypt(new byte[]{}, 121) + event + Base64DecryptUtils.decrypt(new byte[]{}, 22) + params);
        Context appContext = AppContextHolder.getInstance().getContext();

        if (null != appContext) {
            if (params != null) {
                MobclickAgent.onEventObject(appContext, event, buildTrackParams(params));
            } else {
                MobclickAgent.onEvent(appContext, event);
            }
        }
    }

    // Registers the crash client through reflection.
    private static void registerCrashClient() {
        // The class and method names are decoded at run time, and the method is invoked as static
        // with a null receiver. Any failure, including a missing class, is caught and logged, so
        // initAnalytics still completes.
        try {
            UmengCrashClient client = new UmengCrashClient();
            Class<?> crashApiClazz = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 175));
            Method method =
                    crashApiClazz.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 196), ICrashClient.class);
            method.invoke(null, client);
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 114), HexDecryptUtils.decrypt(new byte[]{}, 228));
        } catch (Throwable varE) {
            varE.printStackTrace();
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 74), HexDecryptUtils.decrypt(new byte[]{}, 241) + varE);
        }
    }

    /**
     * Each character is matched on its own against the decoded pattern and kept only if it fully
     * matches, so an empty word gives "". A null word throws inside the try and is returned
     * unchanged, as is any word when an error occurs.
     */
    public static String filterValidChars(String word) {
        try {
            Pattern regex = Pattern.compile(HexDecryptUtils.decrypt(new byte[]{26, 123, 86, 44, 109, 64, 26, 42, 7, 62, 97, 61, 16, 76, 98, 62, 21, 72, 98}, 65));

            StringBuilder builder = new StringBuilder();

            for (char c : word.toCharArray()) {
                Matcher matcher = regex.matcher(String.valueOf(c));

                if (matcher.matches()) {
                    builder.append(c);
                }
            }

            return builder.toString();
        } catch (Throwable varE) {
            varE.printStackTrace();
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 193), Base64DecryptUtils.decrypt(new byte[]{}, 83) + varE);
            return word;
        }
    }

    public static void initAnalytics(Context context) {
        // The flag is set before any SDK call, so a call that throws is not retried on the next
        // invocation.
        if (initialized) {
            return;
        }

        initialized = true;
        startTime = System.currentTimeMillis();
        UMGameAgent.init(context);

        // The app key and channel are read from the context's metadata.
        String umengAppKey = DeviceUtils.getMetaData(context, Base64DecryptUtils.decrypt(new byte[]{}, 169));
        String umengChannel = DeviceUtils.getMetaData(context, HexDecryptUtils.decrypt(new byte[]{}, 62));
        String imeiStr = Utils.getDeviceId();

        // IMEI collection is disabled before UMConfigure.init runs.
        UMConfigure.enableImeiCollection(false);

        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 181) + imeiStr);
        UMConfigure.init(context, umengAppKey, imeiStr, 1, umengChannel);

        // SDK logging is enabled only when the stored integer is exactly 1.
        boolean showLog = Utils.getStoredIntC() == 1;
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 180), Base64DecryptUtils.decrypt(new byte[]{}, 215) + showLog);
        UMConfigure.setLogEnabled(showLog);


        UMConfigure.setProcessEvent(true);
        // With manual page mode, page views are recorded only when the app reports them itself.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        registerCrashClient();
    }

    /**
     * Only the one decoded event id caches the Wi-Fi SSID in cachedChannel. Every id then gets
     * session-derived duration fields, because sizeSeconds is 0.
     */
    public static void trackFirstEvent(String eventId) {
        if (Base64DecryptUtils.decrypt(new byte[]{}, 168).equals(eventId)) {
            cachedChannel = Utils.getWifiSsid();
        }

        HashMap<String, Object> params = buildDurationParams(eventId, 0);
        trackEvent(eventId, params);
    }

    /**
     * Like buildCommonParams it adds device fields, but it accepts Object values and uses its own
     * decoded keys, and caller entries are written last.
     */
    public static HashMap<String, Object> buildTrackParams(Map<String, Object> params) {
        HashMap<String, Object> attributes = new HashMap<String, Object>();
        attributes.put(Base64DecryptUtils.decrypt(new byte[]{}, 225), Utils.getStableDeviceId());

        if (!TextUtils.isEmpty(Utils.getActivationId())) {
            String kActivationId = Base64DecryptUtils.decrypt(new byte[]{}, 235);
            attributes.put(kActivationId, Utils.getActivationId());
        }

        if (!TextUtils.isEmpty(Utils.getReferrer())) {
            attributes.put(Base64DecryptUtils.decrypt(new byte[]{}, 235), Utils.getReferrer());
        }

        attributes.put(HexDecryptUtils.decrypt(new byte[]{}, 37), Utils.getRetentionTier());

        if (params != null) {
            for (String key : params.keySet()) {
                attributes.put(key, params.get(key));
            }
        }

        return attributes;
    }

    /**
     * Passing 0 falls back to the session-elapsed seconds, and any value above 40 is capped.
     */
    public static void trackEventWithDuration(String eventId, int sizeSeconds) {
        HashMap<String, Object> params = buildDurationParams(eventId, sizeSeconds);
        trackEvent(eventId, params);
    }
}
