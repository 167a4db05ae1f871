/*
 * Checks the justified text lines that LayoutUtils builds. addText and displayText append
 * JustifiedTextView children to a parent, and createTextLine makes a single line that
 * drawAt200Pixels lays out 200 pixels wide, draws into a bitmap and returns as a flat pixel array,
 * which the tests scan by column using the index modulo 200.
 */
package app.ui.autosize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.zenlevex.JustifiedTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes text measuring and drawing produce real pixels, which the size and
 * pixel checks depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayoutUtilsTest {

    @Test
    public void addTextAddsAJustifiedLineThatWrapsToTheWidth() {
        LinearLayout parent = new LinearLayout(RuntimeEnvironment.getApplication());
        LayoutUtils.addText("short", parent);
        LayoutUtils.addText("a much longer paragraph that cannot fit in one narrow line of text", parent);
        // Each addText call adds exactly one child, whatever the text length.
        assertEquals(2, parent.getChildCount());

        int width = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        JustifiedTextView shortLine = (JustifiedTextView) parent.getChildAt(0);
        JustifiedTextView longLine = (JustifiedTextView) parent.getChildAt(1);
        shortLine.measure(width, height);
        longLine.measure(width, height);
        // The long line fills the exact 200 pixel width and wraps to more rows, so it is taller
        // than the one-row short line.
        assertEquals(200, longLine.getMeasuredWidth());
        assertTrue(longLine.getMeasuredHeight() > shortLine.getMeasuredHeight());
    }

    @Test
    public void displayTextWithoutTextAddsAnEmptyLine() {
        LinearLayout parent = new LinearLayout(RuntimeEnvironment.getApplication());
        LayoutUtils.displayText(null, parent);
        // A null text still yields one child, an empty line.
        assertEquals(1, parent.getChildCount());
    }

    @Test
    public void paddedLineIsDrawnInsideItsPadding() {
        JustifiedTextView line = LayoutUtils.createTextLine(RuntimeEnvironment.getApplication(), 0);
        line.setText("short");
        // With a 40 pixel left padding, columns 0 to 39 must stay empty and some text pixel must
        // fall at column 40 or beyond.
        line.setPadding(40, 0, 0, 0);

        int[] pixels = drawAt200Pixels(line);

        boolean drawnInPadding = false;
        boolean drawnInContent = false;
        for (int i = 0; i < pixels.length; i++) {
            if (Color.alpha(pixels[i]) != 0) {
                // i % 200 is the column of pixel i because rows are 200 pixels wide; for example i
                // = 439 is row 2, column 39, inside the padding.
                drawnInPadding |= i % 200 < 40;
                drawnInContent |= i % 200 >= 40;
            }
        }
        assertFalse(drawnInPadding);
        assertTrue(drawnInContent);
    }

    @Test
    public void lineEndingAParagraphIsNotStretched() {
        JustifiedTextView line = LayoutUtils.createTextLine(RuntimeEnvironment.getApplication(), 0);
        // The newline ends the "ab" paragraph, and "cdef" ends the text.
        line.setText("ab\ncdef");

        int[] pixels = drawAt200Pixels(line);

        for (int i = 0; i < pixels.length; i++) {
            // Both lines end a paragraph, so neither is stretched and no drawn pixel may sit at
            // column 100 or beyond.
            assertFalse("drawn at x " + i % 200, Color.alpha(pixels[i]) != 0 && i % 200 >= 100);
        }
    }

    /** Lays the line out 200 pixels wide, draws it and gives its pixels, row by row. */
    private static int[] drawAt200Pixels(JustifiedTextView line) {
        line.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // layout must follow measure so the view has bounds before drawing; the height is what
        // measure chose under an unspecified height spec.
        line.layout(0, 0, 200, line.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(200, line.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        line.draw(new Canvas(bitmap));
        int[] pixels = new int[200 * bitmap.getHeight()];
        // With a stride of 200, rows are copied one after another, so pixel (x, y) lands at index
        // y * 200 + x.
        bitmap.getPixels(pixels, 0, 200, 0, 0, 200, bitmap.getHeight());
        return pixels;
    }
}
