/*
 * Registers one LifecycleServiceImpl instance under the FileCache class key, at index 0, in a
 * static map that getComponents returns.
 */
package com.quanevik;

import app.analytics.LifecycleServiceImpl;
import app.message.bus.registry.ComponentRegistry;
import app.service.lifecycle.FileCache;

import android.util.SparseArray;

import java.util.HashMap;

public final class FileCacheRegistry implements ComponentRegistry {
    /**
     * Filled once by the static initializer; getComponents hands out this same map, not a copy.
     */
    private static final HashMap<Class, SparseArray<Object>> factories =
            new HashMap<>();

    static {
        SparseArray<Object> entries = new SparseArray<>();
        entries.put(0, new LifecycleServiceImpl());
        factories.put(FileCache.class, entries);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getComponents() {
        return factories;
    }
}
