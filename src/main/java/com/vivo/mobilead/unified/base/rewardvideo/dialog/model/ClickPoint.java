/*
 * Holds x and y fixed at construction; the retain dialog's clicks always pass (0, 0).
 */
package com.vivo.mobilead.unified.base.rewardvideo.dialog.model;

/** Where a dialog's item was clicked. */
public class ClickPoint {
    private final int x;
    private final int y;

    public ClickPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
