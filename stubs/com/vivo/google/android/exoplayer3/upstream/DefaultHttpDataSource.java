// Stands in for the ExoPlayer copy relocated into the ad SDK (com.vivo.google.android.exoplayer3.upstream.DefaultHttpDataSource):
// an HTTP source with its user agent; it opens no connection here.
package com.vivo.google.android.exoplayer3.upstream;

public final class DefaultHttpDataSource implements DataSource {

    private final String userAgent;

    public DefaultHttpDataSource(String userAgent) {
        this.userAgent = userAgent;
    }
}
