package com.vivo.unionsdk.cache;

import com.vivo.unionsdk.open.IdInfo;

/** Device ids read back from the cache, with the stored id. */
public class CachedIdInfo extends IdInfo {
    private final String value;

    public CachedIdInfo(String vaid, String value) {
        super(vaid);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
