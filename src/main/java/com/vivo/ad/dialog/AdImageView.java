package com.vivo.ad.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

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
    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int overlayColor;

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
            if (overlayColor == 0) {
                canvas.clipPath(clipPath);
            }
        }
        super.onDraw(canvas);
        if (radii != null && overlayColor != 0) {
            clipPath.setFillType(Path.FillType.INVERSE_WINDING);
            overlayPaint.setColor(overlayColor);
            canvas.drawPath(clipPath, overlayPaint);
            clipPath.setFillType(Path.FillType.WINDING);
        }
    }

    /** Rounds the corners of a GIF by painting them over in the given colour instead of clipping. */
    public void setGifRoundWithOverlayColor(int color) {
        overlayColor = color;
        invalidate();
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

    /** Shows a loaded image (its first frame for a GIF), from its bytes or else its cached file. */
    public void setGifData(byte[] data, File file) {
        Bitmap bitmap = null;
        if (data != null && data.length > 0) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } else if (file != null) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }
}
