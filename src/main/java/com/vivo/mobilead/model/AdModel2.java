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

    /** The kinds of log report: a log sent by an ad page through its JS bridge. */
    public static final class LogType {
        public static final String JS_BRIDGE = "jsBridge";

        private LogType() {
        }
    }
}
