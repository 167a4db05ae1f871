/*
 * A process-wide singleton over the private preferences file union_device, storing the last time,
 * account name, uid and the assist view's x and y. Writes use apply, so they return before the
 * data reaches disk. The game name comes from the package manager and the channel id from
 * UnionPrefs, not from this file.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/** What the client remembers about this device's session: account, game, assist view place. */
public class DeviceStore {
    private static DeviceStore instance;
    private final SharedPreferences prefs;
    private final Context context;

    private DeviceStore(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("union_device", Context.MODE_PRIVATE);
    }

    public static synchronized DeviceStore getInstance(Context context) {
        if (instance == null) {
            // The first caller's application context is kept, falling back to the given context
            // when there is none. Later calls ignore their argument.
            instance = new DeviceStore(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void updateLastTime(long time) {
        prefs.edit().putLong("last_time", time).apply();
    }

    public void setAccountName(String name) {
        prefs.edit().putString("account_name", name).apply();
    }

    public void saveUid(String uid) {
        prefs.edit().putString("uid", uid).apply();
    }

    /** The game's label as the launcher shows it. */
    public String getGameName() {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public String getChannelId() {
        return UnionPrefs.getInstance(context).getChannelId();
    }

    public int[] getAssistViewPosition() {
        // Both coordinates read as 0 until a position has been saved.
        return new int[]{prefs.getInt("assist_x", 0), prefs.getInt("assist_y", 0)};
    }

    public void saveAssistViewPosition(int x, int y) {
        prefs.edit().putInt("assist_x", x).putInt("assist_y", y).apply();
    }
}
