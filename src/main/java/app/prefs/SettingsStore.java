/*
 * Maps integer setting ids to string keys and reads or writes their values through KvStore. Ids 12
 * and 23 hold ints via putInt and getInt. Ids 19, 20, 21, 22, 24 and 25 hold byte arrays, stored
 * as hex text by Utils.bytesToHex and turned back into bytes by Utils.hexToBytes. Each switch
 * branch gets its key from its own HexDecryptUtils or Base64DecryptUtils call. Any other id is
 * ignored on write and gives a default on read.
 */
package app.prefs;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.KvStore;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.rentatec.agh.xxy.wqe.xxx.Utils;

public final class SettingsStore {

    public static void initialize(Context ctx) {
    }

    /**
     * Only ids 12 and 23 reach the store; any other id returns before a key is built, so nothing
     * is written.
     */
    public static void setIntSetting(int settingId, int value) {

        String key;

        switch (settingId) {
            case 12:
                key = HexDecryptUtils.decrypt(new byte[]{}, 64);
                break;
            case 23:
                key = HexDecryptUtils.decrypt(new byte[]{}, 18);
                break;

            default:
                return;
        }

        KvStore.putInt(key, value);
    }

    /**
     * An unknown id returns a zero-length array. For a known id, a missing entry is read as the
     * empty default and passed to Utils.hexToBytes.
     */
    public static byte[] getBytesSetting(int settingId) {

        String key;

        switch (settingId) {
            case 19:
                key = HexDecryptUtils.decrypt(new byte[]{}, 81);
                break;
            case 24:
                key = HexDecryptUtils.decrypt(new byte[]{}, 29);
                break;
            case 25:
                key = HexDecryptUtils.decrypt(new byte[]{}, 253);
                break;
            case 20:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 39);
                break;
            case 21:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 248);
                break;
            case 22:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 77);
                break;
            default:
                return "".getBytes();
        }

        return Utils.hexToBytes(KvStore.getString(key, ""));
    }

    public static void setBytesSetting(int settingId, byte[] value) {

        String key;

        switch (settingId) {
            case 19:
                key = HexDecryptUtils.decrypt(new byte[]{}, 187);
                break;
            case 24:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 43);
                break;
            case 25:
                key = HexDecryptUtils.decrypt(new byte[]{}, 180);
                break;
            case 20:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 69);
                break;
            case 21:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 23);
                break;
            case 22:
                key = HexDecryptUtils.decrypt(new byte[]{}, 108);
                break;
            default:
                return;
        }

        // Stores hex text because getBytesSetting decodes the stored string with Utils.hexToBytes.
        KvStore.putString(key, Utils.bytesToHex(value));
    }

    /**
     * Returns 0 for an unknown id, for a missing entry, and for any exception raised while
     * building the key or reading; the exception's stack trace is printed first.
     */
    public static int getIntSetting(int settingId) {

        String key;

        try {
            switch (settingId) {
                case 12:
                    key = Base64DecryptUtils.decrypt(new byte[]{}, 25);
                    break;
                case 23:
                    key = HexDecryptUtils.decrypt(new byte[]{}, 93);
                    break;
                default:
                    return 0;
            }
            return KvStore.getInt(key, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
