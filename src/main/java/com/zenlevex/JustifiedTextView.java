/*
 * A TextView that draws its own text one character at a time and spreads spare width across the
 * characters to justify lines. onMeasure sizes the view from a StaticLayout built at the content
 * width, so the view always takes the full width it is given. onDraw resets the shared fields,
 * walks the lines of TextView's own layout and sends each line to a justified, numbered-prefix or
 * fixed-spacing drawing helper. The final two lines are drawn together, and a very short last line
 * takes one character from the line above. The helpers share position and spacing through fields,
 * so the baseline must be updated before a helper reads it.
 */
package com.zenlevex;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class JustifiedTextView extends TextView {
    /*必须提供父类构造函数*/
    private CharSequence text;
    /**
     * Built in onMeasure only to find the height; onDraw uses getLayout() instead.
     */
    private StaticLayout layout;
    /**
     * Y of the current line's baseline inside the padded area; drawCharsSpaced reads this field
     * rather than a parameter.
     */
    private int baseline;
    /**
     * Content width, the width that justified lines are stretched to fill.
     */
    private int viewWidth;
    private int lineHeight;
    /**
     * Extra gap after each character, set by the last justified line; drawCharsSpaced reuses it so
     * that unjustified lines keep a similar spacing.
     */
    private float justifySpacing = 0;
    private int lineCount;
    /**
     * Kept as a field because drawLineWithPrefix reads it to tell whether it is drawing the last
     * line.
     */
    private int lineIndex = 0;
    private int nextLineIndex = 0;

    /**
     * Character offsets into the paragraph of the line being drawn; the next* fields hold the
     * offsets of the following line.
     */
    private int segmentStart;
    private int segmentEnd;
    private int nextSegmentStart;
    private int nextSegmentEnd;
    private float segmentWidth;
    private String segmentText;
    private String nextSegmentText;

    public JustifiedTextView(Context context) {
        super(context);
    }

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifiedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public JustifiedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Lets TextView build its own layout, which onDraw reads through getLayout(); the measured
        // size it sets is then replaced below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //get the character sequence
        text = getText();

        //get the width the TextView is given
        int widthFromParent = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int measuredWidth, measuredHeight;

        //when there is no text or no room, fall back to the suggested minimum size
        if (text == null || text.length() == 0 || widthFromParent <= 0) {
            measuredWidth = (int) resolveSizeAndState(super.getSuggestedMinimumWidth(), widthMeasureSpec, 0);
            measuredHeight = (int) resolveSizeAndState(super.getSuggestedMinimumHeight(), heightMeasureSpec, 0);
            setMeasuredDimension(measuredWidth, measuredHeight);
            return;
        }

        try {
            //create the static layout that tells the lines and height of TextView
            layout = new StaticLayout(text , getPaint(), widthFromParent, Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), true);
        }catch (Exception e){
            String msg = com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 27)+e.getMessage();
            Logger.logDebugWithStack(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 26), msg);
            return;
        }

        //decide the view's measured height
        measuredHeight = layout.getHeight();

        //decide the measured width
        measuredWidth = widthFromParent;

        // The layout measured only the content area, so padding is added back on both axes.
        measuredHeight += getPaddingTop() + getPaddingBottom();
        measuredWidth += getPaddingLeft() + getPaddingRight();
        measuredWidth = (int) resolveSizeAndState(measuredWidth, widthMeasureSpec, 0);
        measuredHeight = (int) resolveSizeAndState(measuredHeight, heightMeasureSpec, 0);


        //MUST call this function to store the measure result
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Fields keep their values between draws; without the reset, the baseline and line index
        // would carry on from the previous frame.
        resetState();
        String paragraph;
        final TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        viewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        paragraph = getText().toString();
        // The first baseline sits one text size below the top padding, for example y = 40 when the
        // text size is 40.
        baseline = (int) (baseline + getTextSize());
        Logger.logDebugWithStack(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 144), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 71) + (paragraph != null ? "" + paragraph.length() : com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 26)));

        Layout splitterLine = getLayout();
        // Returns before canvas.save, so no restore is left unmatched.
        if(splitterLine == null)return;
        canvas.save();
        // Moves the origin to the content box, so every x and y below is relative to the padding.
        canvas.translate(getPaddingLeft(), getPaddingTop());

        TextPaint tp = paint;

        Paint.FontMetrics fm = tp.getFontMetrics();
        lineHeight = (int) (Math.ceil(fm.descent - fm.ascent));
        // Example: descent 10 and ascent -38 give 48; with a multiplier of 1.2 and an add of 4
        // this becomes 57.6 + 4 = 61.6, cut to 61.
        lineHeight = (int) (lineHeight * splitterLine.getSpacingMultiplier() + splitterLine.getSpacingAdd());

        lineCount = splitterLine.getLineCount();
        String lineCntStr = com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 118) + lineCount;
        Logger.logDebugWithStack(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 85), lineCntStr);
        // A single line is drawn as one string, with no justification.
        if (lineCount == 1) {
            canvas.drawText(paragraph, 0, baseline, getPaint());
        } else if (lineCount > 1) {

            boolean isLastLineAfterNewLineActious = false;
            if(lineCount == 2) isLastLineAfterNewLineActious = true;

            for (; lineIndex < lineCount; lineIndex++) {
                nextLineIndex = lineIndex + 1;
                // The last two lines are drawn together
                if (nextLineIndex == lineCount - 1) {

                    Logger.logDebugWithStack(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 185), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 144));
                    segmentStart = splitterLine.getLineStart(lineIndex);
                    segmentEnd = splitterLine.getLineEnd(lineIndex);
                    nextSegmentStart = splitterLine.getLineStart(nextLineIndex);
                    nextSegmentEnd = splitterLine.getLineEnd(nextLineIndex);
                    String tempLog = com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 86) + segmentStart + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 195) + segmentEnd;
                    Logger.logDebugWithStack(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 1), tempLog);
                    tempLog = com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 153) + nextSegmentStart + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 255) + nextSegmentEnd + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 91) + (nextSegmentEnd - nextSegmentStart);
                    Logger.logDebugWithStack(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 182), tempLog);

                    // When the last line has fewer than 3 characters, the previous line's final
                    // character moves down. Example: offsets 40..60 and 60..62 become 40..59 and
                    // 59..62, and the width is measured over the shortened line.
                    if (nextSegmentEnd - nextSegmentStart < 3) {
                        Logger.logDebugWithStack(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 38), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 152));
                        segmentWidth = StaticLayout.getDesiredWidth(paragraph, segmentStart, segmentEnd - 1, getPaint());
                        segmentText = paragraph.substring(segmentStart, segmentEnd - 1);
                        nextSegmentText = paragraph.substring(nextSegmentStart - 1, nextSegmentEnd);
                        String s = com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 26) + nextSegmentText + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 214) + segmentText + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 175) + segmentWidth;
                        Logger.logDebugWithStack(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 161), s);
                    } else {
                        Logger.logDebugWithStack(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 77), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 200));
                        segmentWidth = StaticLayout.getDesiredWidth(paragraph, segmentStart, segmentEnd, getPaint());
                        segmentText = paragraph.substring(segmentStart, segmentEnd);
                        nextSegmentText = paragraph.substring(nextSegmentStart, nextSegmentEnd);
                        String s = com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 8) + nextSegmentText + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 123) + segmentText + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 86) + segmentWidth;
                        Logger.logDebugWithStack(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 94), s);
                    }


                    // Here lineIndex is always the second-to-last line, so no last-line test is
                    // needed before justifying.
                    if ((isLastLineAfterNewLineActious) && isNumberedItem(segmentText)) {
                        Logger.logDebugWithStack(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 217), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 168));
                        tempLog = com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 129) + segmentText + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 228) + segmentWidth + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 119) + baseline;
                        Logger.logDebugWithStack(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 39), tempLog);
                        drawLineWithPrefix(canvas, segmentText, baseline);
                    } else if (hasNoTrailingNewline(segmentText)) {
                        justifySpacing = drawJustifiedLine(canvas, segmentText, segmentWidth, baseline, 0);
                    } else {
                        drawCharsSpaced(canvas, segmentText, 0);
                    }
                    // The baseline must advance first, because drawCharsSpaced draws at the
                    // baseline field.
                    baseline += lineHeight;
                    // The last line is not stretched; it reuses the previous line's gap, which
                    // computeSpacing may shrink.
                    drawCharsSpaced(canvas, nextSegmentText, 0);
                    break;
                }

                segmentStart = splitterLine.getLineStart(lineIndex);
                segmentEnd = splitterLine.getLineEnd(lineIndex);
                segmentWidth = StaticLayout.getDesiredWidth(paragraph, segmentStart, segmentEnd, getPaint());

                String tempLog = com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 146) + (segmentEnd - segmentStart) + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 61) + segmentStart + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 103) + segmentEnd;
                Logger.logDebugWithStack(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 172), tempLog);

                segmentText = paragraph.substring(segmentStart, segmentEnd);
                // A numbered prefix such as "1." is only looked for on the first line.
                if ((lineIndex == 0) && isNumberedItem(segmentText)) {
                    Logger.logDebugWithStack(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 176), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 185));
                    tempLog = com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 228) + segmentText + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 163) + segmentWidth + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 5) + baseline;
                    Logger.logDebugWithStack(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 149), tempLog);
                    drawLineWithPrefix(canvas, segmentText, baseline);
                } else if (hasNoTrailingNewline(segmentText)
                        && (lineIndex != lineCount - 1)) {
                    justifySpacing = drawJustifiedLine(canvas, segmentText, segmentWidth, baseline, 0);
                } else {
                    drawCharsSpaced(canvas, segmentText, 0);
                }

                baseline += lineHeight;
            }
        }
        canvas.restore();
    }


    /**
     * Clears everything a draw advances; lineCount and viewWidth are set again inside onDraw
     * itself.
     */
    private void resetState() {
        baseline = 0;
        justifySpacing = 0;
        segmentStart = 0;
        segmentEnd = 0;
        nextSegmentStart = 0;
        nextSegmentEnd = 0;
        segmentWidth = 0;
        segmentText = "";
        nextSegmentText = "";
        lineHeight = 0;
        lineIndex = 0;
        nextLineIndex = 0;
    }

    /**
     * @param canvas       the canvas to draw on
     * @param line         the line of text to lay out
     * @param targetWidth  the measured width of the line without extra spacing
     * @param lineBaseline the baseline at which to draw the text
     * @param startIndent  the x position at which drawing starts
     * @return the amount of extra spacing added after each character
     */
    private float drawJustifiedLine(Canvas canvas, String line, float targetWidth, int lineBaseline, float startIndent) {
        // Example: viewWidth 480, targetWidth 450 and a 16-character line give 30 / 15 = 2 extra
        // pixels after each character.
        float additionalSpacingPerChar;

        boolean startsWithTab = isIndented(line);
        // Starts past a two-character ideographic indent and is set back to 0 when there is no
        // such indent.
        int currentPos = 2;
        // A line longer than 3 characters that starts with two ASCII spaces draws a fixed prefix
        // string, moves x by the width of another string and drops its first three characters.
        if (startsWithTab) {
            // Draw a fixed prefix without justification and skip the first three characters
            TextPaint drawPaint = getPaint();
            canvas.drawText(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 158), startIndent, lineBaseline, drawPaint);
            TextPaint measurePaint = getPaint();
            startIndent += StaticLayout.getDesiredWidth(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 127), measurePaint);
            line = line.substring(3);
        }

        int spaceCount;
        // Gaps are counted over the whole line, including any ideographic indent that the loop
        // skips.
        spaceCount = line.length() - 1;

        // The two U+3000 characters are drawn as one unspaced block, and the loop then starts at
        // index 2.
        if (line.length() > 2 && line.charAt(0) == '\u3000' && line.charAt(1) == '\u3000') {
            // Two ideographic spaces are drawn as an indent without extra spacing
            String indent = line.substring(0, 2);
            float indentWidth = StaticLayout.getDesiredWidth(indent, getPaint());
            canvas.drawText(indent, startIndent, lineBaseline, getPaint());
            startIndent += indentWidth;
        } else {
            currentPos = 0;
        }

        additionalSpacingPerChar = (viewWidth - targetWidth) / spaceCount;

        // Each character is drawn on its own and followed by its own width plus the extra gap.
        while (currentPos < line.length()) {
            char initialChar = line.charAt(currentPos);
            String initialSubstring = "" + initialChar;
            float initialCharWidth = StaticLayout.getDesiredWidth(initialSubstring, getPaint());
            canvas.drawText(initialSubstring, startIndent, lineBaseline, getPaint());
            startIndent += initialCharWidth + additionalSpacingPerChar;
            currentPos++;
        }

        // The caller stores this value in justifySpacing so that later unjustified lines can reuse
        // it.
        return additionalSpacingPerChar;
    }

    // Helper method to compute additional spacing for justification
    private float computeSpacing(String subText, float measuredWidth, float defaultSpacing) {
        // Simulates drawing subText from x = measuredWidth with the given gap; if the end plus one
        // more last-character width reaches viewWidth, the gap is cut by a third (3 becomes 2).
        // Null or empty text returns the gap unchanged, and the cut is applied at most once.
        if (subText != null && (!TextUtils.isEmpty(subText))) {
            String lastChar = subText.substring(subText.length() - 1);
            float lastCharWidth = StaticLayout.getDesiredWidth(lastChar, getPaint());

            int currentPos = 0;
            float xCoordinate = measuredWidth;

            while (currentPos < subText.length()) {
                char initialChar = subText.charAt(currentPos);
                String initialSubstring = "" + initialChar;
                float initialCharWidth = StaticLayout.getDesiredWidth(initialSubstring, getPaint());
                xCoordinate += initialCharWidth + defaultSpacing;
                currentPos++;
            }

            if (xCoordinate + lastCharWidth >= viewWidth) {
                defaultSpacing -= defaultSpacing / 3.0f;
            }
        }
        return defaultSpacing;
    }

    // Draws the first two characters as they are, then the rest of the line
    private void drawLineWithPrefix(Canvas canvas, String text, float baseline) {
        // Text shorter than 2 characters draws nothing.
        if (text == null || text.isEmpty() || text.length() < 2)
            return;
        // The first two characters, such as "1.", are drawn unspaced, and x moves by the sum of
        // their single-character widths.
        String indentPart = text.substring(0, 2);
        String remainingText = text.substring(2);
        float xCoordinate = 0;
        canvas.drawText(indentPart, xCoordinate, baseline, getPaint());
        // Advance by the prefix's width (2 characters)
        xCoordinate += StaticLayout.getDesiredWidth(indentPart.substring(0, 1), getPaint())
                + StaticLayout.getDesiredWidth(indentPart.substring(1, 2), getPaint());
        // Draw the rest with justification as needed
        if (hasNoTrailingNewline(remainingText) && lineIndex != lineCount - 1) {
            // Stretches against segmentWidth, which the caller set to the width of the whole line.
            justifySpacing = drawJustifiedLine(canvas, remainingText, segmentWidth, this.baseline, xCoordinate);
        } else {
            drawCharsSpaced(canvas, remainingText, xCoordinate);
        }
    }

    /**
     * Example: "3. Tap" is true; "10. Go" is false because its second character is '0', not '.';
     * "1." is false because it needs more than 2 characters.
     */
    private boolean isNumberedItem(String text) {
        boolean isNumbered = false;
        if (text == null)
            return isNumbered;
        isNumbered = !text.isEmpty()
                && text.length() > 2
                && Character.isDigit(text.charAt(0))
                && (text.charAt(1) == '.');
        return isNumbered;
    }

    private boolean hasNoTrailingNewline(String text) {
        // Null and empty text also return false, so they are never justified.
        return (text != null) && (text.length() != 0) && (text.charAt(text.length() - 1) != '\n');
    }

    private boolean isIndented(String paragraph) {
        // Example: "  ab" (4 characters) is true, while "  a" is false because it is not longer
        // than 3.
        return (paragraph.length() > 3) && (paragraph.charAt(0) == 32) && (paragraph.charAt(1) == 32);
    }

    // Draws text with fixed spacing
    private void drawCharsSpaced(Canvas canvas, String text, float xCoordinate) {
        // A negative gap is clamped to 0, then possibly shrunk by computeSpacing, and written back
        // so that following lines share it.
        float spacing = justifySpacing < 0 ? 0 : justifySpacing;
        justifySpacing = spacing;
        justifySpacing = computeSpacing(text, xCoordinate, justifySpacing);
        int currentPos = 0;
        while (currentPos < text.length()) {
            char initialChar = text.charAt(currentPos);
            String initialSubstring = "" + initialChar;
            float initialCharWidth = StaticLayout.getDesiredWidth(initialSubstring, getPaint());
            // Draws at the baseline field, so callers move the baseline before calling.
            canvas.drawText(initialSubstring, xCoordinate, baseline, getPaint());
            xCoordinate += initialCharWidth + justifySpacing;
            currentPos++;
        }
    }
}
