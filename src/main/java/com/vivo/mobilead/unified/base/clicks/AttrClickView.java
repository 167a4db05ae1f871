/*
 * Shows an ad's call-to-action text as a centred, single-line button and reports each click to the
 * click listener it inherits from AdButtonBase. onTouchEvent keeps the Y of each press. When
 * sliding clicks are turned off, a lift that has moved farther than the touch slop is swallowed
 * before the base class can turn it into a click. onClick builds an AdModel from the click
 * coordinates the base class recorded, adds area and jump data from NativeManager, and passes it
 * to the listener even if building the model fails.
 */
package com.vivo.mobilead.unified.base.clicks;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.widget.AdButtonBase;
import com.vivo.mobilead.util.AdTextUtil;
import com.vivo.mobilead.util.AdTextUtils;

/**
 * 点击时收集点击坐标、区域与跳转信息并回调点击监听
 */
public class AttrClickView extends AdButtonBase implements S2View {

    private String text1 = Base64DecryptUtils.decrypt(new byte[]{}, 180);
    private String text2 = HexDecryptUtils.decrypt(new byte[]{126}, 74);
    private String text3 = Base64DecryptUtils.decrypt(new byte[]{}, 42);
    /**
     * Starts as true, so a finger that slides before lifting still clicks until
     * setScrollClcikEnable(false) is called.
     */
    private boolean scrollClickEnable = true;
    /**
     * Y of the latest ACTION_DOWN in view coordinates, read again on ACTION_UP.
     */
    private float downY;

    
    public AttrClickView(Context context) {
        this(context, null);
    }

    public AttrClickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttrClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The action button's look: centred single-line text. */
    public void initStyle() {
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    }

    public void applyLargeStyle() {
        // initStyle sets 14dp, so the 16dp size must come after it or it would be overwritten.
        initStyle();
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    }

    public void applyNormalStyle() {
        initStyle();
    }

    /** Whether a finger that slides over the button before lifting still clicks it. */
    public void setScrollClcikEnable(boolean scrollClickEnable) {
        this.scrollClickEnable = scrollClickEnable;
    }

    /** Shows the ad's call to action. */
    public void setText(AdData adData) {
        setText(AdTextUtils.getButtonText(adData));
    }

    /** Shows the ad's call to action for the scene. */
    public void setAdData(AdData adData, int scene) {
        AdTextUtil.applyScene(getContext(), scene, adData, this);
    }

    /** Lays the button out again after its text or style changed. */
    public void refreshView() {
        requestLayout();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && !scrollClickEnable
                && Math.abs(event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            // Example: if the slop is 8 px, a press at y=10 lifted at y=30 has moved 20 px, so
            // this lift is consumed, the pressed look is cleared, super never sees it and no click
            // fires. A lift at y=15 has moved 5 px and goes on to super as usual.
            setPressed(false);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            // The inherited click flag is handled before the model is built, and only when a
            // listener exists.
            handleClickFlag(clickFlag);
            // Fallback model: if any step of the create chain below throws, the listener still
            // receives this empty model.
            AdModel model = new AdModel();
            try {
                // Uses the raw and local coordinates recorded for this click, click source 1 and
                // both offsets at -1.0, then adds area and jump data worked out from the clicked
                // view.
                model = AdModel.create(clickRawX, clickRawY, clickX, clickY, true, ((ClickConfig) null).extra)
                        .setClickSource(1).setOffsetX(-1.0).setOffsetY(-1.0)
                        .setArea(NativeManager.getInstance().getArea(view))
                        .setJump(NativeManager.getInstance().handlerJump(view));
            } catch (Throwable e) {
            }
            clickListener.onClick(view, model);
        }
    }
}
