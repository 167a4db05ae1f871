/*
 * Lazily creates one process-wide holder for a private SharedPreferences file, opened from the
 * context held by GalbeTecHelper. getInstance uses double-checked locking on the volatile
 * instance. If that context is null when the instance is first built, prefs stays null, and
 * because the single instance is reused it is never opened later.
 */
package com.vivo.mobilead.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.mobilead.manager.GalbeTecHelper;

public class SharedPrefsManager {

    private volatile static SharedPrefsManager instance;

    /**
     * Null when no context was available at construction.
     */
    private SharedPreferences prefs;

    private SharedPrefsManager() {
        if (null != GalbeTecHelper.from().getContext()) {
            prefs = GalbeTecHelper.from().getContext().getSharedPreferences(Base64DecryptUtils
                    .decrypt(new byte[]{}, 158), Context.MODE_PRIVATE);
        }

    }

    public static SharedPrefsManager getInstance() {
        if (null == instance) {
            synchronized (SharedPrefsManager.class) {
                if (null == instance) {
                    instance = new SharedPrefsManager();
                }
            }
        }

        return instance;
    }

    public void checkPrefs() {
        SharedPreferences p = prefs;
    }
}
