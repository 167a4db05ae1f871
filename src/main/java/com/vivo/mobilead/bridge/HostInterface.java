package com.vivo.mobilead.bridge;

/** What the host app offers the ad code: asking for a plug-in update check. */
public interface HostInterface {
    void touchUpdatePlugin();
}
