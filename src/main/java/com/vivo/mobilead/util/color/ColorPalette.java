package com.vivo.mobilead.util.color;

/** The colour swatches {@link ColorQuantizer} hands back and the filters it asks which colours to keep. */
public final class ColorPalette {

    private ColorPalette() {
    }

    /** Decides whether a colour (as RGB and as HSL) may stand in the palette. */
    public interface ColorFilter2 {
        boolean isAllowed(int rgb, float[] hsl);
    }

    /** One colour of the palette and how many pixels carry it. */
    public static final class Swatch {
        private final int rgb;
        private final int population;
        private float[] hsl;

        public Swatch(int rgb, int population) {
            this.rgb = rgb;
            this.population = population;
        }

        public int getRgb() {
            return rgb;
        }

        public float[] getHsl() {
            if (hsl == null) {
                hsl = new float[3];
                ColorUtils.colorToHsl(rgb, hsl);
            }
            return hsl;
        }
    }
}
