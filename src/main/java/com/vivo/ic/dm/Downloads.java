/*
 * Status codes for downloads, and checks that place a code in a band: 1xx running, 2xx success,
 * 4xx–5xx error, with 193 singled out as a pause by the app. Each check is a plain range or
 * equality test on the int, so callers pass the stored status and branch on the results.
 */
package com.vivo.ic.dm;

import android.net.Uri;

/** Download status codes (HTTP-like: 1xx running, 2xx done, 4xx/5xx failed, 193 paused). */
public final class Downloads {

    private Downloads() {
    }

    public static final class Impl {
        public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
        public static final String COLUMN_URI = "uri";
        public static final String COLUMN_FILE_NAME_HINT = "hint";
        public static final int STATUS_RUNNING = 192;
        public static final int STATUS_PAUSED_BY_APP = 193;
        public static final int STATUS_SUCCESS = 200;
        public static final int STATUS_CANCELED = 490;
        public static final int STATUS_HTTP_DATA_ERROR = 495;

        private Impl() {
        }

        public static boolean isStatusSuccess(int status) {
            return status >= 200 && status < 300;
        }

        /**
         * The canceled code 490 and the data-error code 495 both fall in this band, so a canceled
         * download also reads as an error.
         */
        public static boolean isStatusError(int status) {
            return status >= 400 && status < 600;
        }

        public static boolean isStatusPause(int status) {
            return status == STATUS_PAUSED_BY_APP;
        }

        /**
         * Covers 190 through 199, so both STATUS_RUNNING (192) and STATUS_PAUSED_BY_APP (193)
         * count as downloading; a caller that must tell a pause apart has to ask isStatusPause
         * first.
         */
        public static boolean isDownloading(int status) {
            return status >= 190 && status < 200;
        }
    }
}
