/*
 * Collects the manifest rules read from the client's template into nine lists: activities that
 * must be present or absent, disabled receivers and providers, required services, meta-data
 * entries and three lists of resource names. Each add method appends to exactly one list without
 * checking for duplicates. Each getter returns the live list rather than a copy, so changes made
 * through a getter are seen by every later reader.
 */
package com.vivo.unionsdk.component;

import java.util.ArrayList;

/** What the client's manifest template requires and forbids in the host's manifest. */
public class ManifestConfig {
    private final ArrayList<ActivityComponent> requiredActivities = new ArrayList<>();
    private final ArrayList<ActivityComponent> forbiddenActivities = new ArrayList<>();
    private final ArrayList<ActivityComponent> forbiddenReceivers = new ArrayList<>();
    private final ArrayList<ComponentInfo> forbiddenProviders = new ArrayList<>();
    private final ArrayList<ComponentInfo> requiredServices = new ArrayList<>();
    private final ArrayList<MetaDataInfo> metaData = new ArrayList<>();
    /**
     * Names added by addEntry. The three resource lists differ only in which add method fills
     * them.
     */
    private final ArrayList<String> xmowResources = new ArrayList<>();
    private final ArrayList<String> xmarResources = new ArrayList<>();
    private final ArrayList<String> payResources = new ArrayList<>();

    public void addEnabledActivity(ActivityComponent activity) {
        requiredActivities.add(activity);
    }

    public void addDisabledActivity(ActivityComponent activity) {
        forbiddenActivities.add(activity);
    }

    /** A receiver the template marks disabled. */
    public void addActivity(ActivityComponent receiver) {
        forbiddenReceivers.add(receiver);
    }

    /** A provider the template marks disabled. */
    public void addComponent(ComponentInfo provider) {
        forbiddenProviders.add(provider);
    }

    public void addService(ComponentInfo service) {
        requiredServices.add(service);
    }

    /**
     * Entries keep their insertion order, duplicates included.
     */
    public void addMetaData(MetaDataInfo info) {
        metaData.add(info);
    }

    /**
     * Fills xmowResources, which getXmowResources reads back.
     */
    public void addEntry(String name) {
        xmowResources.add(name);
    }

    /**
     * Fills xmarResources, which getXmarResources reads back.
     */
    public void addTag(String name) {
        xmarResources.add(name);
    }

    /**
     * Fills payResources, which getPayResources reads back.
     */
    public void addKey(String name) {
        payResources.add(name);
    }

    public ArrayList<ActivityComponent> getRequiredActivities() {
        return requiredActivities;
    }

    public ArrayList<ActivityComponent> getForbiddenActivities() {
        return forbiddenActivities;
    }

    public ArrayList<ActivityComponent> getForbiddenReceivers() {
        return forbiddenReceivers;
    }

    public ArrayList<ComponentInfo> getForbiddenProviders() {
        return forbiddenProviders;
    }

    public ArrayList<ComponentInfo> getRequiredServices() {
        return requiredServices;
    }

    public ArrayList<MetaDataInfo> getMetaData() {
        return metaData;
    }

    public ArrayList<String> getXmowResources() {
        return xmowResources;
    }

    public ArrayList<String> getXmarResources() {
        return xmarResources;
    }

    public ArrayList<String> getPayResources() {
        return payResources;
    }
}
