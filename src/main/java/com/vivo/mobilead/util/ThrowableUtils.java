/*
 * Prints the throwable's full trace, causes included, into a StringWriter and returns the text;
 * null gives an empty string.
 */
package com.vivo.mobilead.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/** The stack trace of a throwable as text. */
public final class ThrowableUtils {

    private ThrowableUtils() {
    }

    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        tr.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
