/*
 * Reads identifier strings from the app's metadata through DeviceUtils, trying a plain key first
 * and then a key built by withPrefix. getPrimaryId and getSecondaryId substitute a fixed default
 * when both lookups come back empty. getFallbackId returns whatever the second lookup gave, which
 * may be empty or null.
 */
package OOoOOO0.OOooooo0.oOOo0O.oOOo.utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class IdentifierUtils {

    /**
     * 读取元数据，取不到时返回默认值
     */
    public static String getPrimaryId(Context context) {
        String value = DeviceUtils.getMetaData(context, Base64DecryptUtils.decrypt(new byte[]{}, 121));
        // TextUtils.isEmpty treats null and "" alike, so both a missing key and an empty value
        // fall through to the prefixed key.
        if (TextUtils.isEmpty(value)) {
            value = DeviceUtils.getMetaData(context, withPrefix(Base64DecryptUtils.decrypt(new byte[]{}, 161)));
        }
        return TextUtils.isEmpty(value) ? HexDecryptUtils.decrypt(new byte[]{}, 222) : value;
    }

    public static String withPrefix(String suffix) {
        // Prepends StringConstants.keyPrefix to build the alternate metadata key used by each
        // getter's second lookup.
        return StringConstants.keyPrefix + suffix;
    }

    /**
     * 读取元数据，取不到时返回默认值
     */
    public static String getSecondaryId(Context context) {
        String value = DeviceUtils.getMetaData(context, HexDecryptUtils.decrypt(new byte[]{}, 228));
        if (TextUtils.isEmpty(value)) {
            value = DeviceUtils.getMetaData(context, withPrefix(HexDecryptUtils.decrypt(new byte[]{}, 26)));
        }
        return TextUtils.isEmpty(value) ? HexDecryptUtils.decrypt(new byte[]{}, 29) : value;
    }

    /**
     * 读取元数据，取不到时再读取带前缀的键
     */
    public static String getFallbackId(Context context) {
        String value = DeviceUtils.getMetaData(context, HexDecryptUtils.decrypt(new byte[]{}, 94));
        if (TextUtils.isEmpty(value)) {
            value = DeviceUtils.getMetaData(context, withPrefix(HexDecryptUtils.decrypt(new byte[]{}, 128)));
        }
        return value;
    }
}
