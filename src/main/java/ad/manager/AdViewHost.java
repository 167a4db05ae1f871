/*
 * Contract for something that can accept an ad view with a style and supply its activity.
 */
package ad.manager;

import android.app.Activity;
import android.view.View;

public interface AdViewHost {
    void addADView(View adView, String style);

    Activity getActivity();
}
