/*
 * Tells whether an ad's action button has text; a null button, or null or empty text, gives false.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.ActiveButton;

/** Checks on an ad's action button. */
public final class ButtonUtils {

    private ButtonUtils() {
    }

    public static boolean hasButtonText(ActiveButton button) {
        return button != null && !TextUtils.isEmpty(button.getButtonText());
    }
}
