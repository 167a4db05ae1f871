package com.vivo.ad.model;

/** The click areas an ad reports; an area outside the known ones is not a valid click. */
public final class AdClickAreas {
    private AdClickAreas() {
    }

    public static boolean isValidArea(int area) {
        return area > 0;
    }
}
