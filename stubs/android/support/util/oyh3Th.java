// Stand-in for the app packer's class loader hook android.support.util.oyh3Th (not served by any registry).
// The packer registers the native methods of a class here; this build loads no native library, so nothing is registered.
package android.support.util;

public final class oyh3Th {

    private oyh3Th() {
    }

    public static void classes2Init0(int index) {
    }

    public static void classes3Init0(int index) {
    }
}
