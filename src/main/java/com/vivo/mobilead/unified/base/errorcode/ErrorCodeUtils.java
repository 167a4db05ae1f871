/*
 * Maps numeric error codes into prefixed codes and looks up readable messages for them. The five
 * parse methods each prepend a fixed prefix to the code's decimal text and parse the result back
 * to an int, returning the input unchanged when that fails. The message table is a static
 * SparseArray filled lazily on the first lookup by either getErrorMessage or getErrorText.
 */
package com.vivo.mobilead.unified.base.errorcode;

import android.text.TextUtils;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class ErrorCodeUtils {

    /**
     * Shared by both lookup methods; empty until initMessages runs, and never cleared afterwards.
     */
    private static SparseArray<String> messages = new SparseArray<>();

    public static int parseSdkCode(int sdkErrCode) {
        int code = sdkErrCode;
        try {
            // If the joined text is not a valid int, for example because it exceeds
            // Integer.MAX_VALUE (2147483647), parseInt throws and the original sdkErrCode is
            // returned; the other parse methods below behave the same way.
            code = Integer.parseInt(Base64DecryptUtils.decrypt(new byte[]{}, 31) + sdkErrCode);
        } catch (Exception ignored) {

        }
        return code;
    }

    public static int parseAdCode(int adErrCode) {
        int code = adErrCode;
        try {
            code = Integer.parseInt(Base64DecryptUtils.decrypt(new byte[]{}, 13) + adErrCode);
        } catch (Exception ignored) {

        }
        return code;
    }

    public static int parseExtraCode(int extraErrCode) {
        int code = extraErrCode;
        try {
            code = Integer.parseInt(HexDecryptUtils.decrypt(new byte[]{}, 131) + extraErrCode);
        } catch (Exception ignored) {
        }
        return code;
    }

    public static int parseErrorCode(int mvErrCode) {
        int code = mvErrCode;
        try {
            code = Integer.parseInt(Base64DecryptUtils.decrypt(new byte[]{}, 90) + mvErrCode);
        } catch (Exception ignored) {

        }
        return code;
    }

    public static int parseCode(int sdkErrCode) {
        int code = sdkErrCode;
        try {
            code = Integer.parseInt(Base64DecryptUtils.decrypt(new byte[]{}, 230) + sdkErrCode);
        } catch (Exception ignored) {

        }
        return code;
    }

    public static String getErrorMessage(int codeKey, String defaultMessage) {
        // The size check doubles as the initialized flag, so once initMessages has stored entries
        // the table is not rebuilt.
        if (messages.size() == 0) {
            initMessages();
        }

        String message = messages.get(codeKey);
        // Codes absent from the table, such as 20004, and entries whose text is empty both fall
        // back to defaultMessage.
        if (TextUtils.isEmpty(message)) {
            message = defaultMessage;
        }

        return message;
    }

    public static String getErrorText(int code) {
        if (messages.size() == 0) {
            initMessages();
        }

        String message = messages.get(code);
        if (TextUtils.isEmpty(message)) {
            // Same lookup as getErrorMessage, but the fallback is a fixed string instead of one
            // supplied by the caller.
            message = Base64DecryptUtils.decrypt(new byte[]{}, 69);
        }
        return message;
    }

    private static void initMessages() {
        messages.put(2, HexDecryptUtils.decrypt(new byte[]{}, 134));
        messages.put(4, Base64DecryptUtils.decrypt(new byte[]{}, 193));
        messages.put(5, Base64DecryptUtils.decrypt(new byte[]{}, 4));
        messages.put(20001, Base64DecryptUtils.decrypt(new byte[]{}, 243));
        messages.put(20002, Base64DecryptUtils.decrypt(new byte[]{}, 106));
        messages.put(20003, Base64DecryptUtils.decrypt(new byte[]{}, 208));
        messages.put(20005, HexDecryptUtils.decrypt(new byte[]{}, 186));
        messages.put(20006, Base64DecryptUtils.decrypt(new byte[]{}, 190));
        messages.put(20007, HexDecryptUtils.decrypt(new byte[]{}, 226));
    }

}
