// Stands in for com.kwad.sdk.api.KsFeedAd of the Kuaishou ad SDK (not served by any registry): one loaded feed ad.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsFeedAd {

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDislikeClicked();
    }

    View getFeedView(Context context);

    void setVideoPlayConfig(KsAdVideoPlayConfig videoPlayConfig);

    void setAdInteractionListener(AdInteractionListener listener);
}
