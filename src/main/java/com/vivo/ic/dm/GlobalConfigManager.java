package com.vivo.ic.dm;

/** Download settings shared by the whole app: how many downloads may run at once. */
public final class GlobalConfigManager {
    private static final GlobalConfigManager INSTANCE = new GlobalConfigManager();

    private volatile int concurrentDownloadsAllowed = 1;

    private GlobalConfigManager() {
    }

    public static GlobalConfigManager getInstance() {
        return INSTANCE;
    }

    public void setConcurrentDownloadsAllowed(int count) {
        this.concurrentDownloadsAllowed = count;
    }
}
