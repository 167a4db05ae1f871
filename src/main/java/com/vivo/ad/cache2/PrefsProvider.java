/*
 * Opens one private SharedPreferences instance on the first call and returns it to every later
 * caller.
 */
package com.vivo.ad.cache2;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.mobilead.unified.base.annotation.NonNull;

public class PrefsProvider {

    private static volatile SharedPreferences instance;

    @NonNull
    public static SharedPreferences getPreferences(Context context) {
        if (instance == null) {
            synchronized (PrefsProvider.class) {
                if (instance == null) {
                    // Double-checked with a volatile field, so concurrent first calls open it
                    // once; contexts passed on later calls are ignored.
                    instance = context.getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 215), Context.MODE_PRIVATE);
                }
            }
        }
        return instance;
    }

}
