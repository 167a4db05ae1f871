/*
 * Holds the charset constant that LineReader requires, along with helpers for closing streams
 * quietly and emptying a directory tree.
 */
package com.vivo.mobilead.cache3;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

public final class IoUtils {
    /**
     * LineReader's constructor rejects any charset that differs from this one.
     */
    public static final Charset charset = Charset.forName(HexDecryptUtils.decrypt(new byte[]{}, 32));

    static {
        // The result is discarded; if the charset is unsupported, Charset.forName throws and class
        // initialization fails.
        Charset.forName(HexDecryptUtils.decrypt(new byte[]{}, 25));
    }

    /**
     * Checked exceptions from close are swallowed, but RuntimeExceptions propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * A RuntimeException from one close stops the rest from closing.
     */
    public static void closeAllQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            closeQuietly(closeable);
        }
    }

    /**
     * Throws if dir cannot be listed. Stops at the first failed delete, leaving the tree partly
     * removed, and keeps dir itself.
     */
    public static void deleteDirContents(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException(Base64DecryptUtils.decrypt(new byte[]{}, 236) + dir);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteDirContents(file);
            }
            if (!file.delete()) {
                throw new IOException(Base64DecryptUtils.decrypt(new byte[]{}, 35) + file);
            }
        }
    }
}
