package com.vivo.unionsdk.component;

/** A meta-data entry the client expects in the host's manifest. */
public class MetaDataInfo extends ComponentInfo {
    private final String value;

    public MetaDataInfo(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
