/*
 * Callbacks for clicks and touches on a view, its showing or hiding, and dismissal.
 */
package ad.feed.interaction;

import android.view.MotionEvent;
import android.view.View;

/**
 * Ad interaction callbacks
 */
public interface InteractionCallbacks {

  void onViewClicked(View v);
  void dismiss();

  void onViewTouched(View v, MotionEvent event);

  void onViewShown(View view);
  void onViewHidden(View view);

}
