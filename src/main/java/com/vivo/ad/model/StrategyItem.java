package com.vivo.ad.model;

import java.io.Serializable;

/** One entry of an ad's strategy list: a primary value, its label and a secondary value. */
public class StrategyItem implements Serializable {
    private final int primaryValue;
    private final String label;
    private final int secondaryValue;

    public StrategyItem(int primaryValue, String label, int secondaryValue) {
        this.primaryValue = primaryValue;
        this.label = label;
        this.secondaryValue = secondaryValue;
    }
}
