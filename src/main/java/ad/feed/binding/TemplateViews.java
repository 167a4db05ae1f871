package ad.feed.binding;

import android.view.View;

/**
 * Views that make up an ad template.
 */
public interface TemplateViews extends Refreshable {
  /**
   * Extends Refreshable, so every template can also be refreshed in place.
   */
  View getCloseView();

  View getBackView();

  View getTitleView();

  View getContentView();

  View getMediaView();

}
