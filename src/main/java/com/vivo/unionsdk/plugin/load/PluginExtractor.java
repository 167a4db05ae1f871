/*
 * Copies the native libraries of a plugin APK into a library directory, choosing the ABI from what
 * the host app ships. findMatchingAbis collects the ABI folders in the host APK and keeps those
 * the device supports, in device preference order. If none match, it falls back to a single
 * default entry. extractForAbis then tries these ABIs in turn against the plugin APK and stops at
 * the first one for which extractEntriesForAbi returns true.
 */
package com.vivo.unionsdk.plugin.load;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PluginExtractor {
   public static void extractLibs(Context context, String apkPath, String libDirPath) throws IOException {
      File libDir = new File(libDirPath);
      libDir.mkdirs();
      extractForAbis(apkPath, libDir, findMatchingAbis(context));
   }

   private static void extractForAbis(String apkPath, File libDir, ArrayList<String> abis) throws IOException {
      // The archive is closed even when a copy throws, and the IOException reaches the caller. If
      // no ABI yields true, the method returns without extracting anything.
      try (ZipFile zipFile = new ZipFile(apkPath)) {
         // Stops at the first ABI for which libraries were extracted.
         for (String abi : abis) {
            if (extractEntriesForAbi(zipFile, abi, libDir)) {
               String tag = Base64DecryptUtils.decrypt(new byte[0], 13);
               LOG.d(tag, HexDecryptUtils.decrypt(new byte[0], 170) + abi);
               return;
            }
         }
      }
   }

   /**
    * Returns true when at least one library for this ABI was copied. It also returns true when no
    * entry passed the prefix test at all, so an archive without libraries counts as finished and
    * ends the ABI loop.
    */
   private static boolean extractEntriesForAbi(ZipFile zipFile, String abi, File libDir) throws IOException {
      String message = Base64DecryptUtils.decrypt(new byte[0], 55) + abi;
      LOG.d(Base64DecryptUtils.decrypt(new byte[0], 171), message);
      String abiPrefix = HexDecryptUtils.decrypt(new byte[0], 49) + abi
            + Base64DecryptUtils.decrypt(new byte[0], 107);
      Enumeration<? extends ZipEntry> entries = zipFile.entries();
      byte[] buffer = null;
      int libEntriesSeen = 0;
      boolean extracted = false;
      // Entries are scanned in archive order; only names starting with 'l' are of interest.
      while (entries.hasMoreElements()) {
         ZipEntry entry = entries.nextElement();
         String name = entry.getName();
         // Only the first character is compared: names before 'l' are skipped, and the first name
         // after 'l' ends the scan. This relies on the archive listing entries in name order.
         if (name.charAt(0) < 'l') {
            continue;
         }
         if (name.charAt(0) > 'l') {
            break;
         }
         // The prefix test applies only until the first qualifying entry has been seen; after that
         // libEntriesSeen is 1 and every remaining 'l' entry goes on to the suffix check.
         if (libEntriesSeen == 0 && !name.startsWith(HexDecryptUtils.decrypt(new byte[0], 247))) {
            continue;
         }
         if (name.endsWith(HexDecryptUtils.decrypt(new byte[0], 24)) && name.startsWith(abiPrefix)) {
            // The buffer is never passed on and serves only as a first-match flag, so the ABI is
            // logged once and extracted becomes true on the first matching library.
            if (buffer == null) {
               String abiMessage = HexDecryptUtils.decrypt(new byte[0], 68) + abi;
               LOG.d(Base64DecryptUtils.decrypt(new byte[0], 43), abiMessage);
               buffer = new byte[8192];
               extracted = true;
            }
            // Directory parts are dropped, so an entry named a/b/name is written as libDir/name.
            String fileName = name.substring(name.lastIndexOf('/') + 1);
            File target = new File(libDir, fileName);
            String copyMessage = Base64DecryptUtils.decrypt(new byte[0], 207) + entry.getName()
                  + Base64DecryptUtils.decrypt(new byte[0], 29) + abi;
            LOG.d(Base64DecryptUtils.decrypt(new byte[0], 80), copyMessage);
            FileUtils.copyToFile(zipFile.getInputStream(entry), target, true);
         }
         libEntriesSeen = 1;
      }
      // No entry passed the prefix test, so there is nothing to extract for any ABI, and returning
      // true stops the loop.
      if (libEntriesSeen == 0) {
         LOG.d(HexDecryptUtils.decrypt(new byte[0], 168),
               Base64DecryptUtils.decrypt(new byte[0], 21));
         return true;
      }
      return extracted;
   }

   /**
    * Reads the host application's own APK (sourceDir), not the plugin APK.
    */
   private static ArrayList<String> findMatchingAbis(Context context) throws IOException {
      ArrayList<String> apkAbis = new ArrayList<>();
      try (ZipFile zipFile = new ZipFile(context.getApplicationInfo().sourceDir)) {
         Enumeration<? extends ZipEntry> entries = zipFile.entries();
         while (entries.hasMoreElements()) {
            String name = entries.nextElement().getName();
            if (name.startsWith(HexDecryptUtils.decrypt(new byte[0], 140))
                  && name.endsWith(HexDecryptUtils.decrypt(new byte[0], 30))) {
               // Only names that split into exactly three parts count. The middle part is the ABI,
               // and each ABI is added once even when its folder holds several files.
               String[] parts = name.split(Base64DecryptUtils.decrypt(new byte[0], 40));
               if (parts.length != 3 || apkAbis.contains(parts[1])) {
                  continue;
               }
               apkAbis.add(parts[1]);
            }
         }
      }
      String apkAbisMessage = Base64DecryptUtils.decrypt(new byte[0], 134) + apkAbis;
      LOG.d(Base64DecryptUtils.decrypt(new byte[0], 119), apkAbisMessage);

      ArrayList<String> deviceAbis = new ArrayList<>();
      // From API 21, SUPPORTED_ABIS gives the device's full preference list; older releases expose
      // only CPU_ABI and an optional CPU_ABI2.
      if (Build.VERSION.SDK_INT >= 21) {
         deviceAbis.addAll(Arrays.asList(Build.SUPPORTED_ABIS));
      } else {
         deviceAbis.add(Build.CPU_ABI);
         String secondaryAbi = Build.CPU_ABI2;
         if (!TextUtils.isEmpty(secondaryAbi)) {
            deviceAbis.add(secondaryAbi);
         }
      }
      String deviceAbisMessage = HexDecryptUtils.decrypt(new byte[0], 131) + deviceAbis;
      LOG.d(HexDecryptUtils.decrypt(new byte[0], 34), deviceAbisMessage);

      ArrayList<String> matchingAbis = new ArrayList<>();
      // The device order is kept. For example, device [arm64-v8a, armeabi-v7a, armeabi] and host
      // [armeabi-v7a, armeabi] give [armeabi-v7a, armeabi], so armeabi-v7a is tried first.
      for (String abi : deviceAbis) {
         if (apkAbis.contains(abi)) {
            matchingAbis.add(abi);
         }
      }
      // The fallback ensures extractForAbis always receives at least one ABI.
      if (matchingAbis.isEmpty()) {
         matchingAbis.add(Base64DecryptUtils.decrypt(new byte[0], 43));
      }
      String matchingAbisMessage = Base64DecryptUtils.decrypt(new byte[0], 102) + matchingAbis;
      LOG.d(HexDecryptUtils.decrypt(new byte[0], 93), matchingAbisMessage);
      return matchingAbis;
   }
}
