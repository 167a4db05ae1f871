// Stands in for the ExoPlayer copy relocated into the ad SDK (com.vivo.google.android.exoplayer3.upstream.DefaultBandwidthMeter):
// the bandwidth meter handed to the data source factories; it measures nothing here.
package com.vivo.google.android.exoplayer3.upstream;

public final class DefaultBandwidthMeter {
}
