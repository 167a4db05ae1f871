package com.vivo.mobilead.util;

import android.text.TextUtils;

/** The first of the given texts that is not empty. */
public final class TextChooser {

    private TextChooser() {
    }

    public static String choose(String first, String second, String third, String fourth) {
        for (String text : new String[]{first, second, third, fourth}) {
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
        }
        return "";
    }
}
