/*
 * Reads the last laid-out line of the text view. Before layout there is no Layout, so the answer
 * is false.
 */
package com.vivo.mobilead.util;

import android.text.Layout;
import android.widget.TextView;

/** Whether a text view cuts its text short. */
public final class TextStateUtils {

    private TextStateUtils() {
    }

    public static boolean isEllipsized(TextView textView) {
        Layout layout = textView == null ? null : textView.getLayout();
        if (layout == null) {
            return false;
        }
        int lines = layout.getLineCount();
        // Only the last line is checked, so a cut on an earlier line is not seen.
        return lines > 0 && layout.getEllipsisCount(lines - 1) > 0;
    }
}
