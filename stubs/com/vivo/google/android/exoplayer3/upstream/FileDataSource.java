// Stands in for the ExoPlayer copy relocated into the ad SDK (com.vivo.google.android.exoplayer3.upstream.FileDataSource):
// a source that reads local files; it reads nothing here.
package com.vivo.google.android.exoplayer3.upstream;

public final class FileDataSource implements DataSource {
}
