/*
 * Static helpers for the anti-fraud code. encode(byte[]) gzips and then Base64-encodes without
 * line breaks, and encode(String) gives a lowercase MD5 hex digest. The other helpers check a
 * permission through ContextHolder's context and read files. The MD5 overload returns "" on any
 * failure, while the gzip overload and readFile pass IOExceptions on to the caller.
 */
package com.vivo.mobilead.antifraud.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.zip.GZIPOutputStream;

/** Encodings of the anti-fraud reports and ids: gzip + Base64 for payloads, MD5 hex for names, plus small file helpers. */
public final class ReportEncoder {

    private ReportEncoder() {
    }

    public static String encode(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(bytes);
        try {
            gzip.write(data);
        } finally {
            // The gzip stream has to be closed before the bytes are taken, because close writes
            // the gzip trailer; reading the bytes earlier would give a truncated stream.
            gzip.close();
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    public static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes positive, so byte -1 prints as "ff", and
                // the 16-byte digest always gives 32 characters. A null text ends in the catch and
                // gives "".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Whether the app holds the permission. */
    public static boolean checkAccess(String permission) {
        Context context = ContextHolder.context;
        // Returns false until init has set the context.
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String readFile(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            // The whole file is held in memory before it is decoded, so a multi-byte UTF-8
            // character split across two 1024-byte reads still decodes correctly.
            return bytes.toString("UTF-8");
        } finally {
            closeQuietly(in);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        // Null is ignored and close failures are swallowed, so this can sit in a finally block
        // without hiding the exception already in flight.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
