/*
 * Caches whether a class, named by a string decoded at run time, can be loaded. Double-checked
 * locking on the volatile field keeps concurrent first callers from repeating a lookup that has
 * already finished.
 */
package com.galbetec;

import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * 通过类是否存在判断插件是否可用
 */
public class PluginAvailability {
    public static volatile Boolean available;

    public static boolean isAvailable() {
        if (available == null) {
            synchronized (PluginAvailability.class) {
                if (available == null) {
                    try {
                        // Only ClassNotFoundException is caught. Any other error propagates and
                        // leaves available null, so the next call runs the lookup again.
                        Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 196));
                        available = true;
                    } catch (ClassNotFoundException e) {
                        available = false;
                    }
                }
            }
        }
        return available;
    }
}
