/*
 * Returns true only if the class named by HexDecryptUtils.decrypt loads and the SDK level is at
 * least 14; a missing class yields false.
 */
package ad.util;

import android.os.Build;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class ClassChecker {

   public static boolean isSupported() {
      try {
         Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 20));
         return Build.VERSION.SDK_INT >= 14;
      } catch (ClassNotFoundException e) {
         return false;
      }
   }
}
