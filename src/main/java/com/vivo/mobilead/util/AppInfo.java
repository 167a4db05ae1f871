package com.vivo.mobilead.util;

/** The deep link a download report carries in place of its marker; none is known to the SDK, so it is empty. */
public final class AppInfo {

    private AppInfo() {
    }

    public static String getDplink() {
        return "";
    }
}
