package com.quanevik;

import app.analytics.LifecycleServiceImpl;
import app.ext.message.bus.registry.ComponentRegistry;
import app.ext.message.bus.registry.store.FileCache;

import android.util.SparseArray;

import java.util.HashMap;

public final class FileCacheRegistry implements ComponentRegistry {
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
