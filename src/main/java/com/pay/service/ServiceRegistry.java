package com.pay.service;

import core.lifecycle.impl.LifecycleForwarder;
import app.message.bus.registry.ComponentRegistry;
import sdk.core.framework.common.component.helper.ComponentHelper;

import android.util.SparseArray;

import java.util.HashMap;

public final class ServiceRegistry implements ComponentRegistry {
    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<Class, SparseArray<Object>>();

    static {
        SparseArray<Object> mSingletons = new SparseArray<>();
        mSingletons.put(0, new LifecycleForwarder());
        services.put(ComponentHelper.class, mSingletons);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getComponents() {
        return services;
    }
}
