package com.vivo.mobilead.util;

import java.util.Map;

/** The bidding parameters of the third partner network, read from its source config (JSON), each key prefixed with the partner. */
public final class ThirdPartnerParams {

    private ThirdPartnerParams() {
    }

    public static Map<String, String> build(String config) {
        return FirstPartnerParams.parse(config, "third_");
    }
}
