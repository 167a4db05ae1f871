/*
 * Stacks two padded frames, each holding a stretched image, and puts ad content into the second,
 * right-hand frame. startAnimation animates a property of the right frame from 0 to 5 and one of
 * the left frame from 0 to -5, both over animDuration. Only the right frame's animator carries the
 * listener from setAnimatorListener. Disabling animation sets the duration to 0 and starts the
 * animators, so they end at once and the listener still fires. The scale passed to the constructor
 * multiplies every dp size.
 */
package com.vivo.mobilead.unified.base.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.BitmapUtils;

public class TiltAnimationView extends AnimatorBaseView {

    /**
     * Frame added first and drawn below; its animator has no listener.
     */
    private FrameLayout leftFrame;
    /**
     * Frame added second, so it draws above leftFrame; it holds the ad content, and its animator
     * carries the listener.
     */
    private FrameLayout rightFrame;
    private ObjectAnimator enterAnimator;
    private ObjectAnimator exitAnimator;
    /**
     * Duration in ms for both animators; setAnimationEnable(false) drops it to 0 for later starts.
     */
    private int animDuration = 200;

    /**
     * Multiplier for every dp size here; MaterialAdView passes its density.
     */
    private float scale;

    /**
     * Only this constructor builds the frames. With the attribute constructor they stay null,
     * addContentView ignores content and startAnimation does nothing.
     */
    public TiltAnimationView(Context context, float scale) {
        this(context, null);
        this.scale = scale;
        buildViews();
    }

    public TiltAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scales both axes evenly with filtering, or returns null for a null or zero-sized bitmap,
     * which leaves the image view empty.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return null;
    }

    private void buildViews() {
        // Each image is sized 268 by 479.3 dp times scale inside a frame padded 24 dp, and FIT_XY
        // stretches the bitmap to that box whatever its own size.
        int margin = DensityUtils.dip2px(getContext(), 24f * scale);
        int width = DensityUtils.dip2px(getContext(), 268f * scale);
        int height = DensityUtils.dip2px(getContext(), 479.3f * scale);

        Bitmap enterBitmap = BitmapUtils.loadBitmap(getContext(), HexDecryptUtils.decrypt(new byte[]{}, 59));
        enterBitmap = scaleBitmap(enterBitmap, scale);

        FrameLayout.LayoutParams layoutParams = new
                FrameLayout.LayoutParams(width, height);
        leftFrame = new FrameLayout(getContext());
        ImageView enterImageView = new ImageView(getContext());
        enterImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        enterImageView.setImageBitmap(enterBitmap);
        leftFrame.addView(enterImageView);
        enterImageView.setLayoutParams(layoutParams);
        leftFrame.setPadding(margin, margin, margin, margin);
        addView(leftFrame);

        Bitmap exitBitmap = BitmapUtils.loadBitmap(getContext(), HexDecryptUtils.decrypt(new byte[]{}, 55));
        exitBitmap = scaleBitmap(exitBitmap, scale);
        layoutParams = new FrameLayout.LayoutParams(width, height);
        rightFrame = new FrameLayout(getContext());
        ImageView exitImageView = new ImageView(getContext());
        exitImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        exitImageView.setImageBitmap(exitBitmap);
        rightFrame.addView(exitImageView);
        exitImageView.setLayoutParams(layoutParams);
        rightFrame.setPadding(margin, margin, margin, margin);
        addView(rightFrame);
    }


    @Override
    public void startAnimation() {
        // An enter animator that is still running blocks a restart.
        if (enterAnimator != null && enterAnimator.isStarted()) {
            return;
        }

        // Starts only while the left frame's rotation is neither 5 nor -5; a null leftFrame also
        // skips.
        if (leftFrame != null && leftFrame.getRotation() != 5f) {
            if (leftFrame != null && leftFrame.getRotation() != -5f) {
                rightFrame.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
                enterAnimator = ObjectAnimator.ofFloat(rightFrame, HexDecryptUtils.decrypt(new byte[]{}, 5) , 0f, 5f);
                enterAnimator.setDuration(animDuration);
                // Only the enter animator gets the listener, so the owner learns of the end from
                // the right frame alone; both animators share animDuration and start together.
                enterAnimator.addListener(listener);
                leftFrame.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
                exitAnimator = ObjectAnimator.ofFloat(leftFrame, HexDecryptUtils.decrypt(new byte[]{}, 61), 0f, -5f);
                exitAnimator.setDuration(animDuration);
                enterAnimator.start();
                exitAnimator.start();
            }
        }
    }

    @Override
    public void addContentView(View contentView) {
        // Content is ignored until buildViews has created rightFrame, and null content is ignored
        // too.
        if (rightFrame == null || contentView == null) {
            return;
        }
        // The content is wrapped in a frame padded 35.6 dp times scale at top and bottom and added
        // above the right frame's image.
        int verticalMargin = DensityUtils.dip2px(getContext(), 35.6f * scale);

        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.addView(contentView);
        frameLayout.setPadding(0, verticalMargin, 0, verticalMargin);
        rightFrame.addView(frameLayout);
    }

    @Override
    public void stopAnimation() {
        // The listener is removed only from the enter animator, the one that was given it; both
        // animators stay in their fields after cancelling.
        if (enterAnimator != null) {
            enterAnimator.cancel();
            enterAnimator.removeListener(listener);
        }

        if (exitAnimator != null) {
            exitAnimator.cancel();
        }
    }

    @Override
    public void setAnimationEnable(boolean enable) {
        super.setAnimationEnable(enable);
        if (!enable) {
            // With zero duration the animators end at once, which still fires the listener and
            // lets the owner finish.
            animDuration = 0;
            startAnimation();
        }
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener listener) {
        // The listener is only stored and takes effect at the next startAnimation; an animator
        // that is already running does not get it.
        this.listener = listener;
    }
}
