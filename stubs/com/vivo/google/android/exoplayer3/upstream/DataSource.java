// Stands in for the ExoPlayer copy relocated into the ad SDK (com.vivo.google.android.exoplayer3.upstream.DataSource):
// a source of media bytes, made by a factory; no bytes are read here.
package com.vivo.google.android.exoplayer3.upstream;

public interface DataSource {

    interface Factory {
        DataSource createDataSource();
    }
}
