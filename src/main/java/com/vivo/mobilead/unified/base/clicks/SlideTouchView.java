/*
 * A layout that, while sliding is enabled, keeps its parents from taking over a gesture that
 * starts inside it. It asks them not to intercept from the press until the lift. It only adjusts
 * this flag and always passes the event on to the normal dispatch, so child views still get every
 * event.
 */
package com.vivo.mobilead.unified.base.clicks;

import android.content.Context;
import android.view.MotionEvent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.layout.AdGroupLayout;
import com.vivo.mobilead.nnative.viewcallback.S14View;
import com.vivo.mobilead.unified.base.annotation.NonNull;

/**
 * 可以拦截滑动的视图区域。开启后，按下时禁止父视图拦截【触摸事件】，抬起时恢复。
 * SlideTouchView
 */
public class SlideTouchView extends AdGroupLayout implements S14View {

    private String text1 = Base64DecryptUtils.decrypt(new byte[]{}, 43);
    private String text2 = HexDecryptUtils.decrypt(new byte[]{39}, 20);
    private String text3 = HexDecryptUtils.decrypt(new byte[]{-51}, 249);
    /**
     * Starts as false, so touches pass through unchanged until setSlideEnable(true) is called.
     */
    private boolean slideEnable;

    public SlideTouchView(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (slideEnable && event != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Set on dispatch, not in onTouchEvent, so the request is made even when a child
                // ends up handling the touch.
                requestDisallowInterceptTouchEvent(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                requestDisallowInterceptTouchEvent(false);
            }
        }
        // The event is dispatched whether or not the flag was changed.
        return super.dispatchTouchEvent(event);
    }

    public void setSlideEnable(boolean slideEnable) {
        this.slideEnable = slideEnable;
    }

}
