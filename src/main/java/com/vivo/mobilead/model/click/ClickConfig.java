package com.vivo.mobilead.model.click;

/** The kinds of click a view hands to its listener. */
public final class ClickConfig {
    /** A click the user made on the view. */
    public static final int NORMAL = 0;
    /** A click made in the ad's web page. */
    public static final int WEB = 1;

    private ClickConfig() {
    }
}
