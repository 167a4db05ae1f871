package com.vivo.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;

/**
 * A view that takes clicks. It keeps where the last touch was lifted, on the screen and inside the view, for the click
 * that follows; the subclass turns the click into a record for its listener.
 */
public abstract class AdTrackView extends TextView implements View.OnClickListener {
    protected ADWidgetClickListener clickListener;
    protected int clickRawX;
    protected int clickRawY;
    protected int clickX;
    protected int clickY;

    public AdTrackView(Context context) {
        this(context, null, 0);
    }

    public AdTrackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clickRawX = (int) event.getRawX();
            clickRawY = (int) event.getRawY();
            clickX = (int) event.getX();
            clickY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    public void setOnADWidgetClickListener(ADWidgetClickListener listener) {
        clickListener = listener;
    }
}
