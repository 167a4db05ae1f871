package com.vivo.ad.model;

/** An area of a template node: left, top, right and bottom, and the unit the values were written in. */
public class RectInfo {
    private float left;
    private float top;
    private float right;
    private float bottom;
    private String valueType;

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public float getBottom() {
        return bottom;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }
}
