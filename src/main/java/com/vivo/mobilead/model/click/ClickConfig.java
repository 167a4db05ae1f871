package com.vivo.mobilead.model.click;

/** The kinds of click a view hands to its listener. */
public final class ClickConfig {
    /** A click the user made on the view. */
    public static final int NORMAL = 0;
    /** A click made in the ad's web page. */
    public static final int WEB = 1;
    /** A click the user made on an ad widget (a card's strip). */
    public static final int WIDGET = 2;

    /** Read through a null ClickConfig reference where a click is made, so they are class fields; each starts as NORMAL. */
    public static int extra;
    public static int clickType;
    public static int clickScene;
    public static int source;

    private ClickConfig() {
    }
}
