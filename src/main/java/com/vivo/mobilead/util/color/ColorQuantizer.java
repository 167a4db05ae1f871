/*
 * Reduces an array of ARGB pixels to at most maxColors representative swatches by median-cut
 * quantization in a 15-bit RGB space, five bits per channel. The constructor packs each pixel,
 * builds a population histogram and drops colors the filters reject. It then either emits one
 * swatch per remaining color or splits boxes of colors until there are enough of them. Every
 * ColorBox shares the colors and histogram arrays of its enclosing quantizer and owns a disjoint
 * index range of colors. Splitting a box re-sorts only its own range in place.
 */
package com.vivo.mobilead.util.color;

import android.graphics.Color;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

public final class ColorQuantizer {

    /**
     * The distinct packed colors that survived filtering, in ascending order at first;
     * findMedianCut later re-sorts subranges of it in place.
     */
    public final int[] colors;
    /**
     * Pixel count for each packed 15-bit color, indexed by the packed value. Filtered colors are
     * set to zero so they carry no weight.
     */
    public final int[] histogram;
    public final List<ColorPalette.Swatch> swatches;
    public final ColorPalette.ColorFilter2[] filters;
    /**
     * Scratch HSL buffer reused by every isFiltered call, so that filtering does not allocate per
     * color.
     */
    private final float[] hsl = new float[3];

    /**
     * Orders boxes by descending volume so that poll returns the largest box. The subtraction
     * cannot overflow because a volume is at most 32768.
     */
    private static final Comparator<ColorQuantizer.ColorBox> VOLUME_COMPARATOR = new Comparator<ColorQuantizer.ColorBox>() {
        @Override
        public int compare(ColorQuantizer.ColorBox lhs, ColorQuantizer.ColorBox rhs) {
            return rhs.getVolume() - lhs.getVolume();
        }
    };

    /**
     * The quantized swatch path builds a PriorityQueue with capacity maxColors, so maxColors must
     * be at least 1 whenever there are more distinct colors than that.
     */
    public ColorQuantizer(int[] pixels, int maxColors, ColorPalette.ColorFilter2[] filters) {
        this.filters = filters;

        histogram = new int[1 << (3 * 5)];
        for (int i = 0; i < pixels.length; i++) {
            int v = toPacked(pixels[i]);
            // Overwrites the caller's pixel array with packed values, so the caller loses the
            // original ARGB pixels.
            pixels[i] = v;
            histogram[v]++;
        }

        int distinctColorCount = 0;
        for (int color = 0; color < histogram.length; color++) {
            // Colors are tested at their 5-bit precision expanded back to RGB, which is the same
            // value their swatch would show.
            if (histogram[color] > 0 && isFiltered(color)) {
                histogram[color] = 0;
            }
            if (histogram[color] > 0) {
                distinctColorCount++;
            }
        }

        colors = new int[distinctColorCount];
        int index = 0;
        for (int color = 0; color < histogram.length; color++) {
            if (histogram[color] > 0) {
                colors[index++] = color;
            }
        }

        // When few enough colors remain, each becomes its own swatch without any averaging. They
        // are not filtered again because the histogram pass already removed rejected colors.
        if (distinctColorCount <= maxColors) {
            swatches = new ArrayList<ColorPalette.Swatch>();

            for (int color : colors) {
                swatches.add(new ColorPalette.Swatch(quantizedColor(color), histogram[color]));
            }
        } else {
            swatches = quantize(maxColors);
        }
    }

    /**
     * Expands a packed color back to RGB888 with the low three bits of each channel zero.
     */
    private static int quantizedColor(int color) {
        return toRgb(
                getRed5(color),
                getGreen5(color),
                getBlue5(color));
    }

    private List<ColorPalette.Swatch> createSwatches(Collection<ColorBox> colorBoxes) {
        final List<ColorPalette.Swatch> swatches = new ArrayList<ColorPalette.Swatch>(colorBoxes.size());

        for (ColorBox vbox : colorBoxes) {
            final ColorPalette.Swatch swatch = vbox.toSwatch();
            // The population-weighted average of allowed colors can itself be rejected, so whole
            // boxes may be dropped and fewer than maxColors swatches returned.
            if (!isFilteredSwatch(swatch)) {
                swatches.add(swatch);
            }
        }

        return swatches;
    }

    /**
     * Always splits the largest-volume box. Both halves are offered back so the queue reorders
     * them by their new volumes. Splitting stops once the queue reaches maxSize or the polled box
     * holds a single color.
     */
    private void splitBoxes(final PriorityQueue<ColorBox> queue, final int maxSize) {
        while (queue.size() < maxSize) {
            final ColorBox colorBox = queue.poll();
            if (colorBox != null && colorBox.canSplit()) {
                queue.offer(colorBox.splitBox());
                queue.offer(colorBox);
            } else {
                return;
            }
        }
    }

    /**
     * A box spanning colors[lowerIndex..upperIndex] inclusive, with cached per-channel bounds and
     * total population that updateBounds refreshes.
     */
    public class ColorBox {
        private int lowerIndex;
        private int upperIndex;
        private int minRed, maxRed;
        private int minGreen, maxGreen;
        private int minBlue, maxBlue;
        private int population;

        public ColorBox(int lowerIndex, int upperIndex) {
            this.lowerIndex = lowerIndex;
            this.upperIndex = upperIndex;
            updateBounds();
        }

        public final boolean canSplit() {
            return getColorCount() > 1;
        }

        public final int getColorCount() {
            return 1 + upperIndex - lowerIndex;
        }

        // -3 stands for red, -2 for green and -1 for blue, as used by reorderComponents
        public final int findLongestAxis() {
            int redLength = maxRed - minRed;
            int greenLength = maxGreen - minGreen;
            int blueLength = maxBlue - minBlue;

            if ((redLength >= greenLength) && (redLength >= blueLength)) {
                return -3;
            } else if ((greenLength >= redLength) && (greenLength >= blueLength)) {
                return -2;
            } else {
                return -1;
            }
        }

        /**
         * Bounds are inclusive, so a box holding a single color has volume 1, and a box covering
         * the full 0..31 range on all three channels has volume 32768.
         */
        public final int getVolume() {
            return (maxRed - minRed + 1) * (maxGreen - minGreen + 1) *
                    (maxBlue - minBlue + 1);
        }

        /**
         * This box keeps the lower part of the split and the new box takes the upper part.
         */
        public final ColorBox splitBox() {
            if (!canSplit()) {
                throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[]{}, 210));
            } else {
                final int splitPoint = findMedianCut();
                // The new box must be built before upperIndex is lowered because it reads the old
                // upperIndex. Its constructor computes its own bounds from the already sorted
                // range.
                ColorBox newBox = new ColorBox(splitPoint + 1, upperIndex);

                upperIndex = splitPoint;
                updateBounds();

                return newBox;
            }
        }

        /**
         * Returns the last index of the lower half, chosen where the cumulative population first
         * reaches half the box's population along the widest channel.
         */
        public final int findMedianCut() {
            final int longestAxis = findLongestAxis();

            final int[] colors = ColorQuantizer.this.colors;
            final int[] hist = ColorQuantizer.this.histogram;

            // Swapping the widest channel into the top five bits makes the plain integer sort
            // order colors by that channel. The second call swaps it back, because each swap is
            // its own inverse.
            reorderComponents(colors, longestAxis, lowerIndex, upperIndex);
            Arrays.sort(colors, lowerIndex, upperIndex + 1);
            reorderComponents(colors, longestAxis, lowerIndex, upperIndex);

            final int midPoint = population / 2;
            for (int i = lowerIndex, count = 0; i <= upperIndex; i++) {
                count += hist[colors[i]];
                if (count >= midPoint) {
                    // Capping at upperIndex - 1 keeps the upper box non-empty. For example, counts
                    // 1,1,1,5 over indices 0..3 give population 8 and midpoint 4. The cumulative
                    // count first reaches 4 at i=3, so the split point is 2, which leaves [0..2]
                    // in this box and [3..3] in the new one.
                    return Math.min(upperIndex - 1, i);
                }
            }

            return lowerIndex;
        }

        /**
         * Rescans the whole range to recompute the channel bounds and the population, and must run
         * after any change to lowerIndex or upperIndex.
         */
        public final void updateBounds() {
            int minRed, minGreen, minBlue;
            minRed = minGreen = minBlue = Integer.MAX_VALUE;
            int maxRed, maxGreen, maxBlue;
            maxRed = maxGreen = maxBlue = Integer.MIN_VALUE;
            int count = 0;

            final int[] colors = ColorQuantizer.this.colors;
            final int[] hist = ColorQuantizer.this.histogram;

            for (int i = lowerIndex; i <= upperIndex; i++) {
                final int color = colors[i];
                count += hist[color];

                final int r = getRed5(color);
                final int g = getGreen5(color);
                final int b = getBlue5(color);

                if (r > maxRed) {
                    maxRed = r;
                }
                if (r < minRed) {
                    minRed = r;
                }
                if (g > maxGreen) {
                    maxGreen = g;
                }
                if (g < minGreen) {
                    minGreen = g;
                }
                if (b > maxBlue) {
                    maxBlue = b;
                }
                if (b < minBlue) {
                    minBlue = b;
                }
            }

            this.minRed = minRed;
            this.maxRed = maxRed;
            this.minGreen = minGreen;
            this.maxGreen = maxGreen;
            this.minBlue = minBlue;
            this.maxBlue = maxBlue;
            this.population = count;
        }

        /**
         * Averages in 5-bit space weighted by population, then scales up. For example, red5 10
         * with population 3 and red5 20 with population 1 give 50/4, which rounds to 13, and 13
         * shifted left by 3 is 104.
         */
        public final ColorPalette.Swatch toSwatch() {
            final int[] colors = ColorQuantizer.this.colors;
            final int[] hist = ColorQuantizer.this.histogram;
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int totalPopulation = 0;

            for (int i = lowerIndex; i <= upperIndex; i++) {
                int color = colors[i];
                int colorPopulation = hist[color];

                totalPopulation += colorPopulation;
                redSum += colorPopulation * getRed5(color);
                greenSum += colorPopulation * getGreen5(color);
                blueSum += colorPopulation * getBlue5(color);
            }

            int redMean = 0;
            int greenMean = 0;
            int blueMean = 0;

            if (totalPopulation != 0) {
                redMean = Math.round((float) redSum / totalPopulation);
                greenMean = Math.round((float) greenSum / totalPopulation);
                blueMean = Math.round((float) blueSum / totalPopulation);
            }

            return new ColorPalette.Swatch(
                    toRgb(redMean, greenMean, blueMean),
                    totalPopulation);
        }
    }

    /**
     * Packs an RGB888 color into 15 bits, five per component.
     */
    private static int toPacked(int color) {
        // Each 8-bit channel keeps its top five bits, so red 255 becomes 31 and is shifted into
        // bits 10 to 14, and the whole value stays below 1 << 15.
        return ((scaleBits(Color.red(color), 8, 5)) << (2 * 5))
                | (scaleBits(Color.green(color), 8, 5) << 5)
                | scaleBits(Color.blue(color), 8, 5);
    }

    public static int toRgb(int r, int g, int b) {
        return Color.rgb(
                scaleBits(r, 5, 8),
                scaleBits(g, 5, 8),
                scaleBits(b, 5, 8));
    }

    /**
     * Scaling shifts bits rather than rescaling values. For example, 200 from 8 to 5 bits gives
     * 25, and 31 from 5 to 8 bits gives 248, not 255.
     */
    public static int scaleBits(int c, int inputBits, int outputBits) {
        int result;
        if (outputBits > inputBits) {
            result = c << (outputBits - inputBits);
        } else {
            result = c >> (inputBits - outputBits);
        }
        // Make sure that the result's range only includes outputBits number of bits
        result &= (1 << outputBits) - 1;
        return result;
    }

    public static int getRed5(int color) {
        return (color >> (10)) & 0x1f;
    }

    public static int getGreen5(int color) {
        return (color >> (5)) & 0x1f;
    }

    public static int getBlue5(int color) {
        return color & 0x1f;
    }

    /**
     * Component -3, meaning red, is already the most significant component and falls through
     * unchanged. Other values outside -3 to -1 also leave the range unchanged.
     */
    public static void reorderComponents(int[] values, int component, int from, int to) {
        if (component == -2) {
            // Swap red and green so that green becomes the most significant component
            for (int index = from; index <= to; index++) {
                final int color = values[index];
                values[index] = (getGreen5(color) << (5*2))
                        | (getRed5(color) << (5)) | getBlue5(color);
            }
        } else if (component == -1) {
            // Swap red and blue so that blue becomes the most significant component
            for (int index = from; index <= to; index++) {
                final int color = values[index];
                values[index] = (getBlue5(color) << (5*2))
                        | (getGreen5(color) << (5)) | getRed5(color);
            }
        }
    }

    /**
     * Converts the packed color to RGB and HSL before asking the filters about it. This writes
     * into the shared hsl buffer.
     */
    private boolean isFiltered(int color) {
        final int rgb = quantizedColor(color);
        ColorUtils.colorToHsl(rgb, hsl);
        return isRejectedByFilters(rgb, hsl);
    }

    private boolean isFilteredSwatch(ColorPalette.Swatch swatch) {
        return isRejectedByFilters(swatch.getRgb(), swatch.getHsl());
    }

    // True when any filter does not allow the color
    private boolean isRejectedByFilters(int rgb, float[] hsl) {
        if (filters != null && filters.length > 0) {
            for (int i = 0, count = filters.length; i < count; i++) {
                if (!filters[i].isAllowed(rgb, hsl)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The queue starts with a single box over every surviving color, so colors must be non-empty,
     * which holds when there are more distinct colors than maxColors.
     */
    private List<ColorPalette.Swatch> quantize(int maxColors) {
        // Create the priority queue which is sorted by volume descending. This means we
        // always split the largest box in the queue
        final PriorityQueue<ColorBox> pq = new PriorityQueue<>(maxColors, VOLUME_COMPARATOR);

        // To start, offer a box which contains all of the colors
        pq.offer(new ColorBox(0, colors.length - 1));

        // Now go through the boxes, splitting them until we have reached maxColors or
        // there are no
        // more boxes to split
        splitBoxes(pq, maxColors);

        // Finally, return the average colors of the color boxes
        return createSwatches(pq);
    }

    /**
     * Returns the list built in the constructor itself, so changes a caller makes to it are seen
     * by every other caller.
     */
    public List<ColorPalette.Swatch> getSwatches() {
        return swatches;
    }
}
