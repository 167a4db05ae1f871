package com.vivo.mobilead.smallcard;

import com.vivo.ad.model.AdData;

/** Told when a small card ad has been loaded and rendered into its view, or has failed. */
public interface SmallCardEventHandler {
    void onSuccess(SmallCardView cardView, AdData adData);

    void onFailed();
}
