package ad.feed.view;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** The provider's hook that registers a shown native ad container with its SDK. */
public interface AdRegistrar {
    void registerView(ViewGroup container, List<View> clickViews, ViewGroup.LayoutParams layoutParams);
}
