/*
 * Extends the ad view host with access to the parent view group that holds its ads.
 */
package ad.manager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public interface AdContainerHost extends AdViewHost {
    @Override
    void addADView(View adView, String style);

    @Override
    Activity getActivity();

    ViewGroup getParent();
}
