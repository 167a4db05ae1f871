/*
 * Draws an animated loading indicator: two rings pulse outward and fade behind a center ring,
 * three dots slide toward the right while fading in and out, and a bold white label sits centered
 * on top. Child views are created in the constructor, but their sizes and animations are set up
 * only once, on the first onMeasure where both width and height have arrived as EXACTLY; until
 * then nothing animates. Every AnimatorSet is kept in one list, started together in layoutRings
 * and cancelled and cleared on detach.
 */
package com.vellavan;

import app.toast.DensityUtils2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.hw.wdps.vivo.R;
import com.ringview.RingView;

import java.util.ArrayList;
import java.util.List;

public class LoadingView extends RelativeLayout {
    private ImageView dotOne;
    private ImageView dotTwo;
    private ImageView dotThree;
    private RingView ringOuter;
    private RingView ringInner;
    private RingView ringCenter;
    private TextView label;
    private int viewWidth;
    private int viewHeight;
    /**
     * Keeps layoutRings to one run per instance; without it each measure pass would add and start
     * another batch of animators.
     */
    private boolean sizeApplied;
    private List<AnimatorSet> animators = new ArrayList<>();

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        ringOuter = new RingView(getContext());
        ringInner = new RingView(getContext());
        ringCenter = new RingView(getContext());
        label = new TextView(getContext());
        dotOne = new ImageView(getContext());
        dotTwo = new ImageView(getContext());
        dotThree = new ImageView(getContext());
        // Add order is drawing order, so the center ring covers the two animated rings, and the
        // label and dots draw above all rings.
        addView(ringOuter);
        addView(ringInner);
        addView(ringCenter);
        addView(label);
        addView(dotOne);
        addView(dotTwo);
        addView(dotThree);
        label.setBackgroundColor(Color.TRANSPARENT);
        label.setId(R.id.air);
        label.setGravity(Gravity.CENTER);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        label.setTextColor(Color.WHITE);
        // dpToPx gives pixels, but setTextSize with one argument reads its value as sp, so the
        // text is larger than 9 sp on dense screens.
        label.setTextSize(DensityUtils2.dpToPx(getContext(), 9f));
    }

    private void layoutRings(int ringSize, int ringHeight) {
        sizeRing(ringCenter, ringSize, ringHeight);
        sizeRing(ringOuter, ringSize, ringHeight);
        // The outer ring starts at once and the inner one 1000 ms later, half of the 2000 ms
        // cycle, so the two pulses alternate.
        animators.add(createRingAnimator(ringOuter, 0, ringSize, ringHeight));
        sizeRing(ringInner, ringSize, ringHeight);
        animators.add(createRingAnimator(ringInner, 1000, ringSize, ringHeight));
        // addView without params gave each child RelativeLayout.LayoutParams, so this cast and the
        // one in sizeRing hold.
        LayoutParams labelLp = (LayoutParams) label.getLayoutParams();
        labelLp.height = ringHeight;
        labelLp.width = ringSize;
        labelLp.addRule(CENTER_IN_PARENT);
        label.setLayoutParams(labelLp);
        dotOne.setImageResource(R.drawable.x3i);
        dotTwo.setImageResource(R.drawable.x3i);
        dotThree.setImageResource(R.drawable.x3i);
        // Dots start 400 ms apart so they move as a staggered train.
        placeDot(dotOne, 0, ringSize, ringHeight);
        placeDot(dotTwo, 400, ringSize, ringHeight);
        placeDot(dotThree, 800, ringSize, ringHeight);
        for (AnimatorSet animatorSet : animators) {
            animatorSet.start();
        }
    }

    private void sizeRing(RingView ringView, int ringSize, int ringHeight) {
        LayoutParams lp = (LayoutParams) ringView.getLayoutParams();
        lp.width = ringSize;
        lp.height = ringHeight;
        lp.addRule(CENTER_IN_PARENT);
        ringView.setLayoutParams(lp);
        ringView.setRingRadius(ringHeight / 2);
    }

    private AnimatorSet createRingAnimator(RingView ringView, long startDelay, int ringSize, int ringHeight) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Growth is two thirds of the gap between view height and ring height. With viewHeight
        // 300, ringHeight 200 and ringSize 800: totalScale = 66, outerX = 866 / 800 ≈ 1.083,
        // outerY = 266 / 200 = 1.33, so the ring grows more in height than in width.
        int totalScale = (viewHeight - ringHeight) * 2 / 3;
        float outerX = (ringSize + totalScale) * 1f / ringSize;
        float outerY = (ringHeight + totalScale) * 1f / ringHeight;
        // The first two animators run from 1 through two thirds of the way to outerX and outerY,
        // then on to them; the third runs 1, .7, 0.
        ObjectAnimator oax = ObjectAnimator.ofFloat(ringView, Base64DecryptUtils.decrypt(new byte[]{}, 74),
                new float[]{1, (outerX - 1) * 2f / 3f + 1, outerX});
        ObjectAnimator oay = ObjectAnimator.ofFloat(ringView, HexDecryptUtils.decrypt(new byte[]{}, 250),
                new float[]{1, (outerY - 1) * 2f / 3f + 1, outerY});
        ObjectAnimator aAnim = ObjectAnimator.ofFloat(ringView, Base64DecryptUtils.decrypt(new byte[]{}, 207),
                new float[]{1, .7f, 0});
        // Repeat is set on each child, since an AnimatorSet has no repeat count of its own; the
        // set's duration of 2000 ms is applied to each child, while the start delay applies only
        // once, when the set starts.
        oax.setRepeatCount(ObjectAnimator.INFINITE);
        oay.setRepeatCount(ObjectAnimator.INFINITE);
        aAnim.setRepeatCount(ObjectAnimator.INFINITE);
        animatorSet.setDuration(2000);
        animatorSet.setStartDelay(startDelay);
        animatorSet.play(oax).with(oay).with(aAnim);
        return animatorSet;
    }

    private void placeDot(ImageView dot, long startDelay, int ringSize, int ringHeight) {
        int little = DensityUtils2.dpToPx(getContext(), 10f);
        // The dot is one fifth of the ring height square and sits right-aligned, centered
        // vertically.
        LayoutParams dotLp = new LayoutParams(ringHeight / 5, ringHeight / 5);
        dotLp.rightMargin = (viewWidth - ringSize / 2) / 2 - ringHeight / 4;
        dotLp.addRule(ALIGN_PARENT_RIGHT);
        dotLp.addRule(CENTER_VERTICAL);
        dot.setLayoutParams(dotLp);
        int rightMargin = (viewWidth - ringSize) / 2;
        // With viewWidth 1000, ringSize 800, ringHeight 200 and 10 dp as 30 px: dot margin = (1000
        // − 400) / 2 − 50 = 250, ring margin = 100, so dotRightMargin = 250 − 100 − 30 = 120.
        int dotRightMargin = dotLp.rightMargin - rightMargin - little;
        AnimatorSet dotAnimator = createDotAnimator(dot, startDelay, dotRightMargin);
        animators.add(dotAnimator);
    }

    // The dot travels dotOffset in 35 coarse and 5 fine steps while fading in and back out.
    private AnimatorSet createDotAnimator(View dot, long startDelay, int dotOffset) {
        AnimatorSet animatorSet = new AnimatorSet();
        // With dotOffset 120: unit = 4 and unit2 = 116 / 35 ≈ 3.31, so the first 35 frames run
        // from 0 to about 112.7; unit3 = 0.8 then gives 116.8 up to 120, ending exactly at
        // dotOffset.
        float unit = dotOffset / 30f;
        float unit2 = (unit * 29) / 35f;
        float[] xPositions = new float[40];
        for (int i = 0; i < 35; i++) {
            xPositions[i] = i * unit2;
        }
        float unit3 = unit / 5f;
        for (int i = 35; i < 40; i++) {
            xPositions[i] = dotOffset - unit + (i - 35 + 1) * unit3;
        }

        // The 40 alphas match the 40 positions frame by frame, since ofFloat spreads its values
        // evenly over the duration. Alpha rises to 1 by index 10, holds to index 15, then falls in
        // steps of 1/24 to 0.
        float[] alphas = new float[]{
                0f, .15f, .2f, .3f, .4f, .5f, .6f,
                .7f, .8f, .9f, 1f, 1f, 1f, 1f, 1f,
                1f, 0.9583334f, 0.9166667f, 0.875f,
                0.8333334f, 0.7916667f, 0.75f, 0.7083334f, 0.6666667f,
                0.625f, 0.5833334f, 0.5416667f,
                0.5f, 0.45833334f, 0.4166667f, 0.375f,
                0.33333334f, 0.2916667f, 0.25f, 0.20833334f,
                0.16666667f, 0.125f, 0.083333336f, 0.041666668f,
                0,
        };

        ObjectAnimator dAnim = ObjectAnimator.ofFloat(dot, Base64DecryptUtils.decrypt(new byte[]{}, 167), xPositions);
        ObjectAnimator aAnim = ObjectAnimator.ofFloat(dot, HexDecryptUtils.decrypt(new byte[]{}, 170), alphas);
        dAnim.setRepeatCount(ObjectAnimator.INFINITE);
        aAnim.setRepeatCount(ObjectAnimator.INFINITE);
        animatorSet.setDuration(2000);
        animatorSet.setStartDelay(startDelay);
        animatorSet.play(dAnim).with(aAnim);
        return animatorSet;
    }

    public void setCenterColor(int centerColor) {
        ColorDrawable cCircle = new ColorDrawable(centerColor);
        ringCenter.setImageDrawable(cCircle);
    }

    public void setRingColor(int ringColor) {
        // Both rings share one ColorDrawable instance.
        ColorDrawable rl = new ColorDrawable(ringColor);
        ringOuter.setImageDrawable(rl);
        ringInner.setImageDrawable(rl);
    }

    public TextView getLabel() {
        return label;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the infinitely repeating sets so they do not keep running for a view
        // that has left the window.
        try {
            for (AnimatorSet animatorSet : animators) {
                animatorSet.cancel();
            }
            animators.clear();
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Only EXACTLY specs record a size; AT_MOST or UNSPECIFIED keep the previous value, so
        // under wrap_content the view never sets itself up.
        if (widthMode == MeasureSpec.EXACTLY) {
            viewWidth = widthSize;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            viewHeight = heightSize;
        }
        if (!sizeApplied && viewWidth > 0 && viewHeight > 0) {
            sizeApplied = true;
            // With a 1000 x 300 view: ringHeight = 200, ringSize = min(1000, 800) = 800, so width
            // is capped at four fifths of the view.
            int ringHeight = (viewHeight * 2) / 3;
            int ringSize = ringHeight * 5;
            ringSize = Math.min(ringSize, viewWidth * 4 / 5);
            layoutRings(ringSize, ringHeight);
        }
    }
}
