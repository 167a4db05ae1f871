/*
 * Registers one LifecycleDispatcher instance under the ConfigLoader class key, at index 0, in a
 * static map that getComponents returns.
 */
package com.welnofen.action;

import app.ext.lifecycle.LifecycleDispatcher;
import app.message.bus.registry.ComponentRegistry;
import app.ext.common.core.service.api.ConfigLoader;

import android.util.SparseArray;

import java.util.HashMap;

public final class ActionRegistry implements ComponentRegistry {
    /**
     * Filled once by the static initializer and returned as is.
     */
    private static final HashMap<Class, SparseArray<Object>> factories = new HashMap<>();

    static {
        SparseArray<Object> entries = new SparseArray<>();
        entries.put(0, new LifecycleDispatcher());
        factories.put(ConfigLoader.class, entries);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getComponents() {
        return factories;
    }
}
