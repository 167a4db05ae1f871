/*
 * Caches whether the host application is marked debuggable by reading the FLAG_DEBUGGABLE bit of
 * its ApplicationInfo.
 */
package ad.util;

import app.env.Environment2;

import android.content.pm.ApplicationInfo;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class DebugFlag {
    public static Boolean debuggable;

    public static boolean isDebuggable() {
        // A null cache triggers the lookup; afterwards the stored Boolean is returned directly.
        // Any exception during the lookup caches false, so a missing context is never retried.
        if (debuggable == null) {
            try {
                int debugFlag = Environment2.getInstance().getContext().getApplicationInfo().flags
                        & ApplicationInfo.FLAG_DEBUGGABLE;
                debuggable = (debugFlag != 0);
            } catch (Exception e) {
                debuggable = false;
            }
        }
        return debuggable;
    }
    public static boolean failDebugCheck()
    {
        Environment2.getInstance().getHelper().logCount(Base64DecryptUtils.decrypt(new byte[0], 90), 1);
        throw null;
    }
}
