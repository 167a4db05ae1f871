package com.vivo.unionsdk;

import android.content.Context;
import android.net.Uri;

/**
 * Texts and addresses the client uses. The server addresses and the cookie host are not in the
 * sources (they were hidden strings), so they are empty here and those requests take their error path.
 */
public class StringResolver {
    public static String reportUrl = "";
    public static String MISS_ORDER_QUERY_URL = "";
    public static String MISS_ORDER_REPORT_URL = "";
    public static String cookieData = "";
    public static String ACCOUNT_KEY = "";

    /** The host's string resource of that name, or the name itself. */
    public static String getString(String name) {
        Context context = SdkContext.getContext();
        if (context == null || name == null || name.isEmpty()) {
            return name;
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }

    public static String resolve(String name) {
        return getString(name);
    }

    public static String encode(String value) {
        return value == null ? "" : Uri.encode(value);
    }
}
