/*
 * Passes the event name and its parameters unchanged to RiskEvent.reportX2Data.
 */
package OOoOOO0.OOooooo0.oOOo0O.oOOo.utils;

import android.content.Context;

import java.util.HashMap;

public class EventReporter {
   public static void report(Context context, String event, HashMap<String, String> params) {
      RiskEvent.reportX2Data(context, event, params);
   }
}
