package com.vivo.mobilead.model;

/** The SDK's own error, written message first; the same error the media app receives. */
public class VivoAdError extends com.vivo.mobilead.unified.base.VivoAdError {

    public VivoAdError(String msg, int code) {
        super(code, msg);
    }
}
