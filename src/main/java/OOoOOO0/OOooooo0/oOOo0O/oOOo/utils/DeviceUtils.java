/*
 * Static Android helpers that look up resource ids, turn on immersive fullscreen, classify the
 * active network, divide with decimal rounding, test the screen size class and read manifest
 * meta-data. Most of them return 0 or "" on a null context or a failed lookup, but isLargeScreen
 * and setImmersiveMode have no null check.
 */
package OOoOOO0.OOooooo0.oOOo0O.oOOo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.math.BigDecimal;

public final class DeviceUtils {
   /**
    * Returns 0 on a null context or a missing package; getIdentifier itself also returns 0 when no
    * such resource exists.
    */
   public static int getResourceId(Context context, String name, String type) {
      if (context != null) {
         PackageManager packageManager = context.getPackageManager();

         try {
            return packageManager.getResourcesForApplication(context.getPackageName()).getIdentifier(name, type, context.getPackageName());
         } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
         }
      }

      return 0;
   }

   public static void setImmersiveMode(Activity activity) {
      if (Build.VERSION.SDK_INT >= 19) {
         // Immersive sticky fullscreen: hides the status and navigation bars.
         activity.getWindow().getDecorView().setSystemUiVisibility(5894);
      }

   }

   /**
    * Gives "" for a null context, for no active network, or for one that is neither connected nor
    * connecting. One type name, compared in lower case, has its own label. Any other network is
    * labelled by its getSubtype code (a TelephonyManager network-type value), and codes not
    * listed, such as 0, 1, 2, 4 and 11, get the fallback label.
    */
   public static String getNetworkType(Context context) {
      String empty = "";
      String type = empty;
      if (context != null) {
         NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 178))).getActiveNetworkInfo();
         if (networkInfo != null) {
            if (networkInfo.isConnectedOrConnecting()) {
               if (networkInfo.getTypeName().toLowerCase().equals(HexDecryptUtils.decrypt(new byte[]{}, 249))) {
                  type = HexDecryptUtils.decrypt(new byte[]{}, 215);
               } else {
                  String fallback = HexDecryptUtils.decrypt(new byte[]{}, 172);
                  int subtype = networkInfo.getSubtype();
                  String subtypeName;
                  switch(subtype) {
                  case 3:
                     subtypeName = HexDecryptUtils.decrypt(new byte[]{}, 199);
                     break;
                  case 5:
                     subtypeName = HexDecryptUtils.decrypt(new byte[]{}, 174);
                     break;
                  case 6:
                     subtypeName = Base64DecryptUtils.decrypt(new byte[]{}, 116);
                     break;
                  case 7:
                     subtypeName = HexDecryptUtils.decrypt(new byte[]{}, 0);
                     break;
                  case 8:
                     subtypeName = HexDecryptUtils.decrypt(new byte[]{}, 252);
                     break;
                  case 9:
                     subtypeName = HexDecryptUtils.decrypt(new byte[]{}, 232);
                     break;
                  case 10:
                     subtypeName = Base64DecryptUtils.decrypt(new byte[]{}, 38);
                     break;
                  case 12:
                     subtypeName = HexDecryptUtils.decrypt(new byte[]{}, 52);
                     break;
                  case 13:
                     subtypeName = HexDecryptUtils.decrypt(new byte[]{}, 163);
                     break;
                  case 14:
                     subtypeName = HexDecryptUtils.decrypt(new byte[]{}, 170);
                     break;
                  case 15:
                     subtypeName = HexDecryptUtils.decrypt(new byte[]{}, 71);
                     break;
                  default:
                     subtypeName = fallback;
                     break;
                  }

                  type = subtypeName;
               }
            }
         }
      }

      return type;
   }

   /**
    * Goes through Double.toString so the BigDecimal holds the short decimal form and not the exact
    * binary value, then rounds half up to scale digits. For example, (10, 3, 2) gives 3.33 and
    * (2.5, 1, 0) gives 3.0. A zero divisor throws ArithmeticException, and NaN or infinity throws
    * NumberFormatException.
    */
   public static double divide2(final double dividend, final double divisor, final int scale) {
      final BigDecimal dividendValue = new BigDecimal(Double.toString(dividend));
      final BigDecimal divisorValue = new BigDecimal(Double.toString(divisor));
      return dividendValue.divide(divisorValue, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
   }

   /**
    * Looks up one fixed resource name and type in this app; a null context gives 0.
    */
   public static int getResourceIdFromApp(Context context) {
      int resourceId = 0;
      if (context != null) {
         resourceId = getResourceId(context, Base64DecryptUtils.decrypt(new byte[]{}, 235), Base64DecryptUtils.decrypt(new byte[]{}, 52));
      }

      return resourceId;
   }

   public static boolean isLargeScreen(Context context) {
      boolean large;
      // Mask 15 keeps the screen size bits, where 3 means large and 4 means xlarge, so only those
      // two classes count as large.
      if ((context.getResources().getConfiguration().screenLayout & 15) >= 3) {
         large = true;
      } else {
         large = false;
      }

      return large;
   }

   public static String getMetaData(Context context, String key) {
      String value = "";

      try {
         // Flag 128 (GET_META_DATA) is needed, or metaData would be null. An app with no meta-data
         // still ends in the catch below and returns "".
         ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
         if (applicationInfo.metaData.get(key) != null) {
            StringBuilder builder = new StringBuilder();
            // Appending to "" turns any bundle value, such as an Integer or Boolean, into its
            // string form.
            value = builder.append(value).append(applicationInfo.metaData.get(key)).toString();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return value;
   }
}
