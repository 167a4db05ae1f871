package com.vivo.mobilead.model.click;

/** The click kind the action bar hands with its clicks; shared by every view (0, a plain click, until set). */
public final class ClickData {
    public static int info;

    private ClickData() {
    }
}
