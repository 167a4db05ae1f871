/*
 * Masks a phone-number-like string by keeping some leading characters and the last character and
 * inserting decrypted mask text between them. It picks one of three layouts depending on which
 * StringMatchers check the input passes.
 */
package com.vivo.sdkplugin.mask;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.mask.util.StringMatchers;

public class NumberMasker {

    /**
     * 按输入的格式截取部分字符后重新拼接
     */
    public static String maskNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return "";
        }

        // For an input matching the pattern, only the part before the split separator is masked
        // and the part after it is appended. A first part of 8 characters keeps min(8 − 3, 4) = 4
        // leading characters plus its last one.
        if (StringMatchers.matchesPattern(phoneNumber)) {
            String[] el = phoneNumber.split(HexDecryptUtils.decrypt(new byte[]{68}, 4));
            if (el[0].length() > 3) {
                int len = el[0].length() - 3;
                if (len > 4) {
                    len = 4;

                }
                phoneNumber = el[0].substring(0, len) + Base64DecryptUtils.decrypt(new byte[]{}, 144) +
                        el[0].substring(el[0].length() - 1) + Base64DecryptUtils.decrypt(new byte[]{}, 9) + el[1];
            }
        } else if (StringMatchers.matchesFormat(phoneNumber)) {
            phoneNumber = phoneNumber.substring(0, 3) + Base64DecryptUtils.decrypt(new byte[]{}, 212) +
                    phoneNumber.substring(7);
        } else {
            // The kept prefix is length − 3, capped at 4. Length 10 keeps 4 characters plus the
            // last one, length 3 keeps 1 plus the last one, length 2 keeps only the first, and
            // length 1 is returned unchanged.
            int len = phoneNumber.length();
            int star = len - 3;
            if (star > 0) {
                if (star > 4) {
                    star = 4;
                }
                phoneNumber = phoneNumber.substring(0, star) + Base64DecryptUtils.decrypt(new byte[]{}, 48) +
                        phoneNumber.substring(phoneNumber.length() - 1);
            } else if (star == 0) {
                phoneNumber = phoneNumber.substring(0, 1) + Base64DecryptUtils.decrypt(new byte[]{}, 15) +
                        phoneNumber.substring(phoneNumber.length() - 1);
            } else if (len == 2) {
                phoneNumber = phoneNumber.substring(0, 1) + Base64DecryptUtils.decrypt(new byte[]{}, 175);
            }
        }
        return phoneNumber;
    }
}
