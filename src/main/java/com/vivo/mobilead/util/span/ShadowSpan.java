/*
 * A CharacterStyle span that holds shadow, style, underline, shadow-toggle and text-colour
 * settings in fields and applies them to the paint in a native updateDrawState. The Java setters
 * return this, so calls can be chained before the span is attached to text.
 */
package com.vivo.mobilead.util.span;

import android.support.util.oyh3Th;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class ShadowSpan extends CharacterStyle {

    private float radius = 0;
    private float offsetX = 0;
    private float offsetY = 0;
    private int color;
    private int style;
    private boolean underlined;
    private boolean shadowEnabled;
    private int textColor;

    private int start;
    private int end;

    static {
        // Runs classes3Init0 once, when the class is loaded and before any instance exists.
        oyh3Th.classes3Init0(2);
    }

    public native ShadowSpan a(float radius, float offsetX, float offsetY, int color);

    public native ShadowSpan a(int style);

    public native ShadowSpan a(boolean underlined);

    public ShadowSpan setShadowEnabled(boolean shadowEnabled) {
        this.shadowEnabled = shadowEnabled;
        return this;
    }

    public ShadowSpan setColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /**
     * Stores the four shadow values exactly as given, with no range check.
     */
    public ShadowSpan setShadowLayer(float radius, float offsetX, float offsetY, int color) {
        this.radius = radius;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.color = color;
        return this;
    }

    @Override
    public native void updateDrawState(TextPaint tp);
}
