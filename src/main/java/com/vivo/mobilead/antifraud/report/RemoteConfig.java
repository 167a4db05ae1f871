package com.vivo.mobilead.antifraud.report;

/** The server's settings for the id request: how often to retry and whether to send the extended parameters. */
public final class RemoteConfig {
    private final int maxRetries;
    private final boolean extendedParams;

    public RemoteConfig(int maxRetries, boolean extendedParams) {
        this.maxRetries = maxRetries;
        this.extendedParams = extendedParams;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public boolean useExtendedParams() {
        return extendedParams;
    }
}
