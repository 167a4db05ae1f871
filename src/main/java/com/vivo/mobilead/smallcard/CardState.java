package com.vivo.mobilead.smallcard;

/**
 * The small card's state on one Activity: its lifecycle state, the controller and view of its card,
 * how many one-second waits have passed (the card shows once they reach the ad's interval), and whether
 * it was shown or closed.
 */
public class CardState {
    private int state;
    private SmallCardController controller;
    private SmallCardView view;
    private int retryCount;
    private long interval;
    private boolean shown;
    private boolean closed;

    public CardState(int state, SmallCardController controller) {
        this.state = state;
        this.controller = controller;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public SmallCardController getController() {
        return this.controller;
    }

    public void setController(SmallCardController controller) {
        this.controller = controller;
    }

    public SmallCardView getView() {
        return this.view;
    }

    public void setView(SmallCardView view) {
        this.view = view;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getMaxRetry() {
        return (int) this.interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public boolean isShown() {
        return this.shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public boolean isClosed() {
        return this.closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void release() {
        this.view = null;
        this.controller = null;
    }
}
