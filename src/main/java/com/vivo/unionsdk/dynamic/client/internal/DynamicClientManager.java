/*
 * Holds a volatile label for the client in use, "builtin" by default, so a value set on one thread
 * is visible to readers on others.
 */
package com.vivo.unionsdk.dynamic.client.internal;

/** Describes the client in use for reports. */
public class DynamicClientManager {
    private static final DynamicClientManager INSTANCE = new DynamicClientManager();
    private volatile String description = "builtin";

    public static DynamicClientManager getInstance() {
        return INSTANCE;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
