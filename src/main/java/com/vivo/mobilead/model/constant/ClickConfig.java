package com.vivo.mobilead.model.constant;

/** Click kinds the views record: a plain click on the ad's view, and a click inside a set region. */
public final class ClickConfig {
    public static final int config = 0;
    public static final int TYPE_REGION = 2;

    private ClickConfig() {
    }
}
