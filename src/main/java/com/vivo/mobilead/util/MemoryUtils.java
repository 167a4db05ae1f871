package com.vivo.mobilead.util;

/** Memory still free to this process, in bytes. */
public final class MemoryUtils {

    private MemoryUtils() {
    }

    public static long getFreeMemory() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
    }
}
