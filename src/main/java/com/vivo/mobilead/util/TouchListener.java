package com.vivo.mobilead.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdData;

/**
 * Set on the close and back views of an ad page. Nothing in the code reads a touch it could keep, so it keeps none
 * and lets the touch through to the view's click.
 */
public class TouchListener implements View.OnTouchListener {
    public TouchListener(Context context, AdData adData) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
