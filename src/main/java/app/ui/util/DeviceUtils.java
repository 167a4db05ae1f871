/*
 * Offers static device checks that ScreenUtils pairs with system settings when deciding about the
 * navigation bar. Two of them compare Build.MANUFACTURER with decoded names, and one runs a
 * decoded shell command and tests whether it printed anything.
 */
package app.ui.util;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DeviceUtils {
    // Runs the given shell command and returns the first line of its output, or null on failure
    public static String execCommand(String cmd) {
        BufferedReader reader = null;
        String result;
        try {
            Process p = Runtime.getRuntime().exec(cmd);
            reader = new BufferedReader(
                    new InputStreamReader(p.getInputStream()),
                    1024
            );
            // Only the first line is read; later output is ignored, and an empty stream yields
            // null.
            result = reader.readLine();
            reader.close();
        } catch (Exception e) {
            result = null;
        } finally {
            // This runs on the failure path as well; closing a BufferedReader a second time after
            // the explicit close has no effect.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return result;
    }

    public static boolean isManufacturerContains() {
        return Build.MANUFACTURER.contains(Base64DecryptUtils.decrypt(new byte[]{}, 155));
    }

    public static boolean hasShellOutput() {
        String out = execCommand(Base64DecryptUtils.decrypt(new byte[]{}, 219));
        // True only when the command ran and its first output line is non-empty.
        return !TextUtils.isEmpty(out);
    }

    public static boolean isVendorNameMatch() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer.contains(HexDecryptUtils.decrypt(
                new byte[]{}, 76)) || manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 54));
    }
}
