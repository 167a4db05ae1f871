/*
 * Small file helpers for plugin packages: selective unzipping of one folder of a zip into a flat
 * directory, recursive deletion, and stream-to-file copying. `unzipToDir` drives the copy path by
 * calling `extractZipEntry` for each chosen entry. `extractZipEntry` owns and closes the entry's
 * input stream, while `writeStreamToFile` owns and closes only the output file.
 */
package com.vivo.adloadsdk.file;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.adloadsdk.AdLogger;
import com.vivo.adloadsdk.manager.entity.AdInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtils2 {
    // Extracts the matching entries into outputDir/dirName, keeping only the last path segment of each name.
    public static String unzipToDir(File file, String dirName, String outputDir) throws IOException {
        // `mkdir` creates only one level, so the parent of `outputDir` must already exist. Its
        // result is not checked.
        File outputRoot = new File(outputDir);
        if (!outputRoot.exists()) {
            outputRoot.mkdir();
        }
        File targetDir = new File(outputDir, dirName);
        if (!targetDir.exists()) {
            targetDir.mkdir();
        }
        ZipFile zipFile = null;
        String path;
        try {
            zipFile = new ZipFile(file);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // An entry is chosen when its name starts with a fixed prefix followed by
                // `dirName`.
                if (entry.getName().startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 192) + dirName)) {
                    int separatorIndex = entry.getName().lastIndexOf(HexDecryptUtils.decrypt(new byte[]{}, 180));
                    // Directories are skipped, as are names whose separator is missing or at index
                    // 0. Because only the text after the last separator is kept, two entries in
                    // different subfolders that share a final segment land on the same file, and
                    // the later one overwrites the earlier.
                    if (separatorIndex > 0 && !entry.isDirectory()) {
                        extractZipEntry(zipFile, entry, targetDir, entry.getName().substring(separatorIndex + 1, entry.getName().length()));
                    }
                }
            }
            path = targetDir.getPath();
        } catch (Throwable th) {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException closeError) {
                    AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 75),
                            Base64DecryptUtils.decrypt(new byte[]{}, 218), closeError);
                }
            }
            throw th;
        }
        // Reached only on success, so `zipFile` is non-null here.
        try {
            zipFile.close();
        } catch (IOException e) {
            AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 190),
                    HexDecryptUtils.decrypt(new byte[]{}, 33), e);
        }
        return path;
    }

    /**
     * Deletes depth-first so each directory is already empty when its own `delete` runs. If
     * `listFiles` returns null, the children are skipped and deleting the directory will fail. The
     * result of `delete` is ignored.
     */
    public static void deleteRecursively(File file) {
        File[] listFiles;
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            listFiles = file.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (int i = 0; i < listFiles.length; i++) {
                    deleteRecursively(listFiles[i]);
                }
            }
        } else if (!file.exists()) {
            return;
        }
        file.delete();
    }

    /**
     * `FileOutputStream` truncates any existing file of that name. The loop copies in 8192-byte
     * chunks until `read` returns -1. The input stream is not closed here; the caller must close
     * it.
     */
    public static void writeStreamToFile(File file, String fileName, InputStream inputStream) throws IOException {
        BufferedOutputStream bufferedOutputStream = null;
        try {
            File outputFile = new File(file, fileName);
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            byte[] buffer = new byte[8192];
            while (true) {
                int read = bufferedInputStream.read(buffer, 0, 8192);
                if (read < 0) {
                    break;
                }
                bufferedOutputStream.write(buffer, 0, read);
            }
        } finally {
            if (bufferedOutputStream != null) {
                bufferedOutputStream.close();
            }
        }
    }

    /**
     * Closing the entry stream in `finally` covers the case where `writeStreamToFile` throws
     * partway through a copy.
     */
    public static void extractZipEntry(ZipFile zipFile, ZipEntry zipEntry, File file, String fileName) throws IOException {
        InputStream inputStream = null;
        try {
            inputStream = zipFile.getInputStream(zipEntry);
            writeStreamToFile(file, fileName, inputStream);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    public static boolean isPluginFileExists(AdInfo adInfo) {
        // Treats `adInfo.name` as a path, and a relative name resolves against the process working
        // directory.
        return new File(adInfo.name).exists();
    }
}
