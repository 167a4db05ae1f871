/*
 * Checks strings against regular expressions that are compiled afresh on each call.
 */
package com.vivo.sdkplugin.mask.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.regex.Pattern;

public class StringMatchers {

    public static boolean matchesPattern(String phoneNumber){
        // Null or empty input, or input lacking the required substring, is rejected before the
        // pattern is compiled.
        if(TextUtils.isEmpty(phoneNumber) || !phoneNumber.contains(Base64DecryptUtils.decrypt(new byte[]{}, 144))){
            return false;
        }
        Pattern pattern = Pattern.compile(HexDecryptUtils.decrypt(new byte[]{}, 210));
        return pattern.matcher(phoneNumber).matches();
    }

    public static boolean matchesFormat(String phoneNumber){
        // There is no emptiness check here. The whole string must match, and a null argument makes
        // matcher throw NullPointerException.
        Pattern compile = Pattern.compile(Base64DecryptUtils.decrypt(new byte[]{}, 212));
        return compile.matcher(phoneNumber).matches();
    }

}
