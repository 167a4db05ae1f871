/*
 * Binds each report method to a fixed event id for AdEventBridge. Six single-int reports use
 * reportEventWithInt with ids between 1403000 and 1403016. Two callback reports use
 * reportEventFull.
 */
package ad.util;

import ad.event.AdEventBridge;
import ad.event.EventParam;
import ad.event.AdCallbackHolder;

public class EventHelper {

   public static void reportEventA(AdCallbackHolder event, int result) {
      AdEventBridge.reportEventWithInt(1403004, event, result);
   }

   public static void reportEventB(AdCallbackHolder event, int result) {
      AdEventBridge.reportEventWithInt(1403000, event, result);
   }

   public static void reportEventD(AdCallbackHolder event, int result) {
      AdEventBridge.reportEventWithInt(1403001, event, result);
   }

   /**
    * Letters do not follow id order: C sends 1403016 while D sends 1403001.
    */
   public static void reportEventC(AdCallbackHolder event, int eventType) {
      AdEventBridge.reportEventWithInt(1403016, event, eventType);
   }

   public static void reportEventE(AdCallbackHolder event, int result) {
      AdEventBridge.reportEventWithInt(1403015, event, result);
   }

   public static void reportEventF(AdCallbackHolder event, int result) {
      AdEventBridge.reportEventWithInt(1403003, event, result);
   }

   public static void reportEventWithCallback(AdCallbackHolder event, int reportType, int reportInfoType, EventParam callback) {
      AdEventBridge.reportEventFull(1403005, event, reportType, reportInfoType, callback);
   }

   /**
    * Same argument layout as reportEventWithCallback, differing only in id 1403002 versus 1403005.
    */
   public static void reportEventWithCallbackB(AdCallbackHolder event, int reportType, int reportInfoType, EventParam callback) {
      AdEventBridge.reportEventFull(1403002, event, reportType, reportInfoType, callback);
   }
}
