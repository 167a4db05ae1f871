/*
 * A FrameLayout for a single ad item. The one-argument constructor delegates with a null AdData,
 * and the two-argument one passes only the context to FrameLayout.
 */
package ad.feed.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import ad.manager.AdInfo;
import ad.manager.AdViewHost;

/**
 * View for a single ad item.
 */
@Deprecated
public class AdItemView extends FrameLayout {
  @Deprecated public AdItemView(@NonNull Context context) {
    // Passing null is accepted because only the context reaches FrameLayout.
    this(context, null);
  }

  public AdItemView(@NonNull Context context, AdData adData) {
    super(context);
  }

  public void bind(AdInfo info, AdViewHost adInstance) {
  }

  public void refresh() {

  }

  @Deprecated public void bindLogo(AdActionType action, Bitmap logo) {
  }

  @Deprecated public void setListener(Listener adListener) {
  }

  @Deprecated public interface Listener {
  }
}
