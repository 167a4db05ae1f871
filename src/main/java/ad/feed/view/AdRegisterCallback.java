package ad.feed.view;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/** The provider's hook that registers a shown native ad template with its SDK. */
public interface AdRegisterCallback {
    void registerAd(AdTemplate template, List<View> clickViews, FrameLayout.LayoutParams layoutParams);
}
