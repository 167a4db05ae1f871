package com.vivo.mobilead.model.constant;

/** Where a click happened. */
public final class ClickScene {
    public static final int TEMPLATE = 1;
    public static final int H5 = 2;

    private ClickScene() {
    }
}
