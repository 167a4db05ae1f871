/*
 * Routes the EventTracker service calls to the AnalyticsManager singleton. Each method passes its
 * arguments through unchanged to the matching manager method, and the class keeps no state. The
 * numbered method names come from the EventTracker interface, so callers of the service reach the
 * manager without depending on it.
 */
package app.sdk.analytics;

import game.sdk.base.common.service.api.EventTracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.talmetec.core.manager.AnalyticsManager;
import com.razerdp.annotations.modules.ServiceImpl;

import java.util.HashMap;

@ServiceImpl
public class AnalyticsServiceImpl implements EventTracker {

  @Override
  public void applicationAttachBaseContext2(Application mApplication, Context newBase) {
    AnalyticsManager.getInstance().applicationAttachBaseContext(mApplication, newBase);
  }

  @Override
  public void applicationOnCreate2(Application mApplication) {
    AnalyticsManager.getInstance().applicationOnCreate(mApplication);
  }

  @Override
  public void init4(Context context) {
    AnalyticsManager.getInstance().init(context);
  }

  /**
   * This calls getInstance only for its side effect of creating the manager singleton, and the
   * returned object is discarded.
   */
  @Override
  public void ensureInstance() {
    AnalyticsManager.getInstance();
  }

  @Override
  public void onCreate(Activity activity) {
    AnalyticsManager.getInstance().activityOnCreate(activity);
  }

  @Override
  public void onResume(Activity activity) {
    AnalyticsManager.getInstance().activityOnResume(activity);
  }

  @Override
  public void onPause(Activity activity) {
    AnalyticsManager.getInstance().activityOnPause(activity);
  }

  /**
   * The key and attribute map go to the manager's crash upload as given, and this method does no
   * filtering or copying.
   */
  @Override
  public void crashUpload2(String kUploadKeyCrashed, HashMap<String, Object> attributes) {
    AnalyticsManager.getInstance().crashUpload(kUploadKeyCrashed, attributes);
  }

  @Override
  public void event2(Context context, String eventId, HashMap<String, String> attributes) {
    AnalyticsManager.getInstance().event(context, eventId, attributes);
  }
}
