package com.vivo.mobilead.model.constant;

/** Events sent to the ad monitor. */
public final class MonitorEvent {
    public static final int VIDEO_START = 1;

    private MonitorEvent() {
    }
}
