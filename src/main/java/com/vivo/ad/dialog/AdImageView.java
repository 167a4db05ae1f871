package com.vivo.ad.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;

/**
 * An ad image with rounded corners that takes clicks. It keeps where the last touch was lifted, on the
 * screen and inside the view, for the click that follows, and hands its listener the click's record (a
 * subclass may add to the record).
 */
public class AdImageView extends ImageView implements View.OnClickListener {
    protected ADWidgetClickListener clickListener;
    protected int clickRawX;
    protected int clickRawY;
    protected int clickX;
    protected int clickY;
    private final float[] radii;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public AdImageView(Context context, int radius) {
        this(context, new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
    }

    public AdImageView(Context context, float[] radiiArray) {
        super(context);
        radii = radiiArray;
        setOnClickListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radii != null) {
            clipPath.reset();
            bounds.set(0, 0, getWidth(), getHeight());
            clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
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

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v, AdModel.create(clickRawX, clickRawY, clickX, clickY, false, 0));
        }
    }

    public void setOnADWidgetClickListener(ADWidgetClickListener listener) {
        clickListener = listener;
    }
}
