/*
 * Installs, loads and removes a downloaded plugin APK described by an UpdateInfo. installPlugin
 * verifies the APK, then extracts its native libraries once into a folder under the app's files
 * directory named with the hash code of the plugin name, and persists the extracted flag.
 * loadPluginClassLoader copies selected manifest metadata and the APK path into the SDK config,
 * then builds a DynamicClassLoader over the APK with dex output and library folders. deletePlugin
 * removes the per-plugin folder and the APK file.
 */
package com.vivo.unionsdk.plugin.load;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.client.loader.DynamicClassLoader;
import com.vivo.unionsdk.client.loader.DynamicSdkManager;
import com.vivo.unionsdk.update.PluginManager;
import com.vivo.unionsdk.update.UpdateInfo;
import com.vivo.unionsdk.dynamic.stability.ExceptionReporter;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.util.Iterator;

public class PluginLoader {
   public static boolean installPlugin(Context context, UpdateInfo info) {
      // Verification runs on every call, even for a plugin already marked as extracted.
      if (!verifyPlugin(info)) {
         return false;
      } else {
         try {
            // The flag is saved through saveUpdateInfo, so a verified and already-extracted plugin
            // returns true without extracting again.
            if (info.extracted) {
               return true;
            }

            StringBuilder dirBuilder = new StringBuilder();
            dirBuilder.append(context.getFilesDir().getAbsolutePath());
            dirBuilder.append(Base64DecryptUtils.decrypt(new byte[0], 71));
            // String.hashCode can be negative, so this part of the folder name may begin with '-'.
            dirBuilder.append(info.name.hashCode());
            String path = dirBuilder.toString();
            StringBuilder libDirBuilder = new StringBuilder();
            libDirBuilder.append(path);
            libDirBuilder.append(Base64DecryptUtils.decrypt(new byte[0], 209));
            path = libDirBuilder.toString();
            PluginExtractor.extractLibs(context, info.apkPath, path);
            // The flag is set only after extraction succeeds; an exception leaves it false, so the
            // next install attempt extracts again.
            info.extracted = true;
            PluginManager.getInstance(context).saveUpdateInfo(info);
            return true;
         } catch (Exception e) {
            ExceptionReporter.getInstance().report(e, false);
            return false;
         }
      }
   }

   public static ClassLoader loadPluginClassLoader(Context context, UpdateInfo info) {
      // Flag 128 is PackageManager.GET_META_DATA, which the archive info needs for metaData to be
      // filled in.
      Bundle metaData = context.getPackageManager().getPackageArchiveInfo(info.apkPath, 128).applicationInfo.metaData;
      if (metaData != null) {
         Iterator keys = metaData.keySet().iterator();

         while(keys.hasNext()) {
            String key = (String)keys.next();
            // Only non-empty keys with this prefix are copied. Bundle.getString gives null for a
            // value that is not a String.
            if (!TextUtils.isEmpty(key) && key.startsWith(Base64DecryptUtils.decrypt(new byte[0], 103))) {
               DynamicSdkManager.getInstance().putConfig(key, metaData.getString(key));
            }
         }
      }

      DynamicSdkManager.getInstance().putConfig(Base64DecryptUtils.decrypt(new byte[0], 138), info.apkPath);
      StringBuilder dirBuilder = new StringBuilder();
      dirBuilder.append(context.getFilesDir().getAbsolutePath());
      dirBuilder.append(HexDecryptUtils.decrypt(new byte[0], 148));
      dirBuilder.append(info.name.hashCode());
      String pluginDir = dirBuilder.toString();
      StringBuilder libDirBuilder = new StringBuilder();
      libDirBuilder.append(pluginDir);
      libDirBuilder.append(Base64DecryptUtils.decrypt(new byte[0], 10));
      String libDir = libDirBuilder.toString();
      StringBuilder dexDirBuilder = new StringBuilder();
      dexDirBuilder.append(pluginDir);
      dexDirBuilder.append(HexDecryptUtils.decrypt(new byte[0], 51));
      String dexDir = dexDirBuilder.toString();
      (new File(dexDir)).mkdirs();
      // The parent is the loader that defined Context, the framework's boot loader, so app classes
      // are not reached through the parent. The SDK's own loader is supplied separately as the
      // fallback.
      DynamicClassLoader classLoader = new DynamicClassLoader(info.apkPath, dexDir, libDir, Context.class.getClassLoader());
      classLoader.setFallbackLoader(PluginLoader.class.getClassLoader());
      return classLoader;
   }

   public static void deletePlugin(Context context, UpdateInfo info) {
      StringBuilder dirBuilder = new StringBuilder();
      dirBuilder.append(context.getFilesDir().getAbsolutePath());
      dirBuilder.append(Base64DecryptUtils.decrypt(new byte[0], 208));
      dirBuilder.append(info.name.hashCode());
      String pluginDir = dirBuilder.toString();
      // The plugin folder is deleted first, then the APK itself.
      FileUtils.delete(new File(pluginDir));
      FileUtils.delete(new File(info.apkPath));
   }

   /**
    * Returns false for null info, and for any plugin that is not type 1 with versionCode above
    * 4771. For example, 4771 is rejected and 4772 moves on to the digest check. Accepted plugins
    * must match both the expected file digest and a fixed SHA-256 of the signing certificate.
    */
   private static boolean verifyPlugin(UpdateInfo info) {
      if (info == null) {
         return false;
      } else {
         File apkFile = new File(info.apkPath);
         if (1 == info.type && 4771 < info.versionCode) {
            String digest = FileUtils.digest(apkFile, HexDecryptUtils.decrypt(new byte[0], 198));
            // TextUtils.equals treats two nulls as equal, and a null against a non-null value as a
            // mismatch.
            if (!TextUtils.equals(digest, info.digest)) {
               StringBuilder message = new StringBuilder();
               message.append(HexDecryptUtils.decrypt(new byte[0], 65));
               message.append(info.digest);
               message.append(HexDecryptUtils.decrypt(new byte[0], 120));
               message.append(digest);
               LOG.e(Base64DecryptUtils.decrypt(new byte[0], 114), message.toString());
               return false;
            } else {
               String signatureSha256 = Helpers.getSignatureSha256(info.apkPath);
               if (!HexDecryptUtils.decrypt(new byte[0], 248).equals(signatureSha256)) {
                  StringBuilder message = new StringBuilder();
                  message.append(Base64DecryptUtils.decrypt(new byte[0], 144));
                  message.append(signatureSha256);
                  LOG.e(HexDecryptUtils.decrypt(new byte[0], 28), message.toString());
                  return false;
               } else {
                  return true;
               }
            }
         } else {
            LOG.e(Base64DecryptUtils.decrypt(new byte[0], 60), HexDecryptUtils.decrypt(new byte[0], 48));
            return false;
         }
      }
   }
}
