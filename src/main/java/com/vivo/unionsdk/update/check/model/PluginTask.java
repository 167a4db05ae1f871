package com.vivo.unionsdk.update.check.model;

import com.vivo.unionsdk.request.ParsedData;

/** A plug-in update the server offers. */
public class PluginTask extends ParsedData {
    public boolean hasUpdate;
    public String name;
    public int versionCode;
    public String downloadUrl;
    public String checksum;
}
