package ad.feed.interaction;

import android.view.MotionEvent;

/**
 * Listen for user interaction
 */
public interface TouchListener {
  /**
   * Receives only the event, not the view it was delivered to.
   */
  void onTouch(MotionEvent event);
}
