package com.vivo.mobilead.util;

import java.util.IllegalFormatException;

/** Fills a text pattern with three values; a pattern that can't take them is shown as it is. */
public final class TextFormatUtils {

    private TextFormatUtils() {
    }

    public static String format(String pattern, String first, String second, String third) {
        if (pattern == null) {
            return "";
        }
        try {
            return String.format(pattern, first, second, third);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }
}
