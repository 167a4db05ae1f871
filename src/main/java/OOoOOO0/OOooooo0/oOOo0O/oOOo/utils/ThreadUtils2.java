/*
 * Runs the runnable inline when called on the main looper's thread; otherwise it posts it through
 * HandlerUtils, so it runs later on the main thread.
 */
package OOoOOO0.OOooooo0.oOOo0O.oOOo.utils;

import android.os.Looper;

public class ThreadUtils2 {
   public static void runOnUiThread(Runnable runnable) {
      if (Looper.myLooper() == Looper.getMainLooper()) {
         runnable.run();
      } else {
         HandlerUtils.runOnMainThread(runnable);
      }

   }
}
