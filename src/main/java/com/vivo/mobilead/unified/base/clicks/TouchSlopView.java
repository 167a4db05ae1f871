/*
 * Adds swipe handling to a clickable AdClickRow. onTouchEvent records the Y where a press starts
 * and, on release, asks SwipeHelper with the stored AdData whether the gesture counts as a swipe.
 * A handled swipe consumes the touch; every other event goes to the base class. Plain clicks reach
 * onClick, which sends an AdModel with the stored coordinates and the view to the inherited
 * listener.
 */
package com.vivo.mobilead.unified.base.clicks;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dialog.AdClickRow;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.ClickConfig;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.widget.touch.SwipeHelper;

public class TouchSlopView extends AdClickRow implements S1View {
    private String firstText;
    private String secondText;
    private String thirdText;
    /**
     * Set only by setData and null until then. It is passed to SwipeHelper as-is.
     */
    private AdData adInfo;
    /**
     * Y of the latest ACTION_DOWN within this view. It starts at 0 and keeps its value until the
     * next press.
     */
    private float touchY;

    public TouchSlopView(Context context) {
        super(context);
        firstText = Base64DecryptUtils.decrypt(new byte[]{}, 173);
        secondText = HexDecryptUtils.decrypt(new byte[]{34}, 16);
        thirdText = HexDecryptUtils.decrypt(new byte[]{18}, 38);
    }


    @Override
    public void onClick(View v) {
        // Built on every click, before the listener check.
        AdModel model = AdModel.create(clickRawX,
                clickRawY,
                clickX,
                clickY,
                false, ClickConfig.NORMAL).setView(v);
        if (clickListener != null) {
            clickListener.onClick(v, model);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only DOWN and UP are inspected. MOVE, CANCEL and other actions fall straight through to
        // the base class.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded before the base class also sees the DOWN, because this case breaks to
                // the super call.
                touchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // a handled swipe consumes the touch
                if (SwipeHelper.handleSwipe(getContext(), adInfo, event.getY(), touchY)) {
                    // Returning here keeps the UP from reaching super.onTouchEvent, so any
                    // release-time click handling in the base class is skipped for that gesture.
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setData(AdData adData) {
        // Call before the user can release a touch, or SwipeHelper receives null ad data.
        adInfo = adData;
    }
}
