package com.vivo.mobilead.model;

/** Constants of the ad code: the plug-in update address and the kinds of reported ads. */
public final class AdModel2 {
    /** The plug-in update server's address is not in the code: the update request takes its error path. */
    public static final String PLUGIN_UPDATE_URL = "";
    /** The ad server's address is not in the code either: an ad load takes its error path. */
    public static final String AD_REQUEST_URL = "";

    private AdModel2() {
    }

    public static final class AdModel {
        public static final int APP_DOWNLOAD = 2;
        public static final int GAME_DOWNLOAD = 12;
        public static final String SHOW = "show";
        public static final String CLICK = "click";

        private AdModel() {
        }
    }

    /** The kinds of event report; the values only keep the kinds apart (the code holds none). */
    public static final class EventType {
        public static final int SHOW_TYPE = 1;
        public static final int CLICK_TYPE = 2;

        private EventType() {
        }
    }

    /** The kinds of log report: a log sent by an ad page through its JS bridge. */
    public static final class LogType {
        public static final String JS_BRIDGE = "jsBridge";

        private LogType() {
        }
    }

    /** Which of the ad's actions a click took. */
    public enum AdViewModel {
        FIRST,
        SECOND,
        THIRD
    }

    /** Kinds of click. */
    public static final class ClickType {
        public static final int CONVERT = 1;
        public static final int INTERACTION = 2;

        private ClickType() {
        }
    }

    /** Events of exposure and click reports. */
    public static final class Event {
        public static final int exposureAction = 1;
        public static final int clickAction = 2;

        private Event() {
        }
    }

    /** Kinds of exposure report. */
    public static final class ReportType {
        public static final int SHOW = 1;

        private ReportType() {
        }
    }
}
