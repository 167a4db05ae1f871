/*
 * A layout that can turn a vertical swipe into an ad action. It stores the Y of each press and, on
 * the lift, hands both Y values and the ad data set through setData to SwipeHelper. If SwipeHelper
 * reports the swipe as handled, the lift is consumed and the base class never sees it, so no click
 * follows. Without data, or when the swipe is not handled, events go on as usual.
 */
package com.vivo.mobilead.unified.base.clicks;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.layout.AdGroupLayout;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.widget.touch.SwipeHelper;

/**
 * 记录按下位置，抬起时按滑动距离判断是否消费事件
 */
public class TouchDataView extends AdGroupLayout implements S1View {

    private String text1 = Base64DecryptUtils.decrypt(new byte[]{}, 202);
    private String text2 = HexDecryptUtils.decrypt(new byte[]{-65}, 141);
    private String text3 = Base64DecryptUtils.decrypt(new byte[]{}, 141);

    /**
     * Y of the latest ACTION_DOWN in view coordinates.
     */
    private float touchY;
    /**
     * Ad data for the swipe check. While it is null, no swipe check is made.
     */
    private AdData data;

    public TouchDataView(@NonNull Context context) {
        this(context, null);
    }

    public TouchDataView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchDataView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (data != null) {
                    // Passes the lift Y first and the press Y second, so the direction and
                    // distance are whatever SwipeHelper works out from that order.
                    boolean handled = SwipeHelper.handleSwipe(getContext(), data, event.getY(), touchY);
                    if (handled) {
                        // Returning true here keeps super from seeing the lift, so a handled swipe
                        // does not also fire a click.
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        // Press, unhandled lift and every other action reach the base class.
        return super.onTouchEvent(event);
    }


    /**
     * Until this is called, every lift is passed to the base class unchanged.
     */
    public void setData(AdData data) {
        this.data = data;
    }
}
