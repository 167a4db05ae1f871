package com.vivo.mobilead.model;

/** Events of an ad's life that the reports name. */
public final class AdEvent {

    private AdEvent() {
    }

    public static final class Type {
        public static final String LOADED = "loaded";

        private Type() {
        }
    }
}
