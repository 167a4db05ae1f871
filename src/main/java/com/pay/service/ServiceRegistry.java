/*
 * Provides a registry whose static map, filled once when the class loads, binds
 * AppLifecycleListener to a SparseArray holding one LifecycleServiceImpl at index 0. getComponents
 * returns that same shared map instance on every call.
 */
package com.pay.service;

import ads.quota.LifecycleServiceImpl;
import app.message.bus.registry.ComponentRegistry;
import app.message.bus.registry.lifecycle.api.AppLifecycleListener;

import android.util.SparseArray;

import java.util.HashMap;

public final class ServiceRegistry implements ComponentRegistry {
    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<Class, SparseArray<Object>>();

    static {
        SparseArray<Object> mSingletons = new SparseArray<>();
        mSingletons.put(0, new LifecycleServiceImpl());
        services.put(AppLifecycleListener.class, mSingletons);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getComponents() {
        return services;
    }
}
