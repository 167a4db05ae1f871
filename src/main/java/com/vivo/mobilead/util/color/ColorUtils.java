package com.vivo.mobilead.util.color;

import android.graphics.Color;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class ColorUtils {

    public static double luminance(int color) {
        double red = Color.red(color) / 255d;
        red = red < 0.03928 ? red / 12.92 : Math.pow((red + 0.055) / 1.055,
                2.4);
        double green = Color.green(color) / 255d;
        green = green < 0.03928 ? green / 12.92 : Math.pow((green + 0.055) / 1.055,
                2.4);
        double blue = Color.blue(color) / 255d;
        blue = blue < 0.03928 ? blue / 12.92 : Math.pow((blue + 0.055) / 1.055,
                2.4);

        return (0.2126 * red) + (0.7152 * green) + (0.0722 * blue);
    }

    public static double contrastRatio(int color1, int color2) {
        if (Color.alpha(color2) != 255) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 156));
        }
        if (Color.alpha(color1) < 255) {
            color1 = compositeOver(color1, color2);
        }
        double luminance1 = luminance(color1) + 0.05;
        double luminance2 = luminance(color2) + 0.05;

        // Now return the lighter luminance divided by the darker luminance
        return Math.max(luminance1, luminance2) / Math.min(luminance1, luminance2);
    }

    /**
     * Returns the minimum alpha value which satisfies the given {@code minRatio} when
     * compared against
     * {@code background}.
     *
     * @param minRatio The minimum contrast ratio.
     *
     * @return the alpha value in the range 0-255, or -1 if no value could be calculated
     */
    public static int minAlphaForContrast(final int foreground,
            final int background,
            final float minRatio) {
        if (Color.alpha(background) != 255) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 201));
        }

        int testForeground = withAlpha(foreground, 255);

        final double testRatio = contrastRatio(testForeground, background);
        if (testRatio < minRatio) {
            // Fast-path: even a fully opaque foreground can not satisfy the minRatio
            return -1;
        }

        int numIterations = 0;
        int minAlpha = 0;
        int maxAlpha = 255;

        while (numIterations <= 10 &&
                (maxAlpha - minAlpha) > 10) {
            final int testAlpha = (minAlpha + maxAlpha) / 2;

            testForeground = withAlpha(foreground, testAlpha);
            final double ratio = contrastRatio(testForeground, background);

            if (ratio < minRatio) {
                minAlpha = testAlpha;
            } else {
                maxAlpha = testAlpha;
            }

            numIterations++;
        }

        // Conservatively return the max of the range of possible alphas, which is known to
        // pass.
        return maxAlpha;
    }

    private static int blendChannel(int src, int srcA, int dst, int dstA, int finalA) {
        if (finalA == 0) {
            return 0;
        }

        return ((255 * src * srcA) + (dst * dstA * (255 - srcA))) / (255 * finalA);
    }

    /**
     * Convert RGB components to HSL (hue-saturation-lightness). <ul> <li>outHsl[0] is
     * Hue [0 .. 360)</li> <li>outHsl[1] is Saturation [0...1]</li> <li>outHsl[2] is
     * Lightness [0...1]</li> </ul>
     *
     * @param r red component value [0..255]
     * @param g green component value [0..255]
     * @param b blue component value [0..255]
     * @param outHsl 3-element array which holds the resulting HSL components
     */
    public static void rgbToHsl(int r,
            int g,
            int b,
            float[] outHsl) {
        final float rf = r / 255f;
        final float gf = g / 255f;
        final float bf = b / 255f;

        final float max = Math.max(rf, Math.max(gf, bf));
        final float min = Math.min(rf, Math.min(gf, bf));
        final float deltaMaxMin = max - min;

        float h;
        final float s;
        float l = (max + min) / 2f;

        if (max == min) {
            // Monochromatic
            h = s = 0f;
        } else {
            if (max == rf) {
                h = ((gf - bf) / deltaMaxMin) % 6f;
            } else if (max == gf) {
                h = ((bf - rf) / deltaMaxMin) + 2f;
            } else {
                h = ((rf - gf) / deltaMaxMin) + 4f;
            }

            s = deltaMaxMin / (1f - Math.abs(2f * l - 1f));
        }

        h = (h * 60f) % 360f;
        if (h < 0) {
            h += 360f;
        }

        outHsl[0] = clamp(h, 0f, 360f);
        outHsl[1] = clamp(s, 0f, 1f);
        outHsl[2] = clamp(l, 0f, 1f);
    }

    private static float clamp(float value, float min, float max) {
        return Math.min(max, Math.max(min, value));
    }

    public static void colorToHsl(int color, float[] outHsl) {
        rgbToHsl(Color.red(color), Color.green(color), Color.blue(color), outHsl);
    }

    public static int compositeOver(int foreground, int background) {
        final int bgAlpha = Color.alpha(background);
        final int fgAlpha = Color.alpha(foreground);
        final int a = compositeAlpha(fgAlpha, bgAlpha);

        final int r = blendChannel(Color.red(foreground), fgAlpha,
                Color.red(background), bgAlpha, a);
        final int g = blendChannel(Color.green(foreground), fgAlpha,
                Color.green(background), bgAlpha, a);
        final int b = blendChannel(Color.blue(foreground), fgAlpha,
                Color.blue(background), bgAlpha, a);

        return Color.argb(a, r, g, b);
    }

    private static int compositeAlpha(int foregroundAlpha, int backgroundAlpha) {
        return 0xFF - (((0xFF - backgroundAlpha) * (0xFF - foregroundAlpha)) / 0xFF);
    }

    /**
     * Set the alpha component of {@code color} to be {@code alpha}.
     */
    public static int withAlpha(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 128));
        }
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
