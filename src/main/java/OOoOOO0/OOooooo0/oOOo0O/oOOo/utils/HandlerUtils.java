/*
 * Keeps one shared main-thread Handler and posts runnables to it, either at once or after a delay
 * in milliseconds. The holder class is initialized only when first used, and the JVM makes that
 * initialization thread-safe, so the Handler is created once and on demand.
 */
package OOoOOO0.OOooooo0.oOOo0O.oOOo.utils;

import android.os.Handler;

import sdk.core.platform.base.HandlerProvider;

public class HandlerUtils {
   public static Handler getMainHandler() {
      return HandlerUtils.MainHandlerHolder.getHandler();
   }

   public static void runOnMainThread(Runnable runnable) {
      getMainHandler().post(runnable);
   }

   public static void runOnMainThreadDelayed(Runnable runnable, long delayMillis) {
      getMainHandler().postDelayed(runnable, delayMillis);
   }

   public static class MainHandlerHolder {
      public static final Handler handler = HandlerProvider.createMainHandler();

      public static Handler getHandler() {
         return handler;
      }
   }
}
