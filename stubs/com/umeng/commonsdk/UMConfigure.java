// Stand-in for the Umeng common SDK's UMConfigure (not served on Maven Central): keeps the settings it is handed, in memory.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static String appKey;
    public static String channel;
    public static String pushSecret;
    public static int deviceType;
    public static boolean initialized;
    public static boolean preInitialized;
    public static boolean logEnabled;
    public static boolean processEvent;
    public static boolean imeiCollection = true;

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
        preInitialized = true;
    }

    public static void init(Context context, String key, String channelName, int type, String secret) {
        appKey = key;
        channel = channelName;
        deviceType = type;
        pushSecret = secret;
        initialized = true;
    }

    public static void enableImeiCollection(boolean enable) {
        imeiCollection = enable;
    }

    public static void setLogEnabled(boolean enable) {
        logEnabled = enable;
    }

    public static void setProcessEvent(boolean enable) {
        processEvent = enable;
    }
}
