/* Stands in for the VirtualView template engine (relocated under com.vivo.advv) that the ad views use: only the members they call. */
package com.vivo.advv.vaf.virtualview.Helper;

public class RtlHelper {
    private static final int LEFT = 0x1;
    private static final int RIGHT = 0x4;

    /** Swaps left and right in a template gravity for a right-to-left layout. */
    public static int resolveRtlGravity(int gravity) {
        int swapped = gravity & ~(LEFT | RIGHT);
        if ((gravity & LEFT) != 0) {
            swapped |= RIGHT;
        }
        if ((gravity & RIGHT) != 0) {
            swapped |= LEFT;
        }
        return swapped;
    }
}
