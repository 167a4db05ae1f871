package com.vivo.mobilead.parser;

/** Base of the response parsers, and the ad sources a result or report names. */
public abstract class JsonParserBase {

    /** The ad sources: the SDK's own server and the three partner networks. */
    public static final class ReportType {
        public static final Integer DEFAULT = 1;
        public static final Integer PRIMARY = DEFAULT;
        public static final Integer TOUTIAO = 2;
        public static final Integer FIRST_PARTNER = TOUTIAO;
        public static final Integer SECOND_PARTNER = 3;
        public static final Integer KUAISHOU = 4;
        public static final Integer THIRD_PARTNER = KUAISHOU;

        private ReportType() {
        }
    }
}
