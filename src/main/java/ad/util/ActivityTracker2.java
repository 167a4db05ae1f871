/*
 * Holds process-wide foreground state and a list of PendingTask objects, driven by the lifecycle
 * listener. flushPendingTasks marks the state RESUMED and drops each task whose isReady returns
 * true. runPendingTasks marks it PAUSED and drops each task whose isExpired returns true. List
 * changes go through MainThreadHandler, and busy switches addTask and removeTask to a plain post
 * while a task callback runs.
 */
package ad.util;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.ProcessUtils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityTracker2 {

   public static class ActivityState {
      public static int UNKNOWN = -1;
      public static int PAUSED = 0;
      public static int RESUMED = 1;
   }

   public static class ActivationCallback {
      /**
       * The holder class creates the single instance on the first getInstance call.
       */
      public static final ActivityTracker2 INSTANCE = new ActivityTracker2();
   }
   public static ActivityTracker2 getInstance() {
      return ActivationCallback.INSTANCE;
   }


   public interface PendingTask {
      boolean isReady();

      boolean isExpired();
   }

   /**
    * This class changes it only inside Runnables handed to MainThreadHandler.
    */
   public final List<PendingTask> pendingTasks = new ArrayList<>();
   public volatile Activity currentActivity;
   /**
    * Stores the hashCode of the activity last recorded, with 0 meaning none.
    */
   public int activityCount;
   public volatile int activityHash = -1;
   public volatile int state;
   // True while the pending tasks are being iterated, so list changes are posted instead of applied at once
   public volatile boolean busy;
   /**
    * Must be set before isResumed runs while state is UNKNOWN, because it is passed to
    * ProcessUtils.isMainProcess.
    */
   public Context context;

   public ActivityTracker2() {
      this.state = ActivityState.UNKNOWN;
   }

   public void addTask(PendingTask task) {
      if (task == null) {
         return;
      }

      Runnable action = new Runnable() {
         @Override
         public void run() {
            // Adding a task already present (by equals) does nothing.
            if (!pendingTasks.contains(task)) {
               pendingTasks.add(task);
            }
         }
      };
      if (this.busy) {
         MainThreadHandler.post(action);
      } else {
         MainThreadHandler.runOrPostAtFront(action);
      }
   }

   public void removeTask(PendingTask task) {
      if (task == null) {
         return;
      }

      Runnable action = new Runnable() {
         @Override
         public void run() {
            pendingTasks.remove(task);
         }
      };
      if (this.busy) {
         MainThreadHandler.post(action);
      } else {
         MainThreadHandler.runOrPostAtFront(action);
      }
   }

   public final void flushPendingTasks() {
      // Set on the caller's thread before the sweep runs, so isResumed reports RESUMED at once.
      this.state = ActivityState.RESUMED;
      MainThreadHandler.runOrPostAtFront(new Runnable() {
         @Override
         public void run() {
            Iterator<PendingTask> iterator = pendingTasks.iterator();
            while (iterator.hasNext()) {
               PendingTask task = iterator.next();
               busy = true;
               // Tasks that are not ready stay and are asked again on the next flush.
               if (task.isReady()) {
                  iterator.remove();
               }
               busy = false;
            }
         }
      });
   }

   public final void runPendingTasks() {
      this.state = ActivityState.PAUSED;
      MainThreadHandler.runOrPostAtFront(new Runnable() {
         @Override
         public void run() {
            Iterator<PendingTask> iterator = pendingTasks.iterator();
            while (iterator.hasNext()) {
               PendingTask task = iterator.next();
               busy = true;
               // Tasks neither expired here nor ready on a flush remain in the list.
               if (task.isExpired()) {
                  iterator.remove();
               }
               busy = false;
            }
         }
      });
   }

   public final void logActivity(String action, Activity activity) {
   }

   public boolean isResumed() {
      // Before any lifecycle event, the main process counts as resumed and others as paused; the
      // guess is stored until the listener overwrites it.
      if (this.state == ActivityState.UNKNOWN) {
         this.state = ProcessUtils.isMainProcess(this.context) ? ActivityState.RESUMED : ActivityState.PAUSED;
      }

      return this.state == ActivityState.RESUMED;
   }
}
