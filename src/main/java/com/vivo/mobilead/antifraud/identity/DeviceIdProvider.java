/*
 * Supplies a device identifier for anti-fraud use, either fetched from a server or assembled on
 * the device. A single instance, held by InstanceHolder, builds one FetchTask that uses the
 * instance both as IdSource (request parameters from FileSource) and as AppInfoProvider (app key),
 * together with a callback that parses the server reply. requestDeviceId or the polling task
 * starts a FetchRequestTask. A reply carrying status 1100 goes to handleResponse, which updates
 * ReportPolicy, saves the id through DeviceIdManager, stores it in the shared
 * ContextHolder.serverId and passes it to the registered callback. getDeviceId reads that shared
 * field first, then falls back through stored, cached and freshly collected values.
 */
package com.vivo.mobilead.antifraud.identity;

import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.net.request.RequestCallback;
import com.vivo.mobilead.antifraud.report.AntiFraudReporter;
import com.vivo.mobilead.antifraud.report.ContextHolder;
import com.vivo.mobilead.antifraud.report.RemoteConfig;
import com.vivo.mobilead.antifraud.report.RemoteConfigManager;
import com.vivo.mobilead.antifraud.report.failure.FailureRecorder;
import com.vivo.mobilead.antifraud.report.policy.ReportPolicy;
import com.vivo.mobilead.antifraud.state.SdkState;
import com.vivo.mobilead.antifraud.thread.BackgroundTask;
import com.vivo.mobilead.antifraud.thread.HandlerThreadManager;
import com.vivo.mobilead.antifraud.util.ReportEncoder;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Implements both interfaces so the FetchTask built in the constructor can draw its request
 * parameters and app key from this same object.
 */
public class DeviceIdProvider implements IdSource, AppInfoProvider {
    /**
     * These codes reach the server id callback's onError: -1 for callback codes 0 or 1, -2 for 2
     * or 3, and -3 for any other code or for a cancelled request.
     */
    private static final int ERROR_FAILED = -1;
    private static final int ERROR_INVALID = -2;
    private static final int ERROR_CANCELLED = -3;
    private static int ERROR_UNKNOWN = -4;
    private FetchTask fetchTask;
    /**
     * Counts polling attempts. It is reset to 0 each time a fetch is started from the poll task.
     */
    private AtomicInteger requestCount = new AtomicInteger(0);
    /**
     * This is null. It is returned by concatWithPrefix for an empty id and is the starting value
     * of deviceId in handleResponse.
     */
    private static final String defaultValue = null;
    private BackgroundTask pollTask;
    private RequestCallback<Object> serverCallback;

    private DeviceIdProvider() {
        // Re-posts itself after 1000 ms until the condition holds. Because of short-circuiting,
        // the counter only increments when a config exists, maxRetries is above 0 and the SDK is
        // not ready. Example with maxRetries 3 and the SDK never ready: runs 1 to 3 re-post, and
        // run 4 (4 > 3) starts the fetch.
        pollTask = new BackgroundTask(true, 1) {
            @Override
            public final void run() {
                try {
                    RemoteConfig settings = RemoteConfigManager.getInstance().getConfig();
                    // While the config allows retries and the SDK is not ready, try again a second later
                    boolean condition = (settings == null || settings.getMaxRetries() <= 0 || SdkState.isReady() ||
                            requestCount.incrementAndGet() > settings.getMaxRetries());
                    if (condition) {
                        requestCount.set(0);
                        // Reads the shared fetchTask, so its isAsync is whatever requestDeviceId
                        // last set.
                        FetchTask task = fetchTask;
                        boolean async = task.isAsync;
                        if (VivoAntiFraud.option.isEnabled()) {
                            new FetchRequestTask(task, async, task.retryCount, false, 0L, false).start();
                        }
                    } else {
                        HandlerThreadManager.getInstance().postDelayed(this, 1, 1000L, false);
                    }
                } catch (Exception ex) {
                }
            }
        };
        // Handles replies for the fetch. A parsed status of 1100 with a usable payload ends in
        // success; every other path ends in onFailure.
        serverCallback = new RequestCallback<Object>(true, 2) {
            @Override
            public final void onSuccess(String body) {
                try {
                    JSONObject json = new JSONObject(body);
                    // getInt throws if the field is missing or not a number. The catch below then
                    // reports failure with code 2, which maps to -2.
                    int key = json.getInt(HexDecryptUtils.decrypt(new byte[]{}, 187));
                    if (key == 1100) {
                        // A cancelled request reports -3 without looking at the payload.
                        boolean flag = this.request.cancelled;
                        if (flag) {
                            VivoAntiFraud.getServerIdCallback().onError(ERROR_CANCELLED);
                            return;
                        }
                        boolean flag1 = handleResponse(json);
                        if (flag1) {
                            return;
                        } else {
                            // handleResponse returned false, so this is a failure carrying 1100.
                            // That code falls into the last branch and maps to -3.
                            onFailure("", key);
                        }
                    } else {
                        onFailure("", key);
                    }
                } catch (Exception ex) {
                    onFailure(String.valueOf(ex), 2);
                }
            }

            @Override
            public final boolean onFailure(String message, int errorCode) {
                if(errorCode==1902) {
                    // Rebuild the request body for the next attempt
                    if (this.request.retryIndex + 1 < this.request.maxRetries) {
                        int type = VivoAntiFraud.option.isSimpleMode() ? 1 : 0;
                        String params = FileSource.getInstance().collect(type);
                        this.request.body = params.getBytes();
                    }
                }
                // The body is recorded and the callback is notified only when the base onFailure
                // returns true.
                boolean flag = super.onFailure(message, errorCode);
                if (flag) {
                    FailureRecorder.getInstance().record(new String(this.request.body), this.request.metadata);
                    int code = ERROR_FAILED;
                    // Example mapping: 1 gives -1, 3 gives -2, 1902 gives -3.
                    if (errorCode == 0 || errorCode == 1) {
                        code = ERROR_FAILED;
                    } else if (errorCode == 2 || errorCode == 3) {
                        code = ERROR_INVALID;
                    } else {
                        code = ERROR_CANCELLED;
                    }
                    if (VivoAntiFraud.getServerIdCallback() != null) {
                        VivoAntiFraud.getServerIdCallback().onError(code);
                    }
                }
                return flag;
            }
        };
        // Passes this instance twice, as IdSource and as AppInfoProvider.
        fetchTask = new FetchTask(this, this, true, 1, serverCallback, "");
    }

    public static DeviceIdProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns null for an empty id. An empty prefix is replaced by a fixed default. An id that
     * already starts with a fixed marker is returned unchanged. Otherwise the result is a leading
     * part, then the prefix, then the id. The leading part is empty when the prefix starts with a
     * certain marker; otherwise useAltPrefix chooses between two fixed leading parts.
     */
    public static String concatWithPrefix(String prefix, String id, boolean useAltPrefix) {
        if (TextUtils.isEmpty(id)) {
            return defaultValue;
        }
        if (TextUtils.isEmpty(prefix)) {
            prefix = Base64DecryptUtils.decrypt(new byte[]{}, 100);
        }
        if (id.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 117))) {
            return id;
        } else {
            StringBuilder serverId;

            if (prefix.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 12))) {
                serverId = new StringBuilder();
            } else {
                // A prefix equal to the id is swapped for a constant, so the id is not written
                // twice in a row.
                if (prefix.equals(id)) {
                    prefix = Base64DecryptUtils.decrypt(new byte[]{}, 53);
                }
                if (useAltPrefix) {
                    serverId = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 210));
                } else {
                    serverId = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 255));
                }
            }
            return serverId.append(prefix)
                    .append(id)
                    .toString();
        }
    }

    /**
     * optInt's default of -1 means a missing field skips the update; the policy changes only when
     * both values are non-negative. Note the argument order passed to update: timestamp first,
     * then seqNo.
     */
    private static void applyPolicy(JSONObject response) {
        int seqNo = response.optInt(HexDecryptUtils.decrypt(new byte[]{}, 127), -1);
        int timestamp = response.optInt(HexDecryptUtils.decrypt(new byte[]{}, 68), -1);
        if (seqNo >= 0 && timestamp >= 0) {
            ReportPolicy.getInstance().update(timestamp, seqNo);
        }
    }

    /**
     * Runs on a new thread and sets isAsync on the shared fetchTask before execute. Overlapping
     * calls therefore share one flag, and the last write wins.
     */
    public final void requestDeviceId(VivoAntiFraud.IDeviceIdCallback callback, final boolean sync) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetchTask.isAsync = sync;
                fetchTask.execute();
            }
        }).start();
    }

    /**
     * Returns false if the data object is missing, parsing throws or the id is empty. The
     * ReportPolicy update happens before the empty-id check, so it can apply even when false is
     * returned.
     */
    public final boolean handleResponse(JSONObject response) {
        int seqNo;
        int timestamp;
        String deviceId = defaultValue;
        try {
            JSONObject dataObj = response.getJSONObject(com.vivo.mobilead.antifraud.util.StringUtils.decode(Base64DecryptUtils.decrypt(new byte[]{}, 118)));
            deviceId = dataObj.optString(
                    com.vivo.mobilead.antifraud.util.StringUtils.decode(Base64DecryptUtils.decrypt(new byte[]{}, 253)));
            seqNo = dataObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 96), -1);
            timestamp = dataObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 144), -1);
            boolean valid = seqNo >= 0 && timestamp >= 0;
            if (valid) {
                ReportPolicy.getInstance().update(timestamp, seqNo);
            }
            boolean invalidId = TextUtils.isEmpty(deviceId);
            if (invalidId) {
                return false;
            }
        } catch (Exception err) {
            return false;
        }
        // Once a non-empty id has been read, the result is true even if saving or notifying
        // throws.
        try {
            DeviceIdManager.getInstance().saveAll(deviceId);
            if (VivoAntiFraud.getServerIdCallback() != null) {
                // ContextHolder.serverId is only set here when a callback is registered;
                // getDeviceId reads this field first.
                ContextHolder.serverId = deviceId;
                VivoAntiFraud.getServerIdCallback().onSuccess(new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 12)).append(deviceId).toString());
            }
            // Runs only after the id is saved and any callback is notified.
            HandlerThreadManager.quitAll();
            return true;
        } catch (Exception err) {
            return true;
        }
    }

    /**
     * Synchronized so that concurrent callers cannot interleave the read and write of
     * ContextHolder.serverId. Fallback order: the shared server id, then DeviceIdManager's context
     * id (also cached into the shared field), then FileSource's cached id, then a freshly built
     * value. Each return prepends a constant to its value.
     */
    public final synchronized String getDeviceId() {
        String contextId;
        String deviceId;
        String exceptionMsg;

        if (!TextUtils.isEmpty(ContextHolder.serverId)) {
            return new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 174)).append(ContextHolder.serverId).toString();
        } else {
            contextId = DeviceIdManager.getInstance().getContextId();
            if (!TextUtils.isEmpty(contextId)) {
                ContextHolder.serverId = contextId;
                return new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 255)).append(ContextHolder.serverId).toString();
            } else {
                deviceId = FileSource.getInstance().readCachedId();
                if (!TextUtils.isEmpty(deviceId)) {
                    return new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 23)).append(deviceId).toString();
                } else {
                    VivoAntiFraud.VivoOption option = VivoAntiFraud.option;
                    // With no option set, an encoded report of an IllegalAccessException is
                    // returned instead of an id.
                    if (option == null) {
                        exceptionMsg = com.vivo.mobilead.antifraud.util.StringUtils.decode(Base64DecryptUtils.decrypt(new byte[]{}, 152));
                        try {
                            return new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 225)).append(ReportEncoder.encode(AntiFraudReporter.getInstance().buildReport(new IllegalAccessException(exceptionMsg)).getBytes())).toString();
                        } catch (Exception ex) {
                            // If encoding fails, this falls back to Base64 of the message, a
                            // constant and the exception. Flag 0 is Base64.DEFAULT, which inserts
                            // line breaks.
                            return new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 206))
                                    .append(Base64.encodeToString((exceptionMsg + Base64DecryptUtils.decrypt(new byte[]{}, 81) + ex).getBytes(), 0)).toString();
                        }
                    } else {
                        int mode = option.isSimpleMode() ? 1 : 0;
                        // Collects parameters using the same simple-mode flag that getParams uses
                        // for bit 0.
                        deviceId = FileSource.getInstance().collect(mode);
                        if (!TextUtils.isEmpty(deviceId)) {
                            try {
                                return new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 218)).append(ReportEncoder.encode(deviceId.getBytes())).toString();
                            } catch (Exception ex) {
                                // If encoding the collected data fails, a report of that exception
                                // is encoded instead; if that also fails, the exception text is
                                // Base64-encoded.
                                try {
                                    return new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 221))
                                            .append(ReportEncoder.encode(AntiFraudReporter.getInstance().buildReport(ex).getBytes())).toString();
                                } catch (Exception exc2) {
                                    return new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 49)).append(Base64.encodeToString(exc2.toString().getBytes(), 0)).toString();
                                }
                            }
                        } else {
                            try {
                                // Empty collected data is reported as an IllegalStateException.
                                return new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 160)).append(ReportEncoder.encode(AntiFraudReporter.getInstance().buildReport(new IllegalStateException()).getBytes())).toString();
                            } catch (IOException exc2) {
                                return new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 44)).append(Base64.encodeToString(exc2.toString().getBytes(), 0)).toString();
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Builds the options bit mask: bit 0 is simple mode, and bit 1 is set when useExtendedParams
     * is true or the config is missing. Example: simple mode with no config gives 1|2 = 3; not
     * simple with useExtendedParams false gives 0.
     */
    @Override
    public String getParams() {
        RemoteConfig settings = RemoteConfigManager.getInstance().getConfig();
        int sequenceId = (settings == null || settings.useExtendedParams() ? 1 : 0);
        int options = (VivoAntiFraud.option.isSimpleMode() ? 1 : 0) | (sequenceId != 0 ? 2 : 0);
        String serverIdJson = FileSource.getInstance().collect(options);
        return serverIdJson;
    }

    /**
     * Starts the poll task, which waits for readiness or for the retry limit before fetching.
     */
    public final void startPolling() {
        pollTask.start();
    }

    @Override
    public String getPackageName() {
        // Returns the app key as the package name used by FetchTask.
        return VivoAntiFraud.option.getAppKey();
    }

    /**
     * Holds the request state for one fetch. The static accessors let FetchRequestTask read and
     * set the private fields.
     */
    public static class FetchTask {
        private String deviceId = null;
        private String appKey = null;
        public boolean isAsync;
        public int retryCount;
        public RequestCallback<?> request = null;
        private String requestTag;
        private IdSource idSource;
        private AppInfoProvider infoProvider;
        private static String packageName = "com.vivo.mobilead.antifraud";
        private static String serverUrl = "";
        private static String buildType = "release";

        private static int versionCode = -1;

        private static String extraInfo = "";
        private static boolean debugEnabled = false;
        private static boolean initialized = false;

        public FetchTask() {
        }

        /**
         * isAsync always starts true and retryCount always starts at 1 here.
         */
        public FetchTask(IdSource source, AppInfoProvider provider, boolean async, int retries, RequestCallback<?> request, String tag) {
            this.idSource = source;
            this.infoProvider = provider;
            this.isAsync = true;
            this.retryCount = 1;
            this.request = request;
            this.requestTag = tag;
        }

        // Accessors used by FetchRequestTask
        public static IdSource getIdSource(FetchTask task) {
            return task.idSource;
        }

        public static String setDeviceId(FetchTask task, String deviceId) {
            task.deviceId = deviceId;
            return deviceId;
        }

        /**
         * Does nothing when the option is disabled.
         */
        private void startFetch(boolean async) {

            if (VivoAntiFraud.option.isEnabled()) {
                new FetchRequestTask(this, async, retryCount, false, 0L, false).start();
            }
        }

        public static String getAppKey(FetchTask task) {
            return task.appKey;
        }

        public static String getDeviceId(FetchTask task) {
            return task.deviceId;
        }

        public static AppInfoProvider getInfoProvider(FetchTask task) {
            return task.infoProvider;
        }

        public static String setAppKey(FetchTask task, String appKey) {
            task.appKey = appKey;
            return appKey;
        }

        /**
         * Starts the fetch using the current isAsync value.
         */
        public final void execute() {
            startFetch(isAsync);
        }
    }

    /**
     * INSTANCE is created when the holder class is first initialized. The JVM runs that
     * initialization only once, on the first getInstance call.
     */
    public static final class InstanceHolder {
        private static final DeviceIdProvider INSTANCE = new DeviceIdProvider();

        private InstanceHolder() {
        }

        public static DeviceIdProvider getInstance() {
            return INSTANCE;
        }
    }
}

/**
 * Supplies the value that FetchTask treats as the app's package name.
 */
interface AppInfoProvider {
    String getPackageName();
}

/**
 * Supplies the request parameters for a device id fetch.
 */
interface IdSource {
    String getParams();
}
