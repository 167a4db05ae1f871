/*
 * Draws a loading screen: a black fill, white centred text, and three white dots after the text
 * that bob up and down. The constructor measures the text against the screen size first, then
 * places the dots from that measurement, then builds one repeating animator per dot. Each animator
 * writes its dot's Y value through a custom Property, and each update calls invalidateSelf so that
 * draw repaints the dots. A bounds change ends any running animators and restarts them on the main
 * looper, 100 ms apart, which gives the wave effect.
 */
package app.ui.loading;

import app.util.system.ViewUtils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Property;
import android.view.animation.CycleInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Coordinates come from the screen size, not from getBounds(), so the drawable paints in screen
 * pixels whatever bounds it is given.
 */
public class LoadingDrawable extends Drawable implements Animatable {
    private String text;//要显示的字符串
    private Paint textPaint;//画笔

    private Paint dotPaint;
    /**
     * textWidth, textHeight, textX and textY are set by measureText and are read by initDots and
     * initAnimators, so the text must be measured before either of them runs.
     */
    private int textWidth;//字体宽度
    private int textHeight;

    private int textX;//x轴起点
    private int textY;//y轴起点

    private int dotRadius = 8;

    private int dotSpacing = 30;

    private static final long ANIMATION_DURATION = 800;

    private List<Dot> dots;

    private List<Property<LoadingDrawable, Integer>> dotProperties;

    private List<ValueAnimator> animators;

    /**
     * The order matters: initTextPaint measures the text, and initDots and initAnimators then
     * derive dot positions and animation ranges from that measurement. With any other order they
     * would see zeros.
     */
    public LoadingDrawable(Context context, String text) {
        this.text = text; //设置字符串
        initTextPaint(context); // 初始化画笔对象
        initDots();
        initAnimators();
    }

    /**
     * The dots sit on the text baseline, 30, 60 and 90 px past the text's right edge. For example,
     * textX 390 and textWidth 200 give centre X values of 620, 650 and 680. These positions are
     * fixed once here.
     */
    private void initDots() {
        // 初始化小点的数据结构
        dots = new ArrayList<>();
        // Only centerY changes later; centerX and radius stay as set here.
        dots.add(new Dot(textX + textWidth + dotSpacing, textY, dotRadius));
        dots.add(new Dot(textX + textWidth + dotSpacing * 2, textY, dotRadius));
        dots.add(new Dot(textX + textWidth + dotSpacing * 3, textY, dotRadius));

        // 初始化绘制小点的画笔
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.WHITE);
        dotPaint.setAntiAlias(false);
        dotPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 创建一个Property，用于动画属性的设置
     *
     * @param dotIndex 小点的下标
     * @return 创建的Property对象
     */
    private Property<LoadingDrawable, Integer> createDotProperty(final int dotIndex) {
        // Each Property reads and writes the dot at dotIndex through the static helpers, so the
        // animators change dot state without touching the list directly.
        return new Property<LoadingDrawable, Integer>(Integer.class, HexDecryptUtils.decrypt(new byte[]{}, 231)) {
            @Override
            public Integer get(LoadingDrawable loadingDrawable) {
                // 通过小点的下标读取，始终返回0
                return LoadingDrawable.getDotYAt(loadingDrawable, dotIndex);
            }

            @Override
            public void set(LoadingDrawable loadingDrawable, Integer value) {
                // 通过小点的下标设置对应的Y坐标
                LoadingDrawable.updateDotY(loadingDrawable, value, dotIndex);
            }
        };
    }


    /**
     * An index out of range, or a null list, returns 0 instead of throwing.
     */
    private int getDotY(int dotIndex) {
        if (dots == null || dots.size() <= dotIndex) {
            return 0;
        }
        Dot dot = dots.get(dotIndex);
        // 读取的Y坐标未被使用，始终返回0
        dot.getCenterY();
        return 0;

    }

    /**
     * An out-of-range index or a null list is ignored silently, so an animator for a missing dot
     * does nothing.
     */
    private void setDotY(int value, int dotIndex) {
        if (dots == null || dots.size() <= dotIndex) {
            return;
        }

        Dot dot = dots.get(dotIndex);
        dot.setCenterY(value);

    }

    /**
     * 创建动画对象
     *
     * @param holder PropertyValuesHolder对象
     * @return 创建的ObjectAnimator对象
     */
    private ObjectAnimator createAnimator(PropertyValuesHolder holder){
        // 创建动画对象
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, holder);
        // With CycleInterpolator(1) each 800 ms cycle follows one sine period. The value moves
        // from the start value out to the end value, back through the start, and the same distance
        // the other way. For example, a start of 975 and an end of 985 make the dot swing between
        // 965 and 985.
        animator.setDuration(ANIMATION_DURATION);  // 设置动画的持续时间
        // 每当动画更新一次时，都会触发回调方法
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 重新绘制组件
                LoadingDrawable.this.invalidateSelf();
            }
        });
        animator.setInterpolator(new CycleInterpolator(1));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // start() here iterates only the animators already added to the list. The animator being
        // created is not in the list yet.
        start();
        return animator;
    }

    /**
     * A fixed text size of 70 px is used, so the text's measured width and height, and every
     * position derived from them, depend on it.
     */
    private void initTextPaint(Context context) {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG); //抗锯齿
        textPaint.setTextSize(70); // 设置字体大小
        textPaint.setStyle(Paint.Style.FILL); //设置为填充状态
        textPaint.setColor(Color.WHITE); //设置白色
        textPaint.setAntiAlias(true); // 抗锯齿
        textPaint.setStrokeWidth(7); //画笔宽度
        textPaint.setStrokeCap(Paint.Cap.ROUND);

        measureText(context);
    }

    /**
     * The return type is a raw List, so callers must cast elements to ValueAnimator, as the
     * delayed runnable does.
     */
    public static List getAnimators(LoadingDrawable loadingDrawable){
        return loadingDrawable.animators;
    }

    public static void updateDotY(LoadingDrawable loadingDrawable, int value, int dotIndex) {
        loadingDrawable.setDotY(value, dotIndex);
    }

    /**
     * Each animator is posted to the main looper with a delay of index × 100 ms (0, 100 and 200
     * ms). The dots therefore move out of phase. Animators are read from the field when each
     * runnable runs, not captured when it is posted.
     */
    private void startAnimatorsDelayed() {
        if (animators != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            for (int i = 0; i < animators.size(); i++) {
                final int index = i;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((ValueAnimator) getAnimators(LoadingDrawable.this).get(index)).start();
                    }
                }, i * 100);
            }
        }
    }

    /**
     * 初始化动画相关属性
     */
    private void initAnimators() {
        // 初始化属性对象
        dotProperties = new ArrayList<>();
        dotProperties.add(createDotProperty(0));
        dotProperties.add(createDotProperty(1));
        dotProperties.add(createDotProperty(2));

        // 初始化动画对象
        animators = new ArrayList<>();
        // The range goes from textY minus 5 tenths of the height to textY minus 3 tenths, using
        // integer division. For example, textHeight 52 gives 52/10 = 5, so the range is textY−25
        // to textY−15. That centres the swing above the baseline.
        animators.add(createAnimator(PropertyValuesHolder.ofInt(dotProperties.get(0), textY - textHeight / 10 * 5, textY - textHeight / 10 * 3)));
        animators.add(createAnimator(PropertyValuesHolder.ofInt(dotProperties.get(1), textY - textHeight / 10 * 5, textY - textHeight / 10 * 3)));
        animators.add(createAnimator(PropertyValuesHolder.ofInt(dotProperties.get(2), textY - textHeight / 10 * 5, textY - textHeight / 10 * 3)));

    }

    /**
     * getTextBounds gives the tight pixel box of the string at the current text size.
     */
    private void measureText(Context context) {
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        textWidth = rect.width();
        textHeight = rect.height();
        // The text is centred, then moved 50 px left. With a 1080 px screen and 200 px text, textX
        // = 540 − 100 − 50 = 390. The text plus dots then reach 390 + 200 + 90 + 8 = 688 px, so
        // their combined span is centred near 539 px.
        textX = ViewUtils.getScreenWidth(context) / 2 - textWidth / 2 - 50;
        // textY is used as the drawText baseline, half the text height above the screen's vertical
        // middle.
        textY = ViewUtils.getScreenHeight(context) / 2 - textHeight / 2;
    }

    public static int getDotYAt(LoadingDrawable loadingDrawable, int dotIndex) {
        return loadingDrawable.getDotY(dotIndex);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The whole canvas is filled black on every frame before the text and dots are drawn over
        // it.
        canvas.drawColor(Color.BLACK);
        canvas.drawText(text, textX, textY, textPaint);
        for (Dot dot : dots) {
            canvas.drawCircle(dot.getCenterX(), dot.getCenterY(), dot.getRadius(), dotPaint);
        }

    }

    @Override
    public boolean isRunning() {
        // Only the first animator is checked. It is taken as standing for all three.
        return animators != null && animators.get(0).isRunning();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (isRunning()) {
            stop();
        }
        startAnimatorsDelayed();
    }

    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(255);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    @SuppressLint("WrongConstant")
    public int getOpacity() {
        return 1;
    }


    @Override
    public void start() {
        // All animators start at once here. The staggered start happens only through
        // onBoundsChange.
        if (animators != null) {

            for (ValueAnimator animator : animators) {
                animator.start();
            }
        }

    }


    @Override
    public void stop() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                // end() jumps each animator to its end value instead of leaving the dots where
                // they stopped.
                animator.end();
            }
        }

    }

    /**
     * 小点类，用于绘制加载动画中的点
     */
    public class Dot{
        private int centerX;
        private int centerY;
        private int radius;

        /**
         * 构造方法，初始化点的坐标和半径
         *
         * @param centerX 点的横坐标
         * @param centerY 点的纵坐标
         * @param radius 点的半径
         */
        public Dot(int centerX, int centerY, int radius) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.radius = radius;
        }

        /**
         * 设置点的横坐标
         *
         * @param centerX 点的横坐标
         */
        public void setCenterX(int centerX) {
            this.centerX = centerX;
        }

        /**
         * 设置点的纵坐标
         *
         * @param centerY 点的纵坐标
         */
        public void setCenterY(int centerY) {
            this.centerY = centerY;
        }

        /**
         * 设置点的半径
         *
         * @param radius 点的半径
         */
        public void setRadius(int radius) {
            this.radius = radius;
        }

        /**
         * 获取点的半径
         *
         * @return 点的半径
         */
        public int getRadius() {
            return radius;
        }

        /**
         * 获取点的横坐标
         *
         * @return 点的横坐标
         */
        public int getCenterX() {
            return centerX;
        }

        /**
         * 获取点的纵坐标
         *
         * @return 点的纵坐标
         */
        public int getCenterY() {
            return centerY;
        }
    }
}
