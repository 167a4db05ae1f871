package com.vivo.mobilead.util;

/** Number parsing that gives 0 for what can't be read. */
public final class NumberUtils {

    private NumberUtils() {
    }

    public static long toLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0L : Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
