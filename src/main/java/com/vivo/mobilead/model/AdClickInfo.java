package com.vivo.mobilead.model;

/** Where a click came from. */
public final class AdClickInfo {
    private AdClickInfo() {
    }

    /** The sources of a click. */
    public static final class Source {
        public static final int ACTION_CLICK = 5;
        public static final int VIEW_CLICK = 6;

        private Source() {
        }
    }
}
