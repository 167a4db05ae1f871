package com.vivo.mobilead.model.constant;

/** Events of a reward video page's reports. */
public final class ReportEvent {
    public static final int SHOW = 1;
    public static final int PLAY_PROGRESS = 2;
    public static final int VIDEO_COMPLETE = 3;

    private ReportEvent() {
    }
}
