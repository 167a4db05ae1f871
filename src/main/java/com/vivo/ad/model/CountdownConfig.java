package com.vivo.ad.model;

import java.io.Serializable;

/** The countdown an ad's page shows; its value is -1 where the page keeps its default layout. */
public class CountdownConfig implements Serializable {
    private Integer value = -1;

    public Integer getValue() {
        return this.value;
    }
}
