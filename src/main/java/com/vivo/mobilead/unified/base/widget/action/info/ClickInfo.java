package com.vivo.mobilead.unified.base.widget.action.info;

/** Where a click on an ad's button or dialog was made (on the screen and in the view), and the content area it hit. */
public class ClickInfo {
    public final int rawX;
    public final int rawY;
    public final int x;
    public final int y;
    public final int contentAreaType;
    public final String contentAreaUrl;

    public ClickInfo(int rawX, int rawY, int x, int y) {
        this(rawX, rawY, x, y, 0, "");
    }

    public ClickInfo(int rawX, int rawY, int x, int y, int contentAreaType, String contentAreaUrl) {
        this.rawX = rawX;
        this.rawY = rawY;
        this.x = x;
        this.y = y;
        this.contentAreaType = contentAreaType;
        this.contentAreaUrl = contentAreaUrl;
    }
}
