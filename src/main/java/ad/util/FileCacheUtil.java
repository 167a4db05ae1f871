/*
 * Resolves the SDK's cache and private directories from the Environment2 context, mostly creating
 * a missing directory when it is first requested. It also provides byte and string file I/O on top
 * of them. Cached files are looked up by a hex digest of their URL or name, and a hit has its
 * modification time refreshed. Writes go straight to a new target, or through a temp file renamed
 * over an existing one. Reads load the whole file into memory, and the non-throwing helpers report
 * failure as null or false.
 */
package ad.util;

import ad.crypto.Md5Util;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.HashUtils;
import app.env.Environment2;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.util.GDTLogger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipFile;

public class FileCacheUtil {
    /**
     * Log tag for the Logger calls in this class.
     */
    public static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 72);

    /**
     * The result of mkdirs is ignored, so if creation fails the returned directory may still not
     * exist.
     */
    public static File getCacheDirectory() {
        File cacheDir = new File(Environment2.getInstance().getContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 175));
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * Second level under getAppSubDir, and the root that getExistingFile looks in.
     */
    public static File getCacheFileDir() {
        File cacheFileDir = getAppSubDir();
        if (cacheFileDir == null) {
            return null;
        }
        File cacheFile = new File(cacheFileDir, Base64DecryptUtils.decrypt(new byte[]{}, 28));
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        return cacheFile;
    }

    /**
     * getExternalCacheDir returns null when external storage is unavailable, and in that case the
     * internal cache directory is used.
     */
    public static File getExternalOrInternalCacheDir() {
        File externalCache = Environment2.getInstance().getContext().getApplicationContext().getExternalCacheDir();
        File internalCache = Environment2.getInstance().getContext().getApplicationContext().getCacheDir();
        return externalCache == null ? internalCache : externalCache;
    }

    /**
     * Download cache used by getCachedFile, nested under getAppSubDir.
     */
    public static File getCacheSubDirByName() {
        File rootCacheDir = getAppSubDir();
        File targetDir = new File(rootCacheDir, Base64DecryptUtils.decrypt(new byte[]{}, 115));
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        return targetDir;
    }

    /**
     * Shared parent of getCacheFileDir and getCacheSubDirByName, so both follow the
     * external-or-internal choice.
     */
    public static File getAppSubDir() {
        File externalCacheDir = getExternalOrInternalCacheDir();
        File appCacheDir = new File(externalCacheDir, Base64DecryptUtils.decrypt(new byte[]{}, 225));
        if (!appCacheDir.exists()) {
            appCacheDir.mkdirs();
        }
        return appCacheDir;
    }

    /**
     * Nested under the private directory from getPrivateDir rather than under a cache directory.
     */
    public static File getDirUnderPrivate() {
        File privateDir = getPrivateDir();
        File targetDir = new File(privateDir, HexDecryptUtils.decrypt(new byte[]{}, 184));
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        return targetDir;
    }

    public static File getContextCacheDir(Context context) {
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 27));
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * Context.getDir creates the directory if needed; mode 0 is Context.MODE_PRIVATE.
     */
    public static File getPrivateDir() {
        Environment2 env = Environment2.getInstance();
        Context privateContext = env.getContext();
        return privateContext.getDir(Base64DecryptUtils.decrypt(new byte[]{}, 66), 0);
    }

    /**
     * Same pattern as getContextCacheDir but with a different subdirectory name, and the caller
     * supplies the context.
     */
    public static File getAppCacheDir(Context context) {
        File appCacheDir = context.getApplicationContext().getCacheDir();
        File cacheDir = new File(appCacheDir, Base64DecryptUtils.decrypt(new byte[]{}, 122));
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * Unlike its siblings, this does not create the directory.
     */
    public static File getCacheSubDir() {
        return new File(Environment2.getInstance().getContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 192));
    }

    /**
     * The hex digest turns any URL into a fixed-form string that can be used as a file name.
     */
    public static String hashKey(String url) {
        return HashUtils.digestHex(url);
    }

    /**
     * A hit needs both the key file and a companion file named key plus a suffix, and both get
     * their timestamps refreshed. A companion without the key file is deleted. The method returns
     * null in that case, when the key is empty, when the companion is absent, or on any exception.
     */
    public static File getCachedFile(String file) {
        try {
            File cacheDir = getCacheSubDirByName();
            String key = hashKey(file);
            if (!TextUtils.isEmpty(key)) {
                File downloadingFile = new File(cacheDir, key + HexDecryptUtils.decrypt(new byte[]{}, 21));
                File targetFile = new File(cacheDir, key);
                if (downloadingFile.exists()) {
                    if (targetFile.exists()) {
                        targetFile.setLastModified(System.currentTimeMillis());
                        downloadingFile.setLastModified(System.currentTimeMillis());
                        Logger.logFormatted(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 60), targetFile.getName());
                        return targetFile;
                    } else {
                        downloadingFile.delete();
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError(TAG, HexDecryptUtils.decrypt(new byte[]{}, 42), e);
        }
        return null;
    }

    /**
     * Unlike getCachedFile, this returns the File even when it does not exist and touches the
     * timestamp only when it does. It returns null for an empty key, a missing directory or an
     * exception.
     */
    public static File getExistingFile(String fileKey) {
        try {
            File cacheDir = getCacheFileDir();
            if (!TextUtils.isEmpty(fileKey) && cacheDir != null && cacheDir.exists()) {
                File cachedFile = new File(cacheDir, fileKey);
                if (cachedFile.exists()) {
                    long currentTimeMillis = System.currentTimeMillis();
                    cachedFile.setLastModified(currentTimeMillis);
                }
                return cachedFile;
            }
        } catch (Exception e) {
            Logger.logError(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 140), e);
        }
        return null;
    }

    /**
     * Same digest as hashKey, so both produce the same key for the same string.
     */
    public static String hashKeyAlt(String fileName) {
        return HashUtils.digestHex(fileName);
    }

    /**
     * Null or empty data writes nothing and leaves any existing file untouched. I/O errors
     * propagate to the caller, and the stream is still closed in finally.
     */
    public static void writeBytesSafe(File file, byte[] data) throws Exception {
        if (file != null && data != null && data.length != 0) {
            BufferedOutputStream outputStream = null;
            try {
                outputStream = new BufferedOutputStream(new FileOutputStream(file));
                outputStream.write(data);
                outputStream.flush();
            } finally {
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        }
    }

    /**
     * Returns false for null arguments or an IOException. Zero-length data still creates or
     * truncates the file.
     */
    public static boolean writeBytes(File outputFile, byte[] data) {
        if (outputFile != null && data != null) {
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
                fileOutputStream.write(data);
                fileOutputStream.flush();
                fileOutputStream.close();
                return true;
            } catch (IOException e) {
            }
        }
        return false;
    }

    /**
     * A file counts as valid when java.util.zip.ZipFile can open it; any exception, including a
     * null file, yields false.
     */
    public static boolean isValidZip(File file) {
        try {
            new ZipFile(file).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Null or empty content is ignored. Missing parent directories are created before writing. A
     * new target is written directly.
     */
    public static void writeBytesAtomic(File targetFile, byte[] content) throws Exception {
        if (targetFile == null || content == null || content.length == 0) {
            return;
        }

        File parentDir = targetFile.getParentFile();
        if (parentDir != null) {
            parentDir.mkdirs();
        }

        if (!targetFile.exists()) {
            writeBytesSafe(targetFile, content);
        } else {
            // Write to a uniquely named temp file first, then rename it over the existing one
            String uniqueTempFileName = targetFile.getName()
                    + HexDecryptUtils.decrypt(new byte[]{}, 64)
                    + Thread.currentThread().getName()
                    + HexDecryptUtils.decrypt(new byte[]{}, 244)
                    + System.nanoTime();

            // The temp file sits in the target's own directory, so the rename stays within one
            // directory. The thread name and nanoTime in its name keep concurrent writers from
            // sharing a temp file.
            File tempFile = new File(parentDir, uniqueTempFileName);
            writeBytesSafe(tempFile, content);
            tempFile.renameTo(targetFile);
        }
    }

    /**
     * Encodes with Md5Util.CHARSET and uses the write path of writeBytesAtomic; empty strings are
     * skipped.
     */
    public static void writeString(File outputFile, String content) throws Exception {
        if (outputFile != null && !TextUtils.isEmpty(content)) {
            writeBytesAtomic(outputFile, content.getBytes(Md5Util.CHARSET));
        }
    }

    /**
     * Direct-write counterpart of writeString; returns false for a null target or empty data.
     */
    public static boolean writeStringToFile(File targetFile, String data) {
        if (targetFile != null && !TextUtils.isEmpty(data)) {
            byte[] bytesData = data.getBytes(Md5Util.CHARSET);
            return writeBytes(targetFile, bytesData);
        }
        return false;
    }

    public static byte[] readBytes(File inputFile) {
        FileInputStream inputStream = null;
        byte[] fileData;
        if (inputFile == null || !inputFile.exists()) {
            return null;
        }
        try {
            inputStream = new FileInputStream(inputFile);
            // The buffer is sized from available(), and the file is read with a single read call.
            // The method returns null for a missing file or an IOException.
            fileData = new byte[inputStream.available()];
            inputStream.read(fileData);
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
            }
        }
        return fileData;
    }

    public static String readString(File inputFile) {
        byte[] encoded = readBytes(inputFile);
        if (encoded != null) {
            // Decodes with the same CHARSET the writers use, so text written by writeString
            // round-trips.
            return new String(encoded, Md5Util.CHARSET);
        }
        return null;
    }

    /**
     * Null-tolerant and swallows close errors, which lets copyStreamToFile call it unconditionally
     * in finally.
     */
    public static void closeOutput(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception e) {
            }
        }
    }

    public static void closeInput(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Rename is tried first. If it fails, the bytes are copied instead, and after a copy the
     * source file remains in place.
     */
    public static boolean moveFile(File sourceFile, File targetFile) {
        if (sourceFile == null || targetFile == null || !sourceFile.exists()) {
            return false;
        } else if (sourceFile.renameTo(targetFile)) {
            return true;
        } else {
            try {
                return copyStreamToFile(new FileInputStream(sourceFile), targetFile);
            } catch (FileNotFoundException e) {
                return false;
            }
        }
    }

    /**
     * The input stream is closed in finally whether the copy succeeds or not. Missing parent
     * directories are created, and false is returned if that fails. Any Throwable is logged via
     * GDTLogger and yields false.
     */
    public static boolean copyStreamToFile(InputStream in, File targetFile) {
        if (in == null || targetFile == null) {
            return false;
        }

        FileOutputStream out = null;
        try {
            File parentDir = targetFile.getParentFile();
            if (parentDir != null && !parentDir.exists()) {
                if (!parentDir.mkdirs()) {
                    return false;
                }
            }

            out = new FileOutputStream(targetFile);
            byte[] buffer = new byte[16384];
            int length;
            // Copies in 16 KB chunks until read returns 0 or -1.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            return true;
        } catch (Throwable e) {
            GDTLogger.d(String.format(HexDecryptUtils.decrypt(new byte[]{}, 21), targetFile.getAbsolutePath()));
        } finally {
            closeInput(in);
            closeOutput(out);
        }
        return false;
    }
}
