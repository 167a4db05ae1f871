/*
 * Provides file deletion and zip extraction helpers. deleteAsync hands a path to a ThreadUtils2
 * worker, which calls deleteRecursively while holding the class monitor. unzip streams each zip
 * entry into a file under the output directory, using makeDirs and createFile to build any missing
 * directories first. closeQuietly releases streams without letting close errors escape.
 */
package com.vivo.mobilead.cache3;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils2;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils2 {

    /**
     * Returns at once; deletion happens later on a worker thread. A null or empty path does
     * nothing, and any Throwable is logged rather than rethrown.
     */
    public static void deleteAsync(final String path) {
        ThreadUtils2.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        // The class lock makes concurrent deleteAsync calls run one at a time.
                        synchronized (FileUtils2.class) {
                            deleteRecursively(new File(path));
                        }
                    }
                } catch (Throwable th) {
                    String message = th.getMessage();
                    VADLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 61), message);
                }
            }
        });
    }

    /**
     * Null is ignored, and every Throwable from close is swallowed.
     */
    private static void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Throwable e) {
                // ignore
            }
        }
    }

    /**
     * Returns true only if every entry is written without an exception. A rejected entry name or
     * any exception gives false, and files written before that stay on disk. Closing the
     * ZipInputStream also closes the stream passed in.
     */
    public static boolean unzip(String outputDirectory, InputStream inputStream) {
        java.util.zip.ZipInputStream zipInputStream = null;
        OutputStream out = null;
        try {
            File outFile = new File(outputDirectory);
            if (!outFile.exists()) {
                makeDirs(outFile);
            }
            String prefixPath = outFile.getAbsolutePath() + HexDecryptUtils.decrypt(new byte[]{}, 228);
            // The constructor that takes a Charset, used here to decode entry names, is only
            // called from Android N on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                zipInputStream = new java.util.zip.ZipInputStream(inputStream, Charset.forName(HexDecryptUtils.decrypt(new byte[]{}, 3)));
            } else {
                zipInputStream = new java.util.zip.ZipInputStream(inputStream);
            }
            ZipEntry zipEntry;
            byte[] buffer = new byte[1024 * 20];
            int count;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                // The entry name is appended to the prefix, so nested names such as "x/y.txt" end
                // up in subdirectories of the output directory.
                File file = new File(prefixPath + zipEntry.getName());
                // rejected entry names abort the whole extraction
                if (zipEntry.getName().contains(HexDecryptUtils.decrypt(new byte[]{}, 51))) {
                    // The finally block still closes both streams on this early return.
                    return false;
                }
                // Directory entries only create folders; they have no data to copy.
                if (zipEntry.isDirectory()) {
                    makeDirs(file);
                    continue;
                }
                // A delete failure is ignored. createFile then returns false, and FileOutputStream
                // still truncates the existing file.
                try {
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception ex) {
                    // ignore
                }
                createFile(file);
                out = new FileOutputStream(file);
                // Reads at most 4 KB at a time into the 20 KB buffer. A read of 0 is retried once,
                // a second 0 raises an IOException, and -1 ends the entry.
                while (true) {
                    count = zipInputStream.read(buffer, 0, 1024 * 4);
                    if (count == 0) {
                        count = zipInputStream.read(buffer, 0, 1024 * 4);
                    }
                    if (count < 0) {
                        break;
                    }
                    if (count == 0) {
                        closeQuietly(out);
                        throw new IOException(HexDecryptUtils.decrypt(new byte[]{}, 20));
                    }
                    out.write(buffer, 0, count);
                }
                // Each entry's stream is closed before the next entry opens a new one.
                closeQuietly(out);
            }
        } catch (Exception ex) {
            VADLog.e(HexDecryptUtils.decrypt(new byte[]{}, 253), ex.getMessage());
            return false;
        } finally {
            if (out != null) {
                try {
                    out.flush();
                } catch (Exception ex) {
                    // ignore
                }
                closeQuietly(out);
            }
            closeQuietly(zipInputStream);
        }
        return true;
    }

    /**
     * Deletes depth-first, because File.delete fails on a non-empty directory. Results of delete
     * are ignored, and a null or missing root does nothing.
     */
    public static void deleteRecursively(File root) {
        if (root != null && root.exists()) {
            if (root.isDirectory()) {
                File[] children = root.listFiles();
                if (children != null && children.length > 0) {
                    for (File child : children) {
                        deleteRecursively(child);
                    }
                }
            }
            root.delete();
        }
    }

    /**
     * Creates the missing parent chain first, then returns createNewFile's result, which is false
     * if the file already exists.
     */
    private static boolean createFile(File filePath) throws IOException {
        File parent = filePath.getParentFile();
        if (parent != null && !parent.exists()) {
            makeDirs(parent);
        }
        try {
            return filePath.createNewFile();
        } catch (IOException ex) {
            throw ex;
        }
    }

    /**
     * Walks up from path and pushes each missing ancestor, then creates them from the outermost
     * down. Example: if /a exists and path is /a/b/c, the stack holds c then b, so b is made
     * before c. An existing path gives true, and the first failed mkdir or any exception gives
     * false.
     */
    private static boolean makeDirs(File path) {
        try {
            Stack<File> stack = new Stack<File>();
            while (path != null && !path.exists()) {
                stack.push(path);
                path = path.getParentFile();
            }
            boolean flag = true;
            while (stack.size() > 0) {
                File folder = stack.pop();
                if (flag) {
                    flag = folder.mkdir();
                }
                if (!flag) {
                    return false;
                }
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
}
