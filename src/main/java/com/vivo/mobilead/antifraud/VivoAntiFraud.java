/*
 * Static entry point of the anti-fraud identity code. init must run first: it stores the
 * application context in ContextHolder and the options in the public option field, then hands the
 * external storage path and ANDROID_ID to DeviceIdManager. requestDeviceId keeps the caller's
 * callback for later lookup and forwards the request to DeviceIdProvider. getDeviceId reads
 * whatever id that provider holds at the moment. VivoOption carries the app's keys and the
 * simple-mode switch, which other classes read through option.
 */
package com.vivo.mobilead.antifraud;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;

import com.vivo.mobilead.antifraud.identity.DeviceIdManager;
import com.vivo.mobilead.antifraud.identity.DeviceIdProvider;
import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.util.Collections;
import java.util.Set;

/** Entry of the anti-fraud device id: started with the app's options, it asks the server for an id or builds the fingerprint. */
public final class VivoAntiFraud {
    /**
     * Public and volatile so that background tasks such as FetchRequestTask read it directly; it
     * stays null until init, and SdkState reports not ready while it is null.
     */
    public static volatile VivoOption option;
    private static volatile IDeviceIdCallback serverIdCallback;

    private VivoAntiFraud() {
    }

    public static void init(Context context, VivoOption vivoOption) {
        // The application context is stored instead of the one passed in, so the shared static
        // does not keep an Activity alive.
        ContextHolder.context = context.getApplicationContext();
        option = vivoOption;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        DeviceIdManager.getInstance().init(Environment.getExternalStorageDirectory().getAbsolutePath(), androidId);
    }

    /** Asks the server for the device id; the callback hears the id or the error code. */
    public static void requestDeviceId(IDeviceIdCallback callback) {
        // Stored before the request starts, so getServerIdCallback already returns it while the
        // request runs; a second call replaces the earlier callback.
        serverIdCallback = callback;
        DeviceIdProvider.getInstance().requestDeviceId(callback, true);
    }

    public static String getDeviceId() {
        return DeviceIdProvider.getInstance().getDeviceId();
    }

    public static IDeviceIdCallback getServerIdCallback() {
        return serverIdCallback;
    }

    public interface IDeviceIdCallback {
        void onSuccess(String deviceId);

        void onError(int code);
    }

    /** The app's keys and how much the fingerprint may collect. */
    public static final class VivoOption {
        private final String appKey;
        private final String appId;
        private final String appVersion;
        private final String tokenId;
        private final boolean simpleMode;

        public VivoOption(String appKey, String appId, String appVersion, String tokenId, boolean simpleMode) {
            this.appKey = appKey;
            this.appId = appId;
            this.appVersion = appVersion;
            this.tokenId = tokenId;
            this.simpleMode = simpleMode;
        }

        public boolean isEnabled() {
            // Constant true; this option has no setting that switches the feature off.
            return true;
        }

        public boolean isSimpleMode() {
            return simpleMode;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getTokenId() {
            return tokenId;
        }

        public Set<String> getDisabledKeys() {
            // Always an empty set, whatever options were passed to the constructor.
            return Collections.emptySet();
        }
    }
}
