/*
 * Forwards activity lifecycle callbacks to the ActivityTracker2 in the tracker field, keeping in
 * it the hash of the activity last brought forward and the activity currently resumed. Start and
 * resume store the activity's hashCode in activityCount and call flushPendingTasks when the stored
 * value was 0. Stop clears it back to 0 and calls runPendingTasks only when the stopping
 * activity's hash matches the stored one. The state-saving callback does nothing.
 */
package ad.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

   /**
    * Must be assigned before registration, since each callback uses it without a null check.
    */
   public ActivityTracker2 tracker;

   @Override
   public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

      this.tracker.logActivity(HexDecryptUtils.decrypt(new byte[]{}, 124), activity);
   }

   @Override
   public void onActivityStarted(Activity activity) {

      this.tracker.logActivity(Base64DecryptUtils.decrypt(new byte[]{}, 35), activity);
      int curCount = tracker.activityCount;
      // activityCount holds a hash, not a count; a null activity keeps the old value. Example:
      // stored 0, activity hash 12345, so 12345 is stored and pending tasks are flushed.
      tracker.activityCount = (activity != null) ? activity.hashCode() : curCount;
      if (curCount == 0) {
         tracker.flushPendingTasks();
      }
   }

   @Override
   public void onActivityResumed(Activity activity) {

      tracker.logActivity(Base64DecryptUtils.decrypt(new byte[]{}, 216), activity);
      tracker.currentActivity = activity;
      int prevCount = tracker.activityCount;
      if (activity != null) {
         tracker.activityCount = activity.hashCode();
      }
      if (prevCount == 0) {
         tracker.flushPendingTasks();
      }

      // activityHash starts at -1, so this runs once: the first resumed activity with an intent
      // sets 1 if that intent has source bounds, else 0.
      if (tracker.activityHash < 0 && tracker.currentActivity != null && tracker.currentActivity.getIntent() != null) {
         tracker.activityHash = (tracker.currentActivity.getIntent().getSourceBounds() != null) ? 1 : 0;
      }
   }

   @Override
   public void onActivityPaused(Activity activity) {

      tracker.logActivity(HexDecryptUtils.decrypt(new byte[]{}, 25), activity);
      // Only fills an empty slot, so a later stop of this same activity can match and reset it.
      if (tracker.activityCount == 0 && activity != null) {
         tracker.activityCount = activity.hashCode();
      }
   }

   @Override
   public void onActivityStopped(Activity activity) {

      tracker.logActivity(Base64DecryptUtils.decrypt(new byte[]{}, 45), activity);
      if (tracker.currentActivity == activity) {
         tracker.currentActivity = null;
      }

      // Only the activity whose hash was stored resets it: A starts (a), B starts (b), A stops (a
      // ≠ b, nothing), B stops (match, reset and run).
      if (activity != null && activity.hashCode() == tracker.activityCount) {
         tracker.activityCount = 0;
         tracker.runPendingTasks();
      }
   }

   @Override
   public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
   }

   @Override
   public void onActivityDestroyed(Activity activity) {

      tracker.logActivity(Base64DecryptUtils.decrypt(new byte[]{}, 107), activity);
   }
}
