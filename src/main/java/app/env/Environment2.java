/*
 * Singleton that hands the ad helpers the SDK's app context and one shared Helper; getHelper and
 * getStorage return the same object. Helper reads and writes string and int settings in the
 * "ad_settings" preferences file, writes debug log lines under the "AdEnv" tag, and shows toasts.
 * Each Helper call resolves the context through the singleton again, so the SDK must have its
 * context first.
 */
package app.env;

import app.sdk.boot.lifecycle.SdkManager;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

/** The ad helpers' environment: the app's context and the helper that keeps their settings and records. */
public class Environment2 {
    private static final Environment2 INSTANCE = new Environment2();
    /**
     * A single Helper exists, so settings written through either accessor are read back through
     * the other.
     */
    private final Helper helper = new Helper();

    public static Environment2 getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return SdkManager.getSdk().getAppContext();
    }

    public Helper getHelper() {
        return helper;
    }

    public Helper getStorage() {
        return helper;
    }

    /** Settings in the app's preferences (a value not stored gives the default) and a log of counts and states. */
    public static class Helper {
        static final String PREFS = "ad_settings";
        static final String TAG = "AdEnv";

        private SharedPreferences prefs() {
            return INSTANCE.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }

        public int getValue(String key, int defaultValue) {
            return prefs().getInt(key, defaultValue);
        }

        /**
         * The flags argument is ignored; apply writes the string asynchronously.
         */
        public void put(String key, String value, int flags) {
            prefs().edit().putString(key, value).apply();
        }

        public String loadConfig(String key) {
            // Returns null when the key was never stored.
            return prefs().getString(key, null);
        }

        public void logCount(String key, int count) {
            Logger.logDebug(TAG, key + " " + count);
        }

        public void logStatus(String key, String status) {
            Logger.logDebug(TAG, key + " " + status);
        }

        /**
         * Writes one line of key, placementId and limit separated by spaces.
         */
        public void logLimit(String key, String placementId, int limit) {
            Logger.logDebug(TAG, key + " " + placementId + " " + limit);
        }

        public void showMessage(String message, int duration) {
            // The duration is passed to Toast unchanged, so it is expected to be
            // Toast.LENGTH_SHORT or Toast.LENGTH_LONG, and the call must come from a thread with a
            // Looper.
            Toast.makeText(INSTANCE.getContext(), message, duration).show();
        }
    }
}
