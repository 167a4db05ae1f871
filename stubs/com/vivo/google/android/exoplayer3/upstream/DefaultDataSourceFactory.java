// Stands in for the ExoPlayer copy relocated into the ad SDK (com.vivo.google.android.exoplayer3.upstream.DefaultDataSourceFactory):
// hands out the sources of its base factory.
package com.vivo.google.android.exoplayer3.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final DataSource.Factory baseDataSourceFactory;

    public DefaultDataSourceFactory(Context context, DefaultBandwidthMeter bandwidthMeter,
                                    DataSource.Factory baseDataSourceFactory) {
        this.baseDataSourceFactory = baseDataSourceFactory;
    }

    @Override
    public DataSource createDataSource() {
        return baseDataSourceFactory.createDataSource();
    }
}
