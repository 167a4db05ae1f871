package com.vivo.unionsdk;

/** Server addresses; the config address was a hidden string and is empty here. */
public class Request {
    public static final String CLOUD_CONTROL = "";
}
