/*
 * Builds solid rounded-rectangle drawables from per-corner radii, a color and an alpha.
 */
package ad.util;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

public class ShapeUtils {
    public static ShapeDrawable createRoundRectDrawable(float topLeft, float topRight,
                                                        float bottomRight, float bottomLeft,
                                                        int color, int alpha) {
        // RoundRectShape takes eight values, an x and y radius per corner clockwise from top-left,
        // so each radius is doubled for circular corners, e.g. topLeft 8 gives 8, 8 first.
        float[] cornerRadii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight,
                bottomLeft, bottomLeft};
        // Null inset and inner radii make the shape filled, with no hole.
        RoundRectShape roundRectShape = new RoundRectShape(cornerRadii, null, null);
        ShapeDrawable drawable = new ShapeDrawable(roundRectShape);
        drawable.getPaint().setColor(color);
        // Set after the color, so it replaces the color's own alpha; Paint takes 0 to 255.
        drawable.getPaint().setAlpha(alpha);
        return drawable;
    }

    public static ShapeDrawable createUniformRoundRectDrawable(float radius, int color, int alpha) {
        return createRoundRectDrawable(radius, radius, radius, radius, color, alpha);
    }
}
