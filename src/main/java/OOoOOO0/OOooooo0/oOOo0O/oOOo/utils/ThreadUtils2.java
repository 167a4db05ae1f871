package OOoOOO0.OOooooo0.oOOo0O.oOOo.utils;

import android.os.Looper;

public class ThreadUtils2 {
   public static void runOnUiThread(Runnable runnable) {
      boolean onMainThread;
      if (Looper.myLooper() == Looper.getMainLooper()) {
         onMainThread = true;
      } else {
         onMainThread = false;
      }

      if (onMainThread) {
         runnable.run();
      } else {
         HandlerUtils.runOnMainThread(runnable);
      }

   }
}
