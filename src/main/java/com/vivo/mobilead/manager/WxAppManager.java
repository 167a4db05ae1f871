/*
 * Checks whether the messenger package is installed so an ad's mini program can be opened.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/** Whether the messenger app that opens an ad's mini program is installed. */
public class WxAppManager {
    private static final String WX_PACKAGE = "com.tencent.mm";
    private final Context context;

    private WxAppManager(Context context) {
        this.context = context;
    }

    /**
     * Builds a new instance on each call, and nothing is cached.
     */
    public static WxAppManager get(Context context) {
        return new WxAppManager(context);
    }

    /**
     * A null context or empty wxAppId returns false. Otherwise only the package's presence
     * decides, and the id's value plays no further part.
     */
    public boolean isAvailable(String wxAppId) {
        if (context == null || TextUtils.isEmpty(wxAppId)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
