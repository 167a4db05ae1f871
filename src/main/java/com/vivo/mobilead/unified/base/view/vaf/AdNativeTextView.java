/*
 * A TextView for the ad text node whose background is either one reused rounded GradientDrawable
 * filled with a colour or a bitmap decoded from bytes or a file. The four border setters only fill
 * an eight-value radius array, which setTvBg hands to the drawable, so radii must be set before
 * the colour. Text size, line spacing and typeface calls forward to TextView.
 */
package com.vivo.mobilead.unified.base.view.vaf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.advv.vaf.virtualview.container.IDynamicCondition;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

import java.io.File;

/** The Android view of the ad text node: text over a rounded colour or a picture. */
public class AdNativeTextView extends TextView {
    /**
     * One drawable is reused, so each setTvBg call recolours it rather than making a new one.
     */
    private final GradientDrawable colorBackground = new GradientDrawable();
    /**
     * Laid out as GradientDrawable.setCornerRadii expects: x and y radius pairs for top-left,
     * top-right, bottom-right and bottom-left; zero means a square corner.
     */
    private final float[] radii = new float[8];
    private IDynamicCondition dynamicCondition;
    private ViewBase viewBase;
    private int clickArea;
    private ImageView.ScaleType scaleType;

    public AdNativeTextView(Context context) {
        super(context);
    }

    public void setDynamicCondition(IDynamicCondition dynamicCondition) {
        this.dynamicCondition = dynamicCondition;
    }

    public void setViewBase(ViewBase viewBase) {
        this.viewBase = viewBase;
    }

    public void setClickArea(int clickArea) {
        this.clickArea = clickArea;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setTvBg(int color) {
        colorBackground.setColor(color);
        colorBackground.setCornerRadii(radii);
        setBackground(colorBackground);
    }

    /**
     * A null bitmap leaves the current background in place; a bitmap replaces any colour
     * background.
     */
    public void setPicBg(Bitmap bitmap) {
        if (bitmap != null) {
            setBackground(new BitmapDrawable(getResources(), bitmap));
        }
    }

    /**
     * Bytes win over the file when both are given; a failed decode or no source gives null, which
     * setPicBg ignores.
     */
    public void setPicBgData(byte[] bytes, File file) {
        Bitmap bitmap = bytes != null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length)
                : file != null ? BitmapFactory.decodeFile(file.getPath()) : null;
        setPicBg(bitmap);
    }

    public void applyTextSize(int unit, float size) {
        setTextSize(unit, size);
    }

    public void applyLineSpacing(float extra, float multiplier) {
        setLineSpacing(extra, multiplier);
    }

    public void setTypefaceStyle(Typeface typeface, int style) {
        setTypeface(typeface, style);
    }

    public void setBorderTopLeftRadius(int radius) {
        radii[0] = radius;
        radii[1] = radius;
    }

    /**
     * For example 12 sets radii[2] and radii[3] to 12, the top-right corner's x and y radius.
     */
    public void setBorderTopRightRadius(int radius) {
        radii[2] = radius;
        radii[3] = radius;
    }

    public void setBorderBottomRightRadius(int radius) {
        radii[4] = radius;
        radii[5] = radius;
    }

    public void setBorderBottomLeftRadius(int radius) {
        radii[6] = radius;
        radii[7] = radius;
    }
}
