package app.cache.registry;

import android.text.TextUtils;

import app.ads.boxad.RemoteConfig;
import app.analytics2.ConfigLoader;
import app.analytics2.ErrorCallback;
import app.analytics2.EventTracker;
import app.http.HttpClientManager;
import app.http.HttpResponse;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.executor.TaskExecutor;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.KvStore;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.StringCodec;
import app.sdk.boot.lifecycle.SdkManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.tracking.AnalyticsTracker;
import com.rentatec.agh.xxy.wqe.xxx.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionManager {

    public static final HashMap<String, SessionManager> instances = new HashMap<>();

    public static void register(String key, SessionManager value) {
        if (!instances.containsKey(key)) {
            instances.put(key, value);
        }
    }

    public static void forwardResult(SessionManager instance, String error, String resultId, int resultCode) {
        instance.onFetchResult(error, resultId, resultCode);
    }

    public static SessionManager lookup(String error) {
        return instances.get(error);
    }

    public static String buildPayloadFor(SessionManager instance, String endpointId) {
        return instance.buildPayload(endpointId);
    }

    public static void forwardResponse(SessionManager instance, String endpointId, HttpResponse response) {
        instance.handleResponse(endpointId, response);
    }

    /**
     * Registers a callback with the event tracker of the given endpoint; once a value
     * arrives, the stored counter for that event type is passed on to {@link #onFetchResult}.
     *
     * @param endpointId Endpoint identifier
     */
    public void fetchSession(String endpointId) {
        {
            try {
                EventTracker.getInstance(endpointId).addInterceptor(new ErrorCallback() {
                    @Override
                    public void onError(String error) {
                        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 55), error + HexDecryptUtils.decrypt(new byte[]{}, 115));
                        SdkManager.getInstance().addKeyValueListener(new SdkManager.KeyValueCallback() {
                            @Override
                            public void onValue(String resultId, String resultValue) {
                                int resultCode;
                                if (error.equals(HexDecryptUtils.decrypt(new byte[]{}, 9))) {
                                    resultCode = KvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 180), 0);
                                    Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 85), error + HexDecryptUtils.decrypt(new byte[]{}, 129) + resultId + HexDecryptUtils.decrypt(new byte[]{}, 55) + resultValue + HexDecryptUtils.decrypt(new byte[]{}, 92) + resultCode);
                                } else if (error.equals(Base64DecryptUtils.decrypt(new byte[]{}, 214))) {
                                    resultCode = KvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 92) + error, 0);
                                    Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 85), error + Base64DecryptUtils.decrypt(new byte[]{}, 208) + resultId + Base64DecryptUtils.decrypt(new byte[]{}, 32) + resultValue + Base64DecryptUtils.decrypt(new byte[]{}, 51) + resultCode);
                                } else if (error.equals(Base64DecryptUtils.decrypt(new byte[]{}, 36))) {
                                    resultCode = KvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 169) + error, 0);
                                    Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 85), error + HexDecryptUtils.decrypt(new byte[]{}, 145) + resultId + Base64DecryptUtils.decrypt(new byte[]{}, 154) + resultValue + Base64DecryptUtils.decrypt(new byte[]{}, 175) + resultCode);
                                } else if (error.equals(Base64DecryptUtils.decrypt(new byte[]{}, 173))) {
                                    resultCode = KvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 206) + error, 0);
                                    Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 85), error + HexDecryptUtils.decrypt(new byte[]{}, 4) + resultId + HexDecryptUtils.decrypt(new byte[]{}, 175) + resultValue + HexDecryptUtils.decrypt(new byte[]{}, 207) + resultCode);
                                } else {
                                    resultCode = KvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 139), 0);
                                    Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 85), error + HexDecryptUtils.decrypt(new byte[]{}, 60) + resultId + HexDecryptUtils.decrypt(new byte[]{}, 100) + resultValue + Base64DecryptUtils.decrypt(new byte[]{}, 102) + resultCode);
                                }
                                SessionManager.forwardResult(SessionManager.this, error, resultId, resultCode);
                            }
                        });
                    }
                });
                Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 12), endpointId + HexDecryptUtils.decrypt(new byte[]{}, 93));
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Requests the endpoint in the background, trying up to three times
     * with a two second pause after each non-200 response.
     *
     * @param endpointId Endpoint identifier
     */
    public void scheduleRetry(String endpointId) {
        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 192), HexDecryptUtils.decrypt(new byte[]{}, 135) + endpointId);
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (int remainingAttempts = 3; remainingAttempts > 0; remainingAttempts--) {
                    try {
                        AnalyticsTracker.trackDeviceEvent(Base64DecryptUtils.decrypt(new byte[]{}, 220));
                        String payload = SessionManager.buildPayloadFor(SessionManager.this, endpointId);
                        HttpResponse response = HttpClientManager.getInstance().get2(payload);
                        int code = response.getCode();
                        String message = response.getMessage();
                        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 177), endpointId + Base64DecryptUtils.decrypt(new byte[]{}, 202) + payload + HexDecryptUtils.decrypt(new byte[]{}, 116) + code + Base64DecryptUtils.decrypt(new byte[]{}, 231) + message);
                        if (code == 200) {
                            AnalyticsTracker.trackDeviceEvent(Base64DecryptUtils.decrypt(new byte[]{}, 225));
                            SessionManager.forwardResponse(SessionManager.this, endpointId, response);
                            return;
                        } else {
                            AnalyticsTracker.trackDeviceEvent(Base64DecryptUtils.decrypt(new byte[]{}, 37));
                            Thread.sleep(2000);
                        }
                    } catch (Throwable t) {
                        Logger.logDebugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 220), HexDecryptUtils.decrypt(new byte[]{}, 205) + t);
                        t.printStackTrace();
                        return;
                    }
                }
            }
        });
    }

    public final void handleResponse(String endpointId, HttpResponse response) {
        try {
            String body = response.getMessage();
            JSONObject root = new JSONObject(body);
            if (root.has(Base64DecryptUtils.decrypt(new byte[]{}, 10))) {
                AnalyticsTracker.trackDeviceEvent(Base64DecryptUtils.decrypt(new byte[]{}, 245));
                RemoteConfig.save(body);
                // Cache the raw body so later calls can reuse it without a request
                KvStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 217) + endpointId, body);
                ConfigLoader loader = ConfigLoader.find(endpointId);
                if (loader != null) {
                    loader.parseConfig(endpointId, root.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 140)), 2);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public final void loadCachedResult(String endpointId) {
        try {
            String stored = KvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 182) + endpointId, "");
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 232), endpointId + Base64DecryptUtils.decrypt(new byte[]{}, 220) + stored);
            JSONObject json = new JSONObject(stored);
            if (json.has(HexDecryptUtils.decrypt(new byte[]{}, 91))) {
                ConfigLoader loader = ConfigLoader.find(endpointId);
                if (loader != null) {
                    loader.parseConfig(endpointId, json.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 8)), 2);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public final void onFetchResult(String error, String resultId, int resultCode) {
        if (!TextUtils.isEmpty(resultId)) {
            if (resultCode == 1) {
                KvStore.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 93) + error, true);
                if (hasCachedResult(error)) {
                    loadCachedResult(error);
                } else {
                    scheduleRetry(error);
                }
            }
        }
    }

    public final boolean hasCachedResult(String error) {
        String cached = KvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 169) + error, "");
        if (!TextUtils.isEmpty(cached)) {
            Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 229), HexDecryptUtils.decrypt(new byte[]{}, 15) + cached);
            return true;
        }
        return false;
    }

    public final String buildPayload(String error) {
        try {
            JSONObject payload = new JSONObject();
            payload.put(Base64DecryptUtils.decrypt(new byte[]{}, 234), Utils.getLibraryValue());
            payload.put(HexDecryptUtils.decrypt(new byte[]{}, 41), Utils.getLibraryDeviceId());
            payload.put(Base64DecryptUtils.decrypt(new byte[]{}, 14), Utils.getEffectiveId());
            payload.put(HexDecryptUtils.decrypt(new byte[]{}, 187), Utils.getStoredValueJ());
            payload.put(Base64DecryptUtils.decrypt(new byte[]{}, 186), Utils.getStoredValueK());
            payload.put(HexDecryptUtils.decrypt(new byte[]{}, 118), error);
            return Utils.getEncryptedParam(HexDecryptUtils.decrypt(new byte[]{}, 245), Base64DecryptUtils.decrypt(new byte[]{}, 118)) + StringCodec.encodeString(payload.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
