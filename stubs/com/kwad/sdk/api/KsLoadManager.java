// Stands in for com.kwad.sdk.api.KsLoadManager of the Kuaishou ad SDK (not served by any registry):
// no Kuaishou SDK is present, so every feed ad load answers with no fill (an empty list).
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

public class KsLoadManager {

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> feedAds);
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        listener.onFeedAdLoad(Collections.<KsFeedAd>emptyList());
    }
}
