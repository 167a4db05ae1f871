package com.vivo.mobilead.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdData;

/** Keeps the last touch on a view of an ad so its click can be reported with where it was. */
public class TouchListener implements View.OnTouchListener {
    private final Context context;
    private final AdData adData;
    private float downX;
    private float downY;

    public TouchListener(Context context, AdData adData) {
        this.context = context;
        this.adData = adData;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.downX = event.getRawX();
            this.downY = event.getRawY();
        }
        return false;
    }
}
