// Stand-in for the GDT (Tencent ads) SDK's native call bridge yaq.gdtadv (SDK not served by a registry).
// This build loads no GDT native library: every call answers nothing (0, false or null).
package yaq;

public final class gdtadv {

    private gdtadv() {
    }

    public static int getIresult(int index, int flag, Object... args) {
        return 0;
    }

    public static boolean getZresult(int index, int flag, Object... args) {
        return false;
    }

    public static float getFresult(int index, int flag, Object... args) {
        return 0f;
    }

    public static Object getobjresult(int index, int flag, Object... args) {
        return null;
    }
}
