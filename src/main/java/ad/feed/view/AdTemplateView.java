/*
 * A FrameLayout for rendering generic ads. The one-argument constructor delegates with a null
 * AdData, and the two-argument one passes only the context to FrameLayout. setListener stores the
 * listener in a private field.
 */
package ad.feed.view;

import android.content.Context;
import android.widget.FrameLayout;

import ad.manager.AdInfo;
import ad.manager.AdViewHost;

/**
 * Custom View to render generic ads.
 * @see AdContainerView
 */
@Deprecated
public class AdTemplateView extends FrameLayout {

  private Listener listener;

  @Deprecated public AdTemplateView(Context context) {
    this(context, null);
  }

  public AdTemplateView(Context context, final AdData images) {
    super(context);
  }

  public void bind(AdInfo info, AdViewHost adInstance) {
  }

  public void refresh() {

  }

  @Deprecated public void bindData(final AdData adData, final boolean loadLogo, final boolean loadIcon) {

  }

  @Deprecated public void setListener(Listener adListener) {
    this.listener = adListener;
  }

  public interface Listener {
  }
}
