/*
 * Thin wrappers over AdEventBridge.reportEventFull that pass null as the second argument and put
 * the given ints in the third and fourth slots.
 */
package ad.util;

import ad.event.AdEventBridge;
import ad.event.EventParam;

public class EventDispatcher {

   public static void dispatchWithValue(int eventId, int value) {
      // The value fills the third slot and leaves the fourth null.
      AdEventBridge.reportEventFull(eventId, null, value, null, null);
   }

   public static void dispatch(int eventId) {
      // Routes 0 into the fourth slot with the third null, unlike dispatchWithValue.
      dispatchWithArg(eventId, 0);
   }

   public static void dispatchWithCallback(int eventId, int value1, int value2, EventParam callback) {
      AdEventBridge.reportEventFull(eventId, null, value1, value2, callback);
   }

   public static void dispatchWithArg(int eventId, int arg1) {
      AdEventBridge.reportEventFull(eventId, null, null, arg1, null);
   }

   public static void dispatchWithTwoValues(int eventId, int value1, int value2) {
      AdEventBridge.reportEventFull(eventId, null, value1, value2, null);
   }
}
