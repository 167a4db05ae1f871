package app.floatbox.ui;

import ad.feed.interaction.InteractionCallbacks;

/**
 * State and drag bounds of one floating window: left (touchCount), right (minTop), top (maxRow) and
 * bottom (minLeft) limits in screen pixels, whether the current gesture is a drag, and whether the
 * window is shown, so that the next toggle hides it (dismissed).
 */
public class DragState {
    public int touchCount = 0;
    public int minTop = Integer.MAX_VALUE;
    public int maxRow = 0;
    public int minLeft = Integer.MAX_VALUE;
    public boolean intercepting;
    public boolean dismissed;
    public InteractionCallbacks callback;
}
