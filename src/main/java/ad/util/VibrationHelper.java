/*
 * Vibrates the device for 200 ms using the context from Environment2. It returns silently when, on
 * API 23 or later, the permission named by Base64DecryptUtils.decrypt is not granted or no
 * vibrator service is returned. Any throwable from vibrate is swallowed.
 */
package ad.util;

import app.env.Environment2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Vibrator;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class VibrationHelper {

   public static void vibrate() {
      final Environment2 env = Environment2.getInstance();
      final Context context = env.getContext();
      // checkSelfPermission exists on Context only from API 23, so older versions go straight to
      // vibrating.
      if (Build.VERSION.SDK_INT >= 23 && context.checkSelfPermission(Base64DecryptUtils.decrypt(new byte[]{}, 224)) != PackageManager.PERMISSION_GRANTED) {
         return;
      }

      Vibrator vibrator = (Vibrator)context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 9));
      if (vibrator != null) {
         try {
            vibrator.vibrate(200);
         } catch (Throwable ignored) {
         }
      }
   }
}
