package ad.util;

import ad.report.EventReporter;
import ad.report.ReportCallback;
import ad.report.ReportEvent;

public class EventHelper {

   public static void reportEventA(ReportEvent event, int result) {
      EventReporter.reportWithResult(1403004, event, result);
   }

   public static void reportEventB(ReportEvent event, int result) {
      EventReporter.reportWithResult(1403000, event, result);
   }

   public static void reportEventD(ReportEvent event, int result) {
      EventReporter.reportWithResult(1403001, event, result);
   }

   public static void reportEventC(ReportEvent event, int eventType) {
      EventReporter.reportWithResult(1403016, event, eventType);
   }

   public static void reportEventE(ReportEvent event, int result) {
      EventReporter.reportWithResult(1403015, event, result);
   }

   public static void reportEventF(ReportEvent event, int result) {
      EventReporter.reportWithResult(1403003, event, result);
   }

   public static void reportEventWithCallback(ReportEvent event, int reportType, int reportInfoType, ReportCallback callback) {
      EventReporter.report(1403005, event, reportType, reportInfoType, callback);
   }

   public static void reportEventWithCallbackB(ReportEvent event, int reportType, int reportInfoType, ReportCallback callback) {
      EventReporter.report(1403002, event, reportType, reportInfoType, callback);
   }
}
