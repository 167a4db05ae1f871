package com.vivo.ad.model;

import java.io.Serializable;

/** The interaction of an ad: its active button. */
public class InteractionConfig implements Serializable {
    private ActiveButton button;

    public ActiveButton getButton() {
        return this.button;
    }
}
