/*
 * Lazily opens one private SharedPreferences file from the environment's context and offers typed
 * reads and a boolean write on it.
 */
package ad.util;

import app.env.Environment2;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class PrefsHelper {
    public static SharedPreferences prefs;

    /**
     * Unsynchronized; a first-use race can call getSharedPreferences twice, which returns the same
     * instance for the same name.
     */
    public static SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = Environment2.getInstance().getContext()
                    .getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 126), Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * apply updates memory at once and writes to disk asynchronously.
     */
    public static void putBoolean(String key, boolean value) {
        edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getPrefs().getLong(key, defaultValue);
    }

    /**
     * Each call returns a new editor whose changes take effect only after apply or commit.
     */
    public static SharedPreferences.Editor edit() {
        return getPrefs().edit();
    }
}
