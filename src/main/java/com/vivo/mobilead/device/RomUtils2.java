/*
 * Identifies the device vendor from android.os.Build fields and from system properties. Each check
 * compares Build.MANUFACTURER or Build.BRAND against fixed strings from the decrypt utilities,
 * ignoring case, and returns true on the first match. Some checks also test Build.DISPLAY, or
 * whether a property value is non-empty. Property reads go through callStaticStringMethod, which
 * looks them up by reflection and yields an empty string on any failure, so a failed lookup counts
 * as no match.
 */
package com.vivo.mobilead.device;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Method;

public final class RomUtils2 {

    /**
     * Build.DISPLAY is upper-cased before the substring test, so the check matches only if the
     * token appears in the upper-cased display string.
     */
    public static boolean isDisplayOrVendorMatch() {
        String expectedManufacturer = HexDecryptUtils.decrypt(new byte[]{}, 101);
        return Build.MANUFACTURER.equalsIgnoreCase(expectedManufacturer)
                || Build.BRAND.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 251)) || Build.DISPLAY.toUpperCase().contains(Base64DecryptUtils.decrypt(new byte[]{}, 133));
    }


    public static boolean isVendorMatchA() {
        return Build.MANUFACTURER.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 53))
                || Build.BRAND.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 235));
    }

    public static boolean isVendorMatchB() {
        return Build.MANUFACTURER.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 208))
                || Build.BRAND.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 138));
    }

    public static boolean isVendorMatchI() {
        return Build.MANUFACTURER.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 134))
                || Build.BRAND.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 5));
    }

    public static boolean isVendorMatchJ() {
        return Build.MANUFACTURER.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 198))
                || Build.BRAND.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 200));
    }

    /**
     * Besides the three name comparisons, this returns true when the property named by the
     * decrypted key has a non-empty value. An unset property reads as empty and does not count.
     */
    public static boolean isVendorOrPropertyK() {
        return Build.MANUFACTURER.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 54))
                || Build.BRAND.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 65))
                || Build.BRAND.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 73))
                || !TextUtils.isEmpty(callStaticStringMethod(HexDecryptUtils.decrypt(new byte[]{}, 163), ""));
    }

    public static boolean isVendorMatchL() {
        return Build.MANUFACTURER.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 195))
                || Build.BRAND.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 16));
    }

    /**
     * True only when the value read through callStaticStringMethod is non-empty. An unset property
     * and a failed reflective call both give false.
     */
    public static boolean hasSystemPropertyA() {
        String key = HexDecryptUtils.decrypt(new byte[]{}, 165);
        return !TextUtils.isEmpty(callStaticStringMethod(key, ""));
    }

    public static boolean isVendorMatchH() {
        return Build.MANUFACTURER.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 217))
                || Build.BRAND.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 164));
    }

    /**
     * Loads a class by name and calls its two-String method with key and defValue through
     * reflection; for a static method, invoke ignores the receiver, so passing cls works. When the
     * call succeeds, the caller gets defValue for an unset property. Any Throwable, such as a
     * missing class or method, is logged through DebugLog and leaves result null.
     */
    public static String callStaticStringMethod(String key, String defValue) {
        String result = null;
        try {
            Class<?> cls = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 223));
            String methodGet = Base64DecryptUtils.decrypt(new byte[]{}, 163);
            Method method = cls.getMethod(methodGet, String.class, String.class);
            result = (String) method.invoke(cls, key, defValue);
        } catch (Throwable e) {
            DebugLog.log(HexDecryptUtils.decrypt(new byte[]{}, 220) + e);
        }
        // A null result, whether from a failed call or from the method itself, becomes an empty
        // string, so callers never receive null.
        if (result == null) {
            result = "";
        }
        return result;
    }

    /**
     * Unlike the two-way checks, this also accepts either of two brand strings besides the
     * manufacturer.
     */
    public static boolean isBrandMatchD() {
        return Build.MANUFACTURER.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 239))
                || Build.BRAND.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 240))
                || Build.BRAND.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 242));
    }

    public static boolean isBrandMatchE() {
        return Build.MANUFACTURER.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 90))
                || Build.BRAND.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 195))
                || Build.BRAND.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 255));
    }

    public static boolean hasSystemPropertyB() {
        String key = Base64DecryptUtils.decrypt(new byte[]{}, 175);
        return !TextUtils.isEmpty(callStaticStringMethod(key, ""));
    }

    /**
     * Returns false for a null or empty manufacturer before lower-casing, so toLowerCase is never
     * called on null. Otherwise it matches if the lower-cased name contains one token or starts
     * with another.
     */
    public static boolean isManufacturerPrefix() {
        final String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        } else {
            return manufacturer.toLowerCase().contains(Base64DecryptUtils.decrypt(new byte[]{}, 87))
                    || manufacturer.toLowerCase().startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 72));
        }
    }

    public static boolean isVendorMatchN() {
        return Build.MANUFACTURER.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 166))
                || Build.BRAND.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 49))
                || Build.BRAND.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 213));
    }


}
