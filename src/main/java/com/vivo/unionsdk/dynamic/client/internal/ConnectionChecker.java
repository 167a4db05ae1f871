package com.vivo.unionsdk.dynamic.client.internal;

/** Whether the client in use was loaded from a downloaded plug-in. */
public class ConnectionChecker {
    private static final ConnectionChecker INSTANCE = new ConnectionChecker();
    private volatile boolean active;

    public static ConnectionChecker getInstance() {
        return INSTANCE;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isAvailable() {
        return active;
    }
}
