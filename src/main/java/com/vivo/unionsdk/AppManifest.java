/*
 * Collects the host's declared components into four maps keyed by component name, plus the
 * application meta-data bundle, for lookup by name. Adding a second component with the same name
 * replaces the first. The getters return the maps themselves, so changes made through them show
 * here.
 */
package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.component.ActivityComponent;
import com.vivo.unionsdk.component.ComponentInfo;

import java.util.HashMap;
import java.util.Map;

/** The host's own manifest as the package parser reads it, by component name. */
public class AppManifest {
    private final Map<String, ActivityComponent> activities = new HashMap<>();
    private final Map<String, ActivityComponent> receivers = new HashMap<>();
    private final Map<String, ComponentInfo> services = new HashMap<>();
    private final Map<String, ComponentInfo> providers = new HashMap<>();
    private Bundle metaData;

    public void addActivity(ActivityComponent activity) {
        activities.put(activity.getName(), activity);
    }

    public void addReceiver(ActivityComponent receiver) {
        receivers.put(receiver.getName(), receiver);
    }

    public void addService(ComponentInfo service) {
        services.put(service.getName(), service);
    }

    /**
     * Files the component under providers.
     */
    public void addComponent(ComponentInfo provider) {
        providers.put(provider.getName(), provider);
    }

    public void setMetaData(Bundle metaData) {
        this.metaData = metaData;
    }

    public Map<String, ActivityComponent> getActivities() {
        return activities;
    }

    public Map<String, ActivityComponent> getReceivers() {
        return receivers;
    }

    public Map<String, ComponentInfo> getServices() {
        return services;
    }

    public Map<String, ComponentInfo> getProviders() {
        return providers;
    }

    public Bundle getMetaData() {
        return metaData;
    }
}
