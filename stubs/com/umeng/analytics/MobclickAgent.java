// Stand-in for the Umeng analytics SDK's MobclickAgent (not served on Maven Central): keeps the events, pages and settings it is handed, in memory.
package com.umeng.analytics;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    public static final List<String> eventIds = new CopyOnWriteArrayList<>();
    public static final Map<String, Map<String, Object>> lastParams = new ConcurrentHashMap<>();
    public static final List<String> pages = new CopyOnWriteArrayList<>();
    public static final List<String> firstLaunchEvents = new CopyOnWriteArrayList<>();
    public static PageMode pageMode = PageMode.AUTO;
    public static String profileProvider;
    public static String profileUid;
    public static int resumed;

    private static void record(String eventId, Map<String, ?> params) {
        lastParams.put(eventId, params == null ? new HashMap<String, Object>() : new HashMap<String, Object>(params));
        eventIds.add(eventId);
    }

    public static void onEvent(Context context, String eventId) {
        record(eventId, null);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        record(eventId, params);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (params != null) map.putAll(params);
        map.put("__ct__", value);
        record(eventId, map);
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void setFirstLaunchEvent(Context context, List<String> events) {
        firstLaunchEvents.clear();
        if (events != null) firstLaunchEvents.addAll(events);
    }

    public static void onResume(Context context) {
        resumed++;
    }

    public static void onPause(Context context) {
        resumed--;
    }

    public static void onKillProcess(Context context) {
        resumed = 0;
    }

    public static void onPageStart(String page) {
        pages.add(page);
    }

    public static void onPageEnd(String page) {
        pages.remove(page);
    }

    public static void onProfileSignIn(String uid) {
        onProfileSignIn("_adhoc", uid);
    }

    public static void onProfileSignIn(String provider, String uid) {
        profileProvider = provider;
        profileUid = uid;
    }

    public static void onProfileSignOff() {
        profileProvider = null;
        profileUid = null;
    }
}
