package com.vivo.adloadsdk.manager.entity;

/** The plug-in in use (code) and the one before it (previousCode). */
public class PluginRecord {
    public int code;
    public int previousCode;

    public int getId() {
        return code;
    }
}
