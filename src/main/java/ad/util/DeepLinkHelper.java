/*
 * Builds an Intent that opens a target id in another installed app, gated by a flag bitmask from a
 * DeepLinkConfig. createAppIntent checks hasFlag for the requested type. It then tries each
 * configured package in order, formatting uriFormat with the target id, and returns the first
 * intent an activity can resolve. initConfig only asks Environment2's helper to load the config by
 * key, and every flag check returns false while config is null.
 */
package ad.util;

import app.env.Environment2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DeepLinkHelper {

   public static final String DECRYPTED_VALUE = Base64DecryptUtils.decrypt(new byte[]{}, 226);
   public static volatile DeepLinkConfig config;

   public static class DeepLinkConfig {

      public String[] packageNames;
      public String uriFormat;
      public long flags;
   }

   public static void initConfig() {
      // The null check is repeated under the class lock, so once config is set concurrent callers
      // skip loading.
      synchronized (DeepLinkHelper.class) {
         if (config != null) {
            return;
         }

         String configKey = Base64DecryptUtils.decrypt(new byte[]{}, 61);
         Environment2.getInstance().getHelper().loadConfig(configKey);
      }
   }

   public static boolean hasFlag(long flag) {
      if (flag <= 0) {
         return false;
      }

      if (config == null) {
         initConfig();
      }
      // Any shared bit counts: flag 6 with flags 4 gives 4, true; flag 8 with flags 7 gives 0,
      // false.
      return (config != null) && ((flag & config.flags) > 0);
   }

   public static boolean isExactFlagSet(long flag) {
      if (flag <= 0) {
         return false;
      }

      if (config == null) {
         initConfig();
      }
      // Needs equality: flag 8 matches flags 8 but not 12.
      return config != null && config.flags == flag;
   }

   public static boolean isDeepLinkEnabled() {
      return isExactFlagSet(8L);
   }

   public static long getAllFlags() {
      // 15 sets bits 1, 2, 4 and 8 together.
      return 15;
   }

   public static Intent createAppIntent(Context context, String targetAppId, long targetType) {
      if (TextUtils.isEmpty(targetAppId) || !hasFlag(targetType)) {
         return null;
      }

      String[] packageNames = config.packageNames;
      String format = config.uriFormat;
      if (packageNames != null) {
         for (String packageName : packageNames) {
            // An empty package name skips that entry; an empty format skips them all.
            if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(format)) {
               continue;
            }

            // The target id is the format's only argument, so the format should hold one %s.
            String uriStr = String.format(format, targetAppId);
            Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 18), Uri.parse(uriStr));
            intent.setPackage(packageName);
            // NEW_TASK lets the intent be started from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Intent resolvedIntent = resolveIntent(context, intent);
            if (resolvedIntent != null) {
               Logger.logFormatted(Base64DecryptUtils.decrypt(new byte[]{}, 201), HexDecryptUtils.decrypt(new byte[]{}, 16), packageName, uriStr);
               return resolvedIntent;
            }
         }
      }

      return null;
   }

   public static Intent resolveIntent(Context context, Intent intent) {
      PackageManager packageManager = context.getPackageManager();
      // MATCH_DEFAULT_ONLY limits matches to activities that accept CATEGORY_DEFAULT. On success
      // the same intent object is returned.
      if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
         return intent;
      }
      return null;
   }
}
