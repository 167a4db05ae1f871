package com.vivo.mobilead.model.report;

/** How a click was made: through an action or on a view. */
public final class ClickConfig {
    public static final int ACTION_CLICK = 1;
    public static final int VIEW_CLICK = 2;

    private ClickConfig() {
    }
}
