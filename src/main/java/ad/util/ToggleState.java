/*
 * Process-wide boolean switch, off by default, read through isEnabled and set directly via the
 * public AtomicBoolean.
 */
package ad.util;

import java.util.concurrent.atomic.AtomicBoolean;

public class ToggleState {
    public static final AtomicBoolean flag = new AtomicBoolean(false);

    static {
        new AtomicBoolean(false);
    }

    public static boolean isEnabled() {
        return flag.get();
    }
}
