/*
 * Wraps one MMKV instance, opened by a fixed ID in multi-process mode, as a static key-value
 * store. init sets up MMKV if its root directory is empty, runs a one-time migration of older
 * data, and then starts AppUptime, which reads and writes through this store. The getters and
 * setters reopen the instance on each call through getMMKV.
 */
package OOoOOO0.OOooooo0.oOOo0O.oOOo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.tencent.mmkv.MMKV;

public final class KvStore {
    
    /**
     * The store ID is derived once, at class load, by the local decrypt routine.
     */
    private static final String mmapID = new String(decrypt(new byte[]{}, Integer.valueOf(29)));
    private static boolean inited = false;
    
    private KvStore() {
    }
    
    public static void init(Context context) {
        if (!inited) {
            //// 是否初始化下mmkv
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(context);
            }
            //// 检测是否需要把SharedPreferences里面的数据導入过来
            checkLsn(context);
        }
        // Runs on every call, even after inited is true, so each init refreshes AppUptime's
        // timestamp for the current run.
        AppUptime.getSharedInstance().init();
        inited = true;
    }
    
    /**
     * Migrates only when both the int marker and the boolean marker read as unset. If an int from
     * the default MMKV instance reads 0, a version int is copied from the default instance.
     * Otherwise a named SharedPreferences file is imported wholesale. In both cases a boolean true
     * marker is then written.
     */
    private static void checkLsn(Context context) {
        int imported = getInt(HexDecryptUtils.decrypt(new byte[]{}, 219), 0);
        if (0 == imported) {
            boolean do_sharepref = getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 122), false);
            if (!do_sharepref) {
                int src = MMKV.defaultMMKV().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 203), 0);
                if (0 == src) {
                    int ver = MMKV.defaultMMKV().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 160), 0);
                    putInt(Base64DecryptUtils.decrypt(new byte[]{}, 128), ver);
                } else {
                    SharedPreferences pref = context.getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 151), Context.MODE_PRIVATE);
                    getMMKV().importFromSharedPreferences(pref);
                }
                putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 211), true);
            }
        }
    }
    
    // 逐字节异或还原数据
    private static byte[] decrypt(byte[] bs, Integer integer) {
        // Undoes a chained XOR from the end backwards. Each byte is XORed with its predecessor's
        // still-encoded value, then the first byte is XORed with the low byte of integer. For
        // example, {0x05, 0x07} with integer 1 becomes {0x04, 0x02}. The array is changed in place
        // and returned.
        for (int i = bs.length - 1; i > 0; i--) {
            bs[i] ^= bs[i - 1];
        }
        byte b = bs[0];
        bs[0] = (byte) (integer.byteValue() ^ b);
        return bs;
    }
    
    public static boolean contains(String key) {
        return getMMKV().contains(key);
    }
    
    public static void clear() {
        getMMKV().clearAll();
    }
    
    public static void remove(String key) {
        getMMKV().remove(key);
    }
    
    public static MMKV getMMKV() {
        // Opening in MULTI_PROCESS_MODE lets the app's processes share the same data.
        return MMKV.mmkvWithID(mmapID, MMKV.MULTI_PROCESS_MODE);
    }
    
    public static void putString(String key, String value) {
        getMMKV().putString(key, value);
    }
    
    public static String getString(String key, String defVal) {
        return getMMKV().getString(key, defVal);
    }
    
    public static void putInt(String key, int value) {
        getMMKV().putInt(key, value);
    }
    
    public static int getInt(String key, int defVal) {
        return getMMKV().getInt(key, defVal);
    }
    
    public static void putLong(String key, long value) {
        getMMKV().putLong(key, value);
    }
    
    public static long getLong(String key, long defVal) {
        return getMMKV().getLong(key, defVal);
    }
    
    public static void putFloat(String key, float value) {
        getMMKV().putFloat(key, value);
    }
    
    public static float getFloat(String key, float defVal) {
        return getMMKV().getFloat(key, defVal);
    }
    
    public static void putBoolean(String key, boolean value) {
        getMMKV().putBoolean(key, value);
    }
    
    public static boolean getBoolean(String key, boolean defValue) {
        return getMMKV().getBoolean(key, defValue);
    }
    
}
