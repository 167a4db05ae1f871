/*
 * Logging entry points whose bodies are empty, so calls discard their arguments, except that
 * logInfo forwards to logError and getLogTag returns an empty string.
 */
package ad.util;

import ad.net.request.StoreHelper;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class Logger {

   static {
      new ReentrantReadWriteLock();
   }

   public static void logInfo(String tag, String message) {
      // Passes a null throwable so that info and error messages share one path.
      logError(tag, message, (Throwable)null);
   }

   public static void logVerbose(String tag, Object... args) {
   }

   public static void logDebug(String format) {
   }

   public static void logWarning(String format, String tag) {
   }

   public static void logFormatted(String format, String tag, Object... args) {
   }

   public static void logThrowable(String tag, Throwable throwable) {
   }

   public static void logError(String tag, String message, Throwable throwable) {
   }

   public static String getLogTag(StoreHelper store) {
      return "";
   }
}
