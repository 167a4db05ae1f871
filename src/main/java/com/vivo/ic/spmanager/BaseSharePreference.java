/*
 * Wraps one SharedPreferences file, opened by init, with typed get and put pairs. Until init runs
 * the field is null: every getter then returns its default and every setter drops the write, so
 * calls made too early do nothing instead of throwing.
 */
package com.vivo.ic.spmanager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file with typed getters and setters.
 */
public class BaseSharePreference {
    private SharedPreferences sharedPreferences;

    public void init(Context context, String name, boolean multiProcess) {
        // The multiProcess flag is not used, and the file is always opened in MODE_PRIVATE. Going
        // through the application context keeps the stored preferences from holding an Activity.
        // Calling init again replaces the file behind this object.
        this.sharedPreferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public SharedPreferences getSharedPreferences() {
        return this.sharedPreferences;
    }

    public String getString(String key, String defaultValue) {
        return this.sharedPreferences == null ? defaultValue : this.sharedPreferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        if (this.sharedPreferences != null) {
            // apply writes to disk in the background, so getters see the new value at once, but a
            // crash right after may lose it.
            this.sharedPreferences.edit().putString(key, value).apply();
        }
    }

    public long getLong(String key, long defaultValue) {
        return this.sharedPreferences == null ? defaultValue : this.sharedPreferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        if (this.sharedPreferences != null) {
            this.sharedPreferences.edit().putLong(key, value).apply();
        }
    }

    public int getInt(String key, int defaultValue) {
        return this.sharedPreferences == null ? defaultValue : this.sharedPreferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        if (this.sharedPreferences != null) {
            this.sharedPreferences.edit().putInt(key, value).apply();
        }
    }
}
