package com.vivo.ad;

import android.content.Context;

import com.vivo.mobilead.nativead.NativeAdParams;

/** A loader of one kind of ad for the media app: its context and load parameters. */
public abstract class AdLoaderBase {
    protected final Context context;
    protected final NativeAdParams adParams;

    public AdLoaderBase(Context context, NativeAdParams adParams) {
        this.context = context;
        this.adParams = adParams;
    }

    public abstract String getAdType();
}
