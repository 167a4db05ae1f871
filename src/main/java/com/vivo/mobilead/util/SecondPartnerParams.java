package com.vivo.mobilead.util;

import java.util.Map;

/** The bidding parameters of the second partner network, read from its source config (JSON), each key prefixed with the partner. */
public final class SecondPartnerParams {

    private SecondPartnerParams() {
    }

    public static Map<String, String> build(String config) {
        return FirstPartnerParams.parse(config, "second_");
    }
}
