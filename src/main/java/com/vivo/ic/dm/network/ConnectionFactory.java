package com.vivo.ic.dm.network;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

/** Opens the download library's connections, through a proxy when one is given. */
public final class ConnectionFactory {
    private static final ConnectionFactory INSTANCE = new ConnectionFactory();

    private ConnectionFactory() {
    }

    public static ConnectionFactory getInstance() {
        return INSTANCE;
    }

    /** checkRange is the caller's network range (1 Wi-Fi only, 2 any network); every range opens the same way. */
    public URLConnection openConnection(URL url, Proxy proxy, int checkRange) throws IOException {
        return proxy == null ? url.openConnection() : url.openConnection(proxy);
    }
}
