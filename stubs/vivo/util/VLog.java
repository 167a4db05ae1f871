// Stands in for vivo.util.VLog, the system log class of the maker's phones (not served by any registry).
package vivo.util;

import android.util.Log;

public final class VLog {

    private VLog() {
    }

    public static int e(String tag, String msg) {
        return Log.e(tag, msg);
    }
}
