/*
 * Builds a device-environment string from a series of independent boolean checks, each turned into
 * one token by flagToString and joined in a fixed order. The checks test whether paths in lists
 * exist, scan one file's text for keywords, match a caller-supplied value against a name list, and
 * compare android.os.Build fields against fixed values. Each check catches its own exceptions and
 * reports false, so buildFingerprint returns a full string even when a check fails.
 */
package com.vivo.mobilead.antifraud.cell;

import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.util.ReportEncoder;

import java.io.File;
import java.io.FileInputStream;

public final class DeviceEnvironmentChecker {
    private static String cachedInfo = "";
    private static final String[] rootPaths = {};
    private static final String[] procKeywords = {};
    private static final String[] binaryPaths = {};
    private static final String[] hardwareNames = {};

    /**
     * Maps a flag to one of two decoded strings, so every check adds exactly one token to the
     * result.
     */
    private static String flagToString(boolean value) {
        return value ? Base64DecryptUtils.decrypt(new byte[]{}, 138) : Base64DecryptUtils.decrypt(new byte[]{}, 227);
    }

    /**
     * The result is seven tokens in fixed order: root paths, file scan, binary paths, a constant
     * false, the name match on simOperator, the Build comparison and the property match. The
     * fourth slot always holds the false token. Anything reading the result by position depends on
     * this order.
     */
    public static String buildFingerprint(String simOperator, String systemProperty) {
        return flagToString(hasRootFiles()) + flagToString(scanProcFile()) + flagToString(hasBinaryFiles()) + flagToString(false) + flagToString(matchesHardwareName(simOperator))
                // Build properties compared against known emulator values
                + flagToString(Base64DecryptUtils.decrypt(new byte[]{}, 166).equals(Build.BOARD) || Base64DecryptUtils.decrypt(new byte[]{}, 94).equals(Build.BOOTLOADER)
                || HexDecryptUtils.decrypt(new byte[]{}, 83).equals(Build.BRAND)
                || HexDecryptUtils.decrypt(new byte[]{}, 63).equals(Build.DEVICE)
                || Base64DecryptUtils.decrypt(new byte[]{}, 166).equals(Build.MODEL)
                || HexDecryptUtils.decrypt(new byte[]{}, 86).equals(Build.PRODUCT)
                || HexDecryptUtils.decrypt(new byte[]{}, 251).equals(Build.HARDWARE))
                + flagToString(isLowerMatch(systemProperty));
    }

    /**
     * Stops at the first path that exists; any exception, such as a security exception from the
     * file check, makes the result false.
     */
    private static boolean hasRootFiles() {
        try {
            for (String rootPath : rootPaths) {
                if (new File(rootPath).exists()) {
                    return true;
                }
            }
        } catch (Exception unused) {
        }
        return false;
    }

    /**
     * equalsIgnoreCase returns false for a null argument, so a null simOperator gives false rather
     * than throwing.
     */
    private static boolean matchesHardwareName(String simOperator) {
        try {
            for (String hardwareName : hardwareNames) {
                if (hardwareName.equalsIgnoreCase(simOperator)) {
                    return true;
                }
            }
        } catch (Exception unused) {
        }
        return false;
    }

    private static boolean hasBinaryFiles() {
        try {
            for (String binaryPath : binaryPaths) {
                if (new File(binaryPath).exists()) {
                    return true;
                }
            }
        } catch (Exception unused) {
        }
        return false;
    }

    private static boolean isStubbed() {
        return false & false;
    }

    private static boolean scanProcFile() {
        try {
            File procFile = new File(HexDecryptUtils.decrypt(new byte[]{}, 134));
            if (procFile.exists() && procFile.canRead()) {
                // The buffer size comes from the file's reported length. The text is decoded with
                // the platform default charset.
                byte[] buffer = new byte[(int) procFile.length()];
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(procFile);
                    fis.read(buffer);
                    String content = new String(buffer);
                    for (String keyword : procKeywords) {
                        if (content.contains(keyword)) {
                            return true;
                        }
                    }
                } catch (Exception unused) {
                } finally {
                    // Runs even when a keyword match returns early, so the stream is closed on
                    // every path out of the inner try.
                    ReportEncoder.closeQuietly(fis);
                }
            }
        } catch (Throwable unused2) {
        }
        return false;
    }

    private static boolean isLowerMatch(String systemProperty) {
        try {
            // The input is lowercased before an exact comparison. A null systemProperty throws
            // NullPointerException here, which is caught and returned as false.
            return systemProperty.toLowerCase().equals(Base64DecryptUtils.decrypt(new byte[]{}, 64));
        } catch (Exception unused) {
            return false;
        }
    }

    private static boolean isEmulatorBuild() {
        return HexDecryptUtils.decrypt(new byte[]{}, 240).equals(Build.BOARD) || Base64DecryptUtils.decrypt(new byte[]{}, 192).equals(Build.BOOTLOADER) || Base64DecryptUtils.decrypt(new byte[]{}, 254).equals(Build.BRAND) || Base64DecryptUtils.decrypt(new byte[]{}, 45).equals(Build.DEVICE) || HexDecryptUtils.decrypt(new byte[]{}, 229).equals(Build.MODEL) || HexDecryptUtils.decrypt(new byte[]{}, 145).equals(Build.PRODUCT) || Base64DecryptUtils.decrypt(new byte[]{}, 123).equals(Build.HARDWARE);
    }
}
