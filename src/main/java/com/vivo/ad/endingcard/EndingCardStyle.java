package com.vivo.ad.endingcard;

/** How the ending card is laid out. */
public class EndingCardStyle {
    public enum Type {
        PORTRAIT, LANDSCAPE
    }
}
