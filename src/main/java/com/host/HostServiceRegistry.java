/*
 * A static registry that ServiceLocator reads through getComponents. Four interfaces each map to a
 * one-entry SparseArray holding their implementation at index 0. The instances are built once in
 * the static initializer, when the class is first loaded, which happens in attachBaseContext.
 */
package com.host;

import app.ext.common.core.service.api.CacheManager;
import app.message.bus.registry.ComponentRegistry;
import app.permission.lib.core.service.api.DeferredStarter;
import app.sdk.analytics.AnalyticsServiceImpl;
import app.sdk.ui.stats.service.StatsServiceImpl;
import app.service.impl.CoreServiceImpl;
import game.sdk.base.common.service.api.EventTracker;
import game.sdk.base.common.service.api.StatsService;
import startup.init.InitServiceImpl;

import android.util.SparseArray;

import java.util.HashMap;

/** The @ServiceImpl services no module registry lists, keyed by the interface each implements. */
public final class HostServiceRegistry implements ComponentRegistry {
    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        put(DeferredStarter.class, new InitServiceImpl());
        put(EventTracker.class, new AnalyticsServiceImpl());
        put(StatsService.class, new StatsServiceImpl());
        put(CacheManager.class, new CoreServiceImpl());
    }

    private static void put(Class type, Object service) {
        SparseArray<Object> entries = new SparseArray<>();
        // Each service sits under key 0; calling put again for the same interface replaces its
        // array instead of adding a second entry.
        entries.put(0, service);
        services.put(type, entries);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getComponents() {
        // The live map itself is returned, so every caller shares the same instances.
        return services;
    }
}
