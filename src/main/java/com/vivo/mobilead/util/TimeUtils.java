package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdExtras;
import com.vivo.mobilead.bridge.HostInterface;
import com.vivo.mobilead.unified.base.AdSource;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/** Small helpers of the ad request code: time, swipe direction, hit tests, names and request info. */
public final class TimeUtils {
    public static final int DIRECTION_UP = 1;
    public static final int DIRECTION_DOWN = 2;
    public static final int DIRECTION_LEFT = 3;
    public static final int DIRECTION_RIGHT = 4;

    private TimeUtils() {
    }

    public static long getElapsedTime() {
        return SystemClock.elapsedRealtime();
    }

    /** Milliseconds since a wall-clock time taken with System.currentTimeMillis(). */
    public static long elapsedSince(long startMillis) {
        return System.currentTimeMillis() - startMillis;
    }

    public static String format(int value) {
        return String.valueOf(value);
    }

    public static String getAdTypeName(int adType) {
        return String.valueOf(adType);
    }

    /** The ad source a request names when its config gives none: the SDK's own server. */
    public static int getDefaultAdSource() {
        return 1;
    }

    /** The direction of a move from (x1, y1) to (x2, y2), along its longer axis. */
    public static int getDirection(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        if (Math.abs(dx) > Math.abs(dy)) {
            return dx > 0 ? DIRECTION_RIGHT : DIRECTION_LEFT;
        }
        return dy > 0 ? DIRECTION_DOWN : DIRECTION_UP;
    }

    public static int getSlideDirection(float x1, float y1, float x2, float y2) {
        return getDirection(x1, y1, x2, y2);
    }

    public static boolean isInCircle(float x, float y, float centerX, float centerY, float radius) {
        float dx = x - centerX;
        float dy = y - centerY;
        return dx * dx + dy * dy <= radius * radius;
    }

    public static int getVersionCode(Context context, String packageName) {
        if (context == null || packageName == null || packageName.length() == 0) {
            return 0;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Registration of the Activity tracker is idempotent, so every load makes sure of it. */
    public static boolean shouldRegisterLifecycle() {
        return true;
    }

    /** No host registers a HostInterface in this build (the plug-in facade would). */
    public static HostInterface getHostInterface() {
        return null;
    }

    /** Which partner ad SDKs this app carries, as the request's SDK info. */
    public static String getSdkInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("first", SdkAvailability.isFirstPartnerAvailable());
            json.put("second", SdkAvailability.isSecondPartnerAvailable());
            json.put("third", SdkAvailability.isThirdPartnerAvailable());
        } catch (JSONException e) {
            VADLog.print(e);
        }
        return json.toString();
    }

    public static String buildRequestInfo(int adType, Map<String, String> params, AdExtras first, AdExtras second, AdExtras third) {
        JSONObject json = new JSONObject();
        try {
            json.put("adType", adType);
            json.put("params", params == null ? new JSONObject() : new JSONObject(params));
            json.put("partners", (first != null ? 1 : 0) + (second != null ? 1 : 0) + (third != null ? 1 : 0));
        } catch (JSONException e) {
            VADLog.print(e);
        }
        return json.toString();
    }

    /** The sources that did not win are let go. */
    public static void releaseSources(HashMap<Integer, AdSource> sources) {
        if (sources != null) {
            sources.clear();
        }
    }

    /** The loader's extra parameters go with the source that is shown. */
    public static void attachExtras(AdSource source, Map<String, String> extraParams) {
        if (source != null && extraParams != null) {
            source.setExtraParams(extraParams);
        }
    }

    /** Marks when an ad's views were bound. */
    public static void mark(AdData adData) {
        if (adData != null) {
            adData.setLastUpdateTime(System.currentTimeMillis());
        }
    }

    /** Whether a text holds wide (non-Latin-1) characters, which take twice the room. */
    public static boolean isWideText(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 0xFF) {
                return true;
            }
        }
        return false;
    }
}
