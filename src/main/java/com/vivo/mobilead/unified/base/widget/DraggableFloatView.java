/*
 * A 60 dp square floating ad badge that the user can tap, drag or close. initViews stacks three
 * children in the frame: the ad image in the centre, a text strip along the bottom and a close
 * button in the top-right corner. Touches that move past the system touch slop are taken from the
 * children and turned into step-by-step drag offsets for DragListener, which is left to move the
 * badge. Shorter touches reach the image as clicks. A pre-draw listener, added on attach and
 * removed on detach, reports exposure once the view is actually shown.
 */
package com.vivo.mobilead.unified.base.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dialog.AdLineView;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.bridge.ExposureListener;
import com.vivo.mobilead.unified.base.clicks.JumpAdView;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtils;

import java.io.File;

public final class DraggableFloatView extends FrameLayout {

    /**
     * Smallest move in pixels, taken from ViewConfiguration, before a gesture counts as a drag.
     */
    private float touchSlop;
    /**
     * Anchor of the last drag step in raw screen coordinates, reset after each reported step.
     */
    private float touchDownX;
    private float touchDownY;
    private boolean dragging = false;
    /**
     * One-shot latch that is cleared on the first exposure, so onExposed is reported at most once
     * per instance.
     */
    private boolean exposureEnabled = true;
    private DragListener dragListener;
    private ExposureListener exposureListener;
    private JumpAdView jumpView;
    private AdLineView timerView;
    private RelativeLayout closeLayout;

    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // isShown needs this view and all its ancestors to be visible, so pre-draw passes
            // while the badge is hidden do not count.
            if (exposureEnabled && (isShown()) && exposureListener != null) {
                exposureEnabled = false;
                exposureListener.onExposed();
            }
            // Returning true lets every frame draw; the listener only observes.
            return true;
        }
    };

    public DraggableFloatView(@NonNull Context context) {
        this(context, null, 0, 0);
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21, and the one-argument
     * constructor goes through it.
     */
    @TargetApi(21)
    public DraggableFloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        initViews();
    }

    private void initViews() {
        int base = DensityUtils.dp2px(getContext(), 8);
        final int strokeWidth = DensityUtils.dp2px(getContext(), 1);
        final int size = DensityUtils.dip2px(getContext(), 60);

        final GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(base);
        setBackground(background);
        setContentDescription(Base64DecryptUtils.decrypt(new byte[]{}, 106));

        // 图片View
        jumpView = new JumpAdView(getContext(), base);
        jumpView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        jumpView.setContentDescription(HexDecryptUtils.decrypt(new byte[]{}, 50));
        LayoutParams jumpLp = new LayoutParams(size, size);
        jumpLp.gravity = Gravity.CENTER;
        addView(jumpView, jumpLp);

        // 文字View
        timerView = new AdLineView(getContext());
        timerView.setColorAndRadii(
                Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 197)),
                new float[] {0, 0, 0f, 0f, base, base, base, base}
        );
        timerView.setLineStyle(10, Color.WHITE);
        LayoutParams timerLp = new LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT);
        timerLp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        addView(timerView, timerLp);

        // 关闭View
        GradientDrawable closeBackground = new GradientDrawable();
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left. Only the
        // top-right corner gets the 8 dp radius of the container; the other three get 1 dp.
        closeBackground.setCornerRadii(new float[] {
                strokeWidth, strokeWidth, base, base, strokeWidth, strokeWidth, strokeWidth, strokeWidth
        });
        closeBackground.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 167)));

        int padding = DensityUtils.dp2px(getContext(), 4.33f);
        int iconSize = DensityUtils.dp2px(getContext(), 6.67f);

        closeLayout = new RelativeLayout(getContext());
        closeLayout.setPadding(padding, padding, padding, padding);
        closeLayout.setBackground(closeBackground);
        closeLayout.setContentDescription(HexDecryptUtils.decrypt(new byte[]{}, 80));

        ImageView close = new ImageView(getContext());
        close.setContentDescription(Base64DecryptUtils.decrypt(new byte[]{}, 176));
        close.setImageDrawable(BitmapUtils.loadDrawable(getContext(), HexDecryptUtils.decrypt(new byte[]{}, 42)));
        RelativeLayout.LayoutParams closeIconLp = new RelativeLayout.LayoutParams(iconSize, iconSize);
        closeLayout.addView(close, closeIconLp);

        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP | Gravity.RIGHT;
        addView(closeLayout, lp);
    }

    public void setAdContent(Bitmap bitmap, byte[] imageContent, File imageFile, String logoUrl, String advName, String desc) {
        // A static bitmap is used only when imageContent and imageFile are both null. If either
        // one is present, the image gets GIF data and bitmap is ignored.
        if (!(imageContent != null || imageFile != null)) {
            jumpView.setImageBitmap(bitmap);
        } else {
            jumpView.setGifData(imageContent, imageFile);
        }

        int descLen = 0;
        int advLen = 0;

        if (desc != null) {
            descLen = desc.length();
        }
        if (advName != null) {
            advLen = advName.length();
        }

        // The logo is looked up in ResourceCache by URL. When no bitmap comes back, the name and
        // description share the line alone, which tightens the length rule below.
        Bitmap logoBitmap = ResourceCache.getInstance().getBitmap(logoUrl);
        timerView.setTagContent(logoBitmap, advName, desc);


        // Long text switches the strip from style 10 to style 7: always when desc is over 6
        // characters, or when name plus desc is over 6 and there is no logo. For example, a
        // 4-character name with a 3-character desc gives 7, so it gets style 7 without a logo and
        // keeps style 10 with one.
        if (descLen > 6 || (logoBitmap == null && advLen + descLen > 6)) {
            timerView.setLineStyle(7, Color.WHITE);
        }
    }

    public void setAdClickListener(final ADWidgetClickListener listener, final AdData adData) {
        // A null context, null ad data, null ad control or an empty tagline all fall back to
        // giving the listener straight to the image.
        if (getContext() == null || adData == null || adData.getAdControl() == null || TextUtils.isEmpty(adData.getAdControl().getTagline())) {
            jumpView.setOnADWidgetClickListener(listener);
        } else {
            // Taglines over 18 characters send clicks through AdClickHandler.handleClick with the
            // ad data and the listener. Taglines of 18 characters or fewer keep the direct
            // listener.
            if (adData.getAdControl().getTagline().length() > 18) {
                jumpView.setOnADWidgetClickListener(new ADWidgetClickListener() {
                    @Override
                    public void onClick(View view, AdModel adModel) {
                        AdClickHandler.handleClick(getContext(), adData, listener);
                    }
                });
            } else {
                jumpView.setOnADWidgetClickListener(listener);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on each attach and removed on detach, so the tree observer keeps no listener for a
        // view that has left the window.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    /**
     * Returns true once a move leaves the slop around the down point. From then on this view's
     * onTouchEvent gets the gesture and the image child no longer sees it, so a drag never ends as
     * a click.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) ev.getRawX();
                touchDownY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - touchDownX;
                float dy = ev.getRawY() - touchDownY;
                // A move still inside the slop falls through to default, and the superclass
                // decides.
                if (Math.abs(dx) >= touchSlop || Math.abs(dy) >= touchSlop) {
                    return true;
                }
            default:
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 保证宽度和高度一致
        int size = DensityUtils.dip2px(getContext(), 60);
        // Runs after super so the children are still measured, then forces this view to 60 by 60
        // dp whatever the parent offered.
        setMeasuredDimension(size, size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) event.getRawX();
                touchDownY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - touchDownX;
                float dy = event.getRawY() - touchDownY;
                // Each step past the slop reports the change since the anchor and then moves the
                // anchor to the current point, so onDrag gets increments, not totals. With an 8 px
                // slop, a 5 px move reports nothing, and a further 5 px move reports (10, 0).
                if (Math.abs(dx) >= touchSlop || Math.abs(dy) >= touchSlop) {
                    dragging = true;
                    touchDownX = event.getRawX();
                    touchDownY = event.getRawY();
                    if (dragListener != null) {
                        dragListener.onDrag(dx, dy);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
            default:
        }

        // While dragging, events are consumed here. UP clears the flag first, so the release goes
        // to the superclass.
        return dragging || super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    public void setCloseListener(OnClickListener closeListener) {
        // The listener is attached to the whole padded corner layout rather than the small icon,
        // which gives a larger tap area.
        closeLayout.setOnClickListener(closeListener);
    }

    public void setDragListener(DragListener listener) {
        dragListener = listener;
    }

    public void setExposureListener(ExposureListener listener) {
        this.exposureListener = listener;
    }

    public interface DragListener {
        void onDrag(float dx, float dy);
    }
}
