/*
 * A FrameLayout whose own background colour can be tinted, holding a listener and an AdTemplate
 * that getAdHolder returns.
 */
package ad.feed.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Backup ad type
 */
@Deprecated
public class BackupAdView extends FrameLayout {
  private Listener   listener;
  private AdTemplate adHolder;
  private View       background;

  public BackupAdView(Context context) {
    super(context, null);
    // background points at the view itself, so setBackgroundTint colours this whole view.
    background = this;
  }

  /**
   * htmlColor is a packed ARGB int, as setBackgroundColor expects; for example, 0xFFFF0000 gives
   * opaque red.
   */
  public void setBackgroundTint(int htmlColor) {
    background.setBackgroundColor(htmlColor);


  }

  @Deprecated
  public void setListener(Listener listener) {
    this.listener = listener;
  }


  public void refresh() {
  }

  public AdTemplate getAdHolder() {
    return adHolder;
  }

  @Override public void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  public void bindAd(AdData adData, int i, int j) {
  }

  public interface Listener {
  }
}
