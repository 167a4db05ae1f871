package com.vivo.mobilead.model.click;

/** The kind of click the click-area views report; shared by every view (0 until set). */
public final class ClickAreaAccessibility {
    public static int clickType;

    private ClickAreaAccessibility() {
    }
}
