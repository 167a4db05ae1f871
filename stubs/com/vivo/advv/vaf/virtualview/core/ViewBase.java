/* Stands in for the VirtualView template engine (relocated under com.vivo.advv) that the ad views use: only the members they call. */
package com.vivo.advv.vaf.virtualview.core;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/**
 * A node of a template: its name, visibility (INVISIBLE 0, VISIBLE 1, GONE 2), layout params and, for a
 * native node, the Android view that shows it.
 */
public abstract class ViewBase {
    public static final int INVISIBLE = 0;
    public static final int VISIBLE = 1;
    public static final int GONE = 2;

    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache viewCache);
    }

    protected VafContext mContext;
    protected ViewCache mViewCache;
    protected View __mNative;
    protected Layout.Params mParams;
    protected Layout mParent;
    protected String mName;
    protected int mVisibility = VISIBLE;
    protected int mGravity;
    protected int mClickArea;
    protected float mScaleFactor = 1f;
    protected int mBackground;
    protected int mAutoDimX;
    protected int mAutoDimY;
    protected int mBorderTopLeftRadius;
    protected int mBorderTopRightRadius;
    protected int mBorderBottomLeftRadius;
    protected int mBorderBottomRightRadius;
    protected Object mData;
    protected int mPaddingTop;
    protected String mAction;
    protected int mDynamicMaterialType;

    public ViewBase(VafContext context, ViewCache viewCache) {
        mContext = context;
        mViewCache = viewCache;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public String getAction() {
        return mAction;
    }

    public int getDynamicMaterialType() {
        return mDynamicMaterialType;
    }

    public int getComPaddingTop() {
        return mPaddingTop;
    }

    /** The node's visibility as shown: a node under a hidden parent is hidden too. */
    public int decideFinalVisibility() {
        if (mVisibility != VISIBLE || mParent == null) {
            return mVisibility;
        }
        return mParent.decideFinalVisibility();
    }

    public ViewBase findViewBaseByName(String name) {
        return name != null && name.equals(mName) ? this : null;
    }

    public View getNativeView() {
        return __mNative;
    }

    public Layout getParent() {
        return mParent;
    }

    public ViewCache getViewCache() {
        return mViewCache;
    }

    public int getVisibility() {
        return mVisibility;
    }

    public void setVisibility(int visibility) {
        mVisibility = visibility;
        if (__mNative != null) {
            __mNative.setVisibility(visibility == VISIBLE ? View.VISIBLE : visibility == GONE ? View.GONE : View.INVISIBLE);
        }
    }

    public Layout.Params getComLayoutParams() {
        return mParams;
    }

    public void setComLayoutParams(Layout.Params params) {
        mParams = params;
    }

    public int getComMeasuredHeight() {
        return __mNative != null ? __mNative.getMeasuredHeight() : 0;
    }

    /** The click rules of the template this node belongs to. */
    public com.vivo.advv.vaf.virtualview.container.IDynamicCondition getDynamicCondition() {
        return mContext == null ? null : mContext.getDynamicCondition();
    }

    public int getClickArea() {
        return mClickArea;
    }

    public int getBackground() {
        return mBackground;
    }

    public void setBackground(int color) {
        mBackground = color;
        if (__mNative != null) {
            __mNative.setBackgroundColor(color);
        }
    }

    public void setAutoDimX(int autoDimX) {
        mAutoDimX = autoDimX;
    }

    public void setAutoDimY(int autoDimY) {
        mAutoDimY = autoDimY;
    }

    public boolean isRtl() {
        return __mNative != null && __mNative.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public int rp2px(float value) {
        return mContext != null ? mContext.getViewManager().rp2px(value) : (int) value;
    }

    public int rp2px(int value) {
        return rp2px((float) value);
    }

    public void setVData(Object data) {
        mData = data;
    }

    public void onParseValueFinished(float screenWidth) {
    }

    public void reset() {
    }

    public boolean setAttribute(int key, int value) {
        return false;
    }

    public boolean setAttribute(int key, float value) {
        return false;
    }

    public boolean setAttribute(int key, String value) {
        return false;
    }

    public boolean setRPAttribute(int key, int value) {
        return false;
    }

    public boolean setRPAttribute(int key, float value) {
        return false;
    }
}
