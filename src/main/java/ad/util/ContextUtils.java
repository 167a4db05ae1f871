/*
 * Helpers that find the Activity behind a Context and test whether it is still usable.
 */
package ad.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

public class ContextUtils {

   public static Activity findActivity(Context context) {
      if (!(context instanceof ContextWrapper)) {
         return null;
      }
      if (context instanceof Activity) {
         return (Activity) context;
      }
      // Recurses through wrapper layers, e.g. a theme wrapper around an Activity returns it; a
      // non-wrapper base context ends with null.
      return findActivity(((ContextWrapper)context).getBaseContext());
   }

   public static boolean isActivityAlive(Activity activity) {
      if (activity == null) {
         return false;
      }

      // isDestroyed exists only from API 17, so older versions check isFinishing alone.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
         return !activity.isFinishing() && !activity.isDestroyed();
      } else {
         return !activity.isFinishing();
      }
   }
}
