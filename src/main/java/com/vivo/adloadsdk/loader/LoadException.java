package com.vivo.adloadsdk.loader;

/** A plug-in component could not be loaded. */
public class LoadException extends Exception {
    public LoadException(Throwable cause) {
        super(cause);
    }
}
