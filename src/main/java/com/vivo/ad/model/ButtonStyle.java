/*
 * A serializable button style with colours kept as strings, text size and paddings as ints, and
 * three label texts, each with a getter and setter, except the background colour, which only has a
 * getter.
 */
package com.vivo.ad.model;

import java.io.Serializable;

/** How a button looks: text colour and size, padding, background colour, and its texts before and after install. */
public class ButtonStyle implements Serializable {
    /**
     * Colours stay as unparsed strings here; turning them into colour ints, and dealing with a
     * malformed value, happens wherever they are read.
     */
    private String textColor;
    private String backgroundColor;
    private int textSize;
    private int paddingVertical;
    private int paddingHorizontal;
    /**
     * The three labels are independent; nothing here picks among them, so the caller chooses which
     * one fits the app's state.
     */
    private String text;
    private String downloadText;
    private String installedText;

    public String getTextColor() {
        return this.textColor;
    }

    public String getBackgroundColor() {
        return this.backgroundColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return this.textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getPaddingVertical() {
        return this.paddingVertical;
    }

    public void setPaddingVertical(int paddingVertical) {
        this.paddingVertical = paddingVertical;
    }

    public int getPaddingHorizontal() {
        return this.paddingHorizontal;
    }

    public void setPaddingHorizontal(int paddingHorizontal) {
        this.paddingHorizontal = paddingHorizontal;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDownloadText() {
        return this.downloadText;
    }

    public void setDownloadText(String downloadText) {
        this.downloadText = downloadText;
    }

    public String getInstalledText() {
        return this.installedText;
    }

    public void setInstalledText(String installedText) {
        this.installedText = installedText;
    }
}
