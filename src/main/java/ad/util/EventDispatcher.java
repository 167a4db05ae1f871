package ad.util;

import ad.report.EventReporter;
import ad.report.ReportCallback;

public class EventDispatcher {

   public static void dispatchWithValue(int eventId, int value) {
      EventReporter.report(eventId, null, value, null, null);
   }

   public static void dispatch(int eventId) {
      dispatchWithArg(eventId, 0);
   }

   public static void dispatchWithCallback(int eventId, int value1, int value2, ReportCallback callback) {
      EventReporter.report(eventId, null, value1, value2, callback);
   }

   public static void dispatchWithArg(int eventId, int arg1) {
      EventReporter.report(eventId, null, null, arg1, null);
   }

   public static void dispatchWithTwoValues(int eventId, int value1, int value2) {
      EventReporter.report(eventId, null, value1, value2, null);
   }
}
