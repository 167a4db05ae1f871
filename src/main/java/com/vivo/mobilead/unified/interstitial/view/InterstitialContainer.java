package com.vivo.mobilead.unified.interstitial.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;

/**
 * The container of an interstitial ad, which takes clicks. It keeps where the last touch was lifted, on the screen and inside the view, for the click
 * that follows; the subclass turns the click into a record for its listener.
 */
public abstract class InterstitialContainer extends RelativeLayout implements View.OnClickListener {
    protected ADWidgetClickListener widgetClickListener;
    protected int clickRawX;
    protected int clickRawY;
    protected int clickX;
    protected int clickY;

    public InterstitialContainer(Context context) {
        this(context, null, 0);
    }

    public InterstitialContainer(Context context, AttributeSet attrs, int defStyleAttr) {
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
        widgetClickListener = listener;
    }

    /** Clips the container and its children to corners of the given radius in pixels. */
    public void setRadius(final int radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
