/* Stands in for the VirtualView template engine (relocated under com.vivo.advv) that the ad views use: only the members they call. */
package com.vivo.advv;

public class TextUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
