package com.vivo.unionsdk.request;

import java.io.InputStream;

/** A load callback that takes the raw response body. */
public abstract class DownloadListener2 implements LoadCallback {
    public abstract void onDataLoaded(InputStream is);

    @Override
    public void onDataLoadSucceeded(ParsedData data) {
    }
}
