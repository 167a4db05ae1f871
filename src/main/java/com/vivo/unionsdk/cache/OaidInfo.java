package com.vivo.unionsdk.cache;

import com.vivo.unionsdk.open.IdInfo;

/** Device ids that include the advertising id. */
public class OaidInfo extends IdInfo {
    private final String oaid;

    public OaidInfo(String oaid, String vaid) {
        super(vaid);
        this.oaid = oaid;
    }

    public String getOaid() {
        return oaid;
    }
}
