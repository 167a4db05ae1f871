/*
 * Wraps three gdtadv lookups, each with a fixed id and 1; the string lookup casts the returned
 * object.
 */
package ad.util;

import yaq.gdtadv;

public class ConfigValues {

   public static int getIntValueA() {
      return gdtadv.getIresult(378, 1);
   }

   public static final int getIntValueB() {
      return gdtadv.getIresult(379, 1);
   }

   public static final String getStringValue() {
      return (String)gdtadv.getobjresult(374, 1);
   }
}
