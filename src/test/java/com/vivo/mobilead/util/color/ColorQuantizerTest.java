/*
 * Checks that ColorQuantizer, asked for at most 2 colours, splits a box whose last colour holds
 * most of the pixels into two swatches. Both swatches must be non-empty reds.
 */
package com.vivo.mobilead.util.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorQuantizerTest {

    @Test
    public void boxWhoseLastColorHoldsMostPixelsSplitsIntoTwoFilledBoxes() {
        // 12 pixels: one with red 64, one with red 128, and ten with red 255, all with green and
        // blue 0.
        int[] pixels = new int[12];
        pixels[0] = Color.rgb(64, 0, 0);
        pixels[1] = Color.rgb(128, 0, 0);
        for (int i = 2; i < pixels.length; i++) {
            pixels[i] = Color.rgb(255, 0, 0);
        }

        ColorQuantizer quantizer = new ColorQuantizer(pixels, 2, null);

        assertEquals(2, quantizer.getSwatches().size());
        for (ColorPalette.Swatch swatch : quantizer.getSwatches()) {
            // A red channel above 0 shows that neither swatch came out as an empty or black box.
            assertTrue(Color.red(swatch.getRgb()) > 0);
        }
    }
}
