/*
 * Draws a draggable floating icon in its own window-manager window and moves it by changing that
 * window's layout x and y. initFloat must run first, because it creates mFloatLayoutParams, which
 * every touch, animation and hide step changes in place. A touch-down brings a half-hidden icon
 * back and cancels pending hide tasks. A drag past the slop moves the icon inside clamped bounds,
 * and lifting the finger after a drag animates it to the nearest side edge. Each lift also
 * schedules a timer task that, 5 seconds later, tucks the icon half off-screen on the UI side
 * through HandlerUtils.runOnMainThread.
 */
package app.floatmenu;

import app.config.xml.SplashAdManager;
import app.sdk.boot.lifecycle.SdkManager;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.HandlerUtils;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Description:
 * 悬浮小球
 */

public class FloatView extends RelativeLayout {

    private static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 103);

    private static final String KEY_FLOAT_DIRECTION = Base64DecryptUtils.decrypt(new byte[]{}, 245);
    private static final int FLOAT_ICON_MARGIN = 15;
    private static final int DEFAULT_FLOAT_SIZE = 150;

    /**
     * Static, so pending hide tasks from every FloatView share one queue, and a touch-down on any
     * instance cancels all of them.
     */
    private static ConcurrentLinkedQueue<TimerTask> mHiddenTaskQeque = new ConcurrentLinkedQueue<>();

    /**
     * 悬浮小球的布局参数
     */
    public WindowManager.LayoutParams mFloatLayoutParams;
    /**
     * Set once in the constructor and used both to add this view as a window and to push each
     * layout change.
     */
    public WindowManager mWindowManager;
    /**
     * 屏宽高
     */
    public int mScreenHeight;
    /**
     * Measured size cached by onLayout; it stays 0 until the first layout, so edge positions
     * computed earlier use a zero width.
     */
    public int mWidth;
    public int mHeight;

    public int mScreenWidth;
    /**
     * 状态栏高度
     */
    private int mStatusBarHeight;

    /**
     * 悬浮小球icon
     */
    private ImageView mFloatIcon;

    /**
     * 触摸起始点坐标
     */
    private int mStartX;
    private int mStartY;
    /**
     * 手指在View中起始点坐标
     */
    public float yInView;
    private float xInView;
    /**
     * 手指在屏幕中的位置
     */
    private float xInScreen = -1;

    /**
     * Direction codes read by getFloatPosition: -1 and 1 pick an edge or band, and
     * loadFloatInitPosition may overwrite them before the window is placed.
     */
    private int mFloatDirectionX = -1;
    private int mFloatDirectionY = 1;

    /**
     * 是否是按住悬浮View拖动状态
     */
    private boolean isDrag = false;


    /**
     * Raw-pixel distance a finger must exceed on either axis before a move counts as a drag;
     * smaller jitter leaves the icon in place.
     */
    private int mTouchSlop = 5;

    /**
     * True once the snap animation has updated at least one frame, and set false by touch-down and
     * move; the 5-second hide task runs only while it is true.
     */
    private boolean isWelt = true;
    private int mWeltMoveDistance = 0;

    /**
     * True while the icon is tucked half off-screen; popFloat and a drag clear it.
     */
    private boolean mHidden = false;
    /**
     * Blocks hiddenFloat while a drag is in progress; touch-down and touch-up both reset it to
     * false.
     */
    private boolean isMove = false; //是否发生过滑动吸边事件

    /**
     * One timer thread per view; its tasks run off the UI thread, so every task hands its view
     * work to HandlerUtils.runOnMainThread.
     */
    private Timer mTimer = new Timer();

    public FloatView(Context context) {
        this(context, null);
    }

    public FloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Captures screen and status-bar metrics once, so later rotations do not update mScreenWidth
     * or mScreenHeight.
     */
    public FloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A resource lookup that fails returns 0 here, so 100 px is used instead; every top and
        // right bound below depends on this value.
        mStatusBarHeight = getStatusBarHeight();
        if (mStatusBarHeight <= 0) {
            mStatusBarHeight = 100;
        }
        // The pair is read as (width, height), and these values become the drag bounds and edge
        // targets.
        Pair<Integer, Integer> pair = DeviceInfo.getPhysicalScreenSize(context);
        mScreenWidth = pair.first;
        mScreenHeight = pair.second;
        //全面屏横屏方向获取顶部宽度失败，增加状态栏高度
        if (isHiddenStatusBar(SdkManager.getSdk().getCurrentActivity()) && isLandscape()) {
            // Widens the screen by one status-bar height only when the current activity is
            // fullscreen and in landscape; for example, 2340 px plus 80 px gives a width of 2420.
            mScreenWidth += mStatusBarHeight;
        }

        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 6), Base64DecryptUtils.decrypt(new byte[]{}, 143) + mScreenWidth + Base64DecryptUtils.decrypt(new byte[]{}, 69) + mScreenHeight + HexDecryptUtils.decrypt(new byte[]{}, 0) + mStatusBarHeight);

        mWindowManager = (WindowManager) getContext().getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 152));
        setClickable(true);
        mFloatIcon = new ImageView(context);
        mFloatIcon.setImageResource(ResourceUtils.getDrawableId(SdkManager.getSdk().getAppContext(), Base64DecryptUtils.decrypt(new byte[]{}, 47)));

        // The 15 px margin on every side makes the view 30 px wider and taller than the icon, and
        // mWidth and mHeight include that margin.
        LayoutParams iconLayoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconLayoutParam.setMargins(FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN);

        addView(mFloatIcon, iconLayoutParam);

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Refreshes the cached size on every layout pass, so bounds use the current measured size.
        mWidth = getWidth();
        mHeight = getHeight();
    }

    /**
     * Returns false for a null activity. Otherwise it tests whether bit 4 is set in the decor
     * view's system UI visibility flags.
     */
    private boolean isHiddenStatusBar(Activity act) {
        if (act == null) {
            return false;
        }
        int FULL_SCREEN_FLAG = 4;
        return (act.getWindow().getDecorView().getSystemUiVisibility() & FULL_SCREEN_FLAG) == FULL_SCREEN_FLAG;
    }

    /**
     * 获取状态栏高度，获取失败返回 0
     */
    private int getStatusBarHeight() {
        int result = 0;
        // Looks up a dimension resource by name at run time; a missing resource gives an id of 0,
        // which leaves the result at 0.
        int resourceId = getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 198), Base64DecryptUtils.decrypt(new byte[]{}, 114), Base64DecryptUtils.decrypt(new byte[]{}, 51));
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Runs before any child gets the event, so the icon's own click handling still receives it
     * through the super call at the end. This method only handles the window's movement and hide
     * timing.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            // A fresh press resets the move and edge flags and records raw and in-view starting
            // points. The in-view offset keeps the grab point under the finger while dragging.
            case MotionEvent.ACTION_DOWN:
                isMove = false;
                isWelt = false;
                mStartX = (int) ev.getRawX();
                mStartY = (int) ev.getRawY();
                //触摸点在小球上的位置
                yInView = ev.getY();
                xInView = ev.getX();
                xInScreen = ev.getRawX();
                Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 251), Base64DecryptUtils.decrypt(new byte[]{}, 128) + ev.getRawX() + Base64DecryptUtils.decrypt(new byte[]{}, 45)
                        + ev.getRawY() + HexDecryptUtils.decrypt(new byte[]{}, 132) + ev.getX()
                        + HexDecryptUtils.decrypt(new byte[]{}, 110) + ev.getY());

                //取消所有待执行的隐藏任务
                clearHiddenQeque();
                //重置小球位置
                restFloatStatus();
                break;

            case MotionEvent.ACTION_MOVE:
                isWelt = false;
                int dx = (int) ev.getRawX() - mStartX;
                int dy = (int) ev.getRawY() - mStartY;
                // Both deltas are measured from the press point, not the last move, so a slow drag
                // still passes the 5 px slop once its total distance exceeds it.
                boolean overSlop = Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop;
                if (overSlop) {
                    isDrag = true;
                    isMove = true;
                    FloatMenuManager.getInstance().dismissPopWindow();
                }
                Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 252), HexDecryptUtils.decrypt(new byte[]{}, 190) + isDrag + Base64DecryptUtils.decrypt(new byte[]{}, 191) + ev.getRawX()
                        + HexDecryptUtils.decrypt(new byte[]{}, 52) + ev.getRawY() + HexDecryptUtils.decrypt(new byte[]{}, 202) + ev.getX()
                        + Base64DecryptUtils.decrypt(new byte[]{}, 118) + ev.getY());

                //根据拖动位置计算小球坐标
                layoutUpDate(ev);
                // layoutUpDate leaves the params unchanged until the slop is exceeded, so this
                // call just re-applies the current position for small moves.
                updateViewLayout(mFloatLayoutParams);
                xInScreen = ev.getRawX();
                mHidden = false;
                break;
            // Lifting the finger snaps the icon to an edge only after a real drag. A plain tap
            // leaves isWelt false, so the hide task it schedules returns without hiding.
            case MotionEvent.ACTION_UP:
                isMove = false;
                xInScreen = ev.getRawX();
                if (isDrag) {
                    startAnim();
                    isDrag = false;
                }
                Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 239), Base64DecryptUtils.decrypt(new byte[]{}, 222) + ev.getRawX() + HexDecryptUtils.decrypt(new byte[]{}, 124)
                        + ev.getRawY() + Base64DecryptUtils.decrypt(new byte[]{}, 215)
                        + ev.getX() + Base64DecryptUtils.decrypt(new byte[]{}, 163) + ev.getY());

                // Added to the queue so the next touch-down can cancel it before its 5 seconds
                // pass.
                TimerTask task = genHiddenTask1();
                mHiddenTaskQeque.add(task);
                mTimer.schedule(task, 5000L);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Cancels every queued task and then empties the queue; a task that has already started
     * running is not stopped.
     */
    private static void clearHiddenQeque() {
        if (mHiddenTaskQeque.isEmpty()) {
            return;
        }
        for (TimerTask t : mHiddenTaskQeque) {
            if (t != null) {
                t.cancel();
            }
        }
        mHiddenTaskQeque.clear();
    }

    /**
     * Checks isWelt and mHidden on the timer thread when the task fires, then hiddenFloat checks
     * isMove and mHidden again on the UI side.
     */
    private TimerTask genHiddenTask1() {
        return new TimerTask() {
            @Override
            public void run() {
                Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 235), Base64DecryptUtils.decrypt(new byte[]{}, 181));
                Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 241), HexDecryptUtils.decrypt(new byte[]{}, 159) + isWelt + HexDecryptUtils.decrypt(new byte[]{}, 237) + isRightFloat()
                        + Base64DecryptUtils.decrypt(new byte[]{}, 41) + mHidden);
                //非吸边和已隐藏状态不执行隐藏方法
                if (!isWelt || mHidden) {
                    return;
                }
                HandlerUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        hiddenFloat();
                    }
                });
            }
        };
    }

    /**
     * Unlike genHiddenTask1, this task skips the edge check, so it can hide an icon that has not
     * snapped; hiddenFloat still refuses during a move or when already hidden.
     */
    private TimerTask genHiddenTask2() {
        return new TimerTask() {
            @Override
            public void run() {
                Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 163), Base64DecryptUtils.decrypt(new byte[]{}, 203));
                HandlerUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        hiddenFloat();
                    }
                });
            }
        };
    }

    /**
     * Queued like the touch-up task, so a touch-down before delayMills passes cancels it.
     */
    public void hiddenFloat2(long delayMills) {
        TimerTask task = genHiddenTask2();
        mHiddenTaskQeque.add(task);
        mTimer.schedule(task, delayMills);
    }

    /**
     * Turns the raw finger position minus the grab offset into the window's top-left corner, then
     * clamps it. For example, with screen height 2340, view height 150, pop-menu height 300 and a
     * 75 px status bar in portrait, y stays between 150 and 2090, and x stays between 0 and the
     * screen width minus mWidth.
     */
    private void layoutUpDate(MotionEvent ev) {
        if (!isDrag) {
            return;
        }
        int x = (int) (ev.getRawX() - xInView);
        int y = (int) (ev.getRawY() - yInView);
        //最下方限制 popMenu 高度
        int yBottom = mScreenHeight - mHeight - FloatMenuManager.getInstance().getPopMenuHeight() / 3;
        //最右侧限制悬浮视图宽度
        int xRight = mScreenWidth - mWidth;
        int yTop;
        if (isLandscape()) {
            //横屏方向 padding 为状态栏高度
            yTop = mStatusBarHeight;

            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 80), Base64DecryptUtils.decrypt(new byte[]{}, 37) + y + HexDecryptUtils.decrypt(new byte[]{}, 142) + x + HexDecryptUtils.decrypt(new byte[]{}, 240) + yTop + HexDecryptUtils.decrypt(new byte[]{}, 122) + yBottom);
        } else {
            //竖屏方向 padding 为状态栏高度 + popMenu高度 / 4
            yTop = mStatusBarHeight + FloatMenuManager.getInstance().getPopMenuHeight() / 4;
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 127), HexDecryptUtils.decrypt(new byte[]{}, 95) + y + HexDecryptUtils.decrypt(new byte[]{}, 91) + x + HexDecryptUtils.decrypt(new byte[]{}, 39) + yTop + Base64DecryptUtils.decrypt(new byte[]{}, 42) + yBottom);
        }
        //如果拖动的距离超出了规定的y轴范围，y轴停止移动
        if (y <= yTop) {
            // The top bound is checked first, so if yTop ever exceeds yBottom every drag snaps to
            // yTop.
            y = yTop;
        } else if (y >= yBottom) {
            y = yBottom;
        }
        //如果拖动的距离超出了规定的左右边界，左右停止移动
        if (x < 0) {
            x = 0;
        } else if (x > xRight) {
            x = xRight;
        }

        mFloatLayoutParams.x = x;
        mFloatLayoutParams.y = y;
    }


    /**
     * Posts the change to the UI thread and reads the shared params object when it runs, so it
     * uses the latest x and y even when several posts are queued.
     */
    private void updateViewLayout(final WindowManager.LayoutParams params) {
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // isAttachedToWindow exists only from KitKat on, so older devices and views
                // already removed from the window manager skip the update.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || !isAttachedToWindow()) {
                    return;
                }
                mWindowManager.updateViewLayout(FloatView.this, params);
            }
        });
    }

    /**
     * 执行使悬浮按钮在靠近屏幕的左侧或者右侧边缘的动画
     */
    private void startAnim() {
        ValueAnimator animator;
        // The midpoint decides the edge. For example, with a width of 1080 and mWidth 150, x = 700
        // animates right to 930 (portrait), while x = 400 animates to 0.
        int midX = mScreenWidth / 2;
        if (mFloatLayoutParams.x < midX) {
            mWeltMoveDistance = 0;
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 172), HexDecryptUtils.decrypt(new byte[]{}, 195) + mWeltMoveDistance);
            animator = ValueAnimator.ofInt(mFloatLayoutParams.x, mWeltMoveDistance);
        } else {
            if (isLandscape()) {
                // In landscape the right target also moves in by the status-bar height, the same
                // amount popFloat subtracts.
                mWeltMoveDistance = mScreenWidth - mWidth - mStatusBarHeight;
            } else {
                mWeltMoveDistance = mScreenWidth - mWidth;
            }

            Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 222), Base64DecryptUtils.decrypt(new byte[]{}, 158) + mWeltMoveDistance);
            animator = ValueAnimator.ofInt(mFloatLayoutParams.x, mWeltMoveDistance);
        }
        // Every frame writes x into the shared params and re-applies them, and the first frame
        // sets isWelt, which allows the hide task to hide the icon.
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                isWelt = true;
                mFloatLayoutParams.x = (Integer) animation.getAnimatedValue();
                updateViewLayout(mFloatLayoutParams);
            }
        });
        animator.start();
    }

    /**
     * Description:
     * 隐藏PopMenu并且将小球移动到inScreen X轴 0或者 W位置
     */
    private void hiddenFloat() {
        // Does nothing during an active drag or when already hidden, so repeated timer tasks
        // cannot push the icon further off-screen.
        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 138), HexDecryptUtils.decrypt(new byte[]{}, 125) + isMove + Base64DecryptUtils.decrypt(new byte[]{}, 76) + mHidden);
        if (isMove || mHidden) {
            return;
        }
        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 83), HexDecryptUtils.decrypt(new byte[]{}, 29) + mWidth + Base64DecryptUtils.decrypt(new byte[]{}, 204) + mWidth / 2);
        FloatMenuManager.getInstance().dismissPopWindow();
        // Dims and rotates the icon about its centre to mark the tucked state, and restFloatStatus
        // undoes all three changes.
        mFloatIcon.setAlpha(0.8f);
        mHidden = true;

        //右侧悬浮
        if (isRightFloat()) {
            mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2f);
            mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2f);
            mFloatIcon.setRotation(-45f);
            if (isLandscape()) {
                // Leaves half the view past the right edge; for example, 1080 minus 150/2 gives
                // 1005 in portrait. Landscape moves it left by the status-bar height.
                mFloatLayoutParams.x = (mScreenWidth - mWidth / 2 - mStatusBarHeight);
            } else {
                mFloatLayoutParams.x = (mScreenWidth - mWidth / 2);
            }

            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 164), Base64DecryptUtils.decrypt(new byte[]{}, 126) + mFloatLayoutParams.x + HexDecryptUtils.decrypt(new byte[]{}, 100) + mFloatLayoutParams.y);
            updateViewLayout(mFloatLayoutParams);
        } else {
            //左侧固定
            mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2f);
            mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2f);
            mFloatIcon.setRotation(45f);
            // A negative x only works because initFloat sets FLAG_LAYOUT_NO_LIMITS; half the view
            // then sits past the left edge.
            mFloatLayoutParams.x = -(mWidth / 2);
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 109), HexDecryptUtils.decrypt(new byte[]{}, 146) + mFloatLayoutParams.x + Base64DecryptUtils.decrypt(new byte[]{}, 118) + mFloatLayoutParams.y);
            updateViewLayout(mFloatLayoutParams);

        }
    }

    /**
     * reset float ball status.
     */
    private void restFloatStatus() {
        // Clears the tucked look before popFloat moves the window back, so the icon is upright at
        // full opacity as it returns.
        mFloatIcon.setAlpha(1f);
        mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2f);
        mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2f);
        mFloatIcon.setRotation(0f);
        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 159), HexDecryptUtils.decrypt(new byte[]{}, 189) + mHidden + HexDecryptUtils.decrypt(new byte[]{}, 190) + isRightFloat());
        popFloat();
    }

    /***
     *  获取当前位置，弹出一个匹配的位置
     */
    private void popFloat() {
        // Right-side icons move to the screen width minus mWidth when hidden or left of that line,
        // and left-side icons move to 0 when hidden or right of it. Both paths clear mHidden.
        int popDistance = 0;
        if (isRightFloat()) {
            if (mHidden) {
                mHidden = false;
                mFloatLayoutParams.x = mScreenWidth - mWidth;
            } else if (mFloatLayoutParams.x < (mScreenWidth - mWidth)) {
                mFloatLayoutParams.x = mScreenWidth - mWidth;
            }

            // Runs on every landscape call, not only after a reset, so x moves left by the
            // status-bar height even when the icon was already at the edge.
            if (isLandscape()) {
                mFloatLayoutParams.x -= mStatusBarHeight;
            }
        } else {
            if (mHidden) {
                mHidden = false;
                mFloatLayoutParams.x = popDistance;
            } else if (mFloatLayoutParams.x > popDistance) {
                mFloatLayoutParams.x = popDistance;
            }
        }
        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 89), Base64DecryptUtils.decrypt(new byte[]{}, 111) + mFloatLayoutParams.x);
        updateViewLayout(mFloatLayoutParams);


    }

    /**
     * w and h set the window size. This must run before any touch or show call, because those
     * methods dereference mFloatLayoutParams.
     */
    public void initFloat(int w, int h) {
        // A panel window that takes no focus and lets outside touches pass to windows behind it.
        // No-limits layout allows the negative x used when tucked left.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(w, h, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.RGBA_8888);
        mFloatLayoutParams = layoutParams;
        // Top-start gravity makes x and y plain offsets from the top-left corner, the system all
        // bounds in this class use.
        mFloatLayoutParams.gravity = Gravity.START | Gravity.TOP;

        Pair<Integer, Integer> pos = getFloatPosition();
        mFloatLayoutParams.x = pos.first;
        mFloatLayoutParams.y = pos.second;
        // The view is added visible and then hidden by a posted runnable, so it has a layout pass
        // before firstShowFloat reveals it with a known width.
        mWindowManager.addView(this, mFloatLayoutParams);

        //添加后默认先隐藏
        this.post(new Runnable() {
            @Override
            public void run() {
                Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 180), Base64DecryptUtils.decrypt(new byte[]{}, 117));
                FloatView.this.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * 是否向右边悬浮 即坐标位于屏幕 1/2右侧
     */
    public boolean isRightFloat() {
        // xInScreen is -1 until the first touch, so before any touch the side comes from the
        // window x. After that, the last raw finger x decides the side, using a strict comparison
        // with half the screen width.
        if (xInScreen != -1) {
            return xInScreen > mScreenWidth / 2;
        } else {
            return mFloatLayoutParams.x > mScreenWidth / 2;
        }
    }

    public boolean isHidden() {
        return mHidden;
    }

    /**
     * X codes: 1 gives the right edge, and -1, 0 or any negative gives 0; any other positive value
     * is used as a raw pixel x. Y codes: 1 gives 10% of the height (plus the status bar in
     * landscape), -1 gives 90% (80% in landscape), 0 gives 50%, and other negatives give 10%. Any
     * other positive value is used as a raw y, so on a 2340 px portrait screen code 1 gives 234.
     */
    public Pair<Integer, Integer> getFloatPosition() {
        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 55), HexDecryptUtils.decrypt(new byte[]{}, 22) + mFloatDirectionX + Base64DecryptUtils.decrypt(new byte[]{}, 164) + mFloatDirectionY);
        int x = mFloatDirectionX;
        if (mFloatDirectionX != -1) {
            if (mFloatDirectionX == 1) {
                x = mScreenWidth - mWidth;
            } else if (mFloatDirectionX <= 0) {
                x = 0;
            }
        } else {
            x = 0;
        }

        int y = mFloatDirectionY;
        if (mFloatDirectionY == 1) {
            y = (int) (mScreenHeight * 0.1d);
            if (isLandscape()) {
                y += mStatusBarHeight;
            }
        } else if (mFloatDirectionY == -1) {
            y = (int) (mScreenHeight * 0.9d);
            if (isLandscape()) {
                y = (int) (mScreenHeight * 0.8);
            }
        } else if (mFloatDirectionY == 0) {
            y = (int) (mScreenHeight * 0.5d);
        } else if (mFloatDirectionY <= 0) {
            y = (int) (mScreenHeight * 0.1d);
        }

        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 226), Base64DecryptUtils.decrypt(new byte[]{}, 193) + x + HexDecryptUtils.decrypt(new byte[]{}, 99) + y);
        return new Pair<>(x, y);
    }

    public int getFloatDirectionX() {
        return mFloatDirectionX;
    }

    public int getFloatDirectionY() {
        return mFloatDirectionY;
    }

    /**
     * Recomputes the position after the first layout, because mWidth is then known and a
     * right-edge x no longer lands at the full screen width.
     */
    public void firstShowFloat() {
        FloatView.this.setVisibility(View.VISIBLE);
        FloatView.this.setClickable(true);
        mFloatIcon.setImageResource(ResourceUtils.getDrawableId(SdkManager.getSdk().getAppContext(), HexDecryptUtils.decrypt(new byte[]{}, 10)));

        Pair<Integer, Integer> pos = getFloatPosition();
        mFloatLayoutParams.x = pos.first;
        mFloatLayoutParams.y = pos.second;
        updateViewLayout(mFloatLayoutParams);

    }

    /**
     * Updates the direction codes only when the extra contains the separator and splits into at
     * most two parts. It must run before initFloat or firstShowFloat to take effect.
     */
    public void loadFloatInitPosition() {
        String res = SplashAdManager.getInstance().getExtra(HexDecryptUtils.decrypt(new byte[]{}, 69));
        if (TextUtils.isEmpty(res)) {
            return;
        }
        if (!res.contains(Base64DecryptUtils.decrypt(new byte[]{}, 52))) {
            return;
        }
        String[] arr = res.split(HexDecryptUtils.decrypt(new byte[]{}, 113));
        // Splitting can still yield one element, and then arr[1] throws below; that exception is
        // caught along with any non-numeric part, and the previous codes stay.
        if (arr == null || arr.length > 2) {
            return;
        }
        try {
            Integer x = Integer.valueOf(arr[0]);
            Integer y = Integer.valueOf(arr[1]);
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 169), Base64DecryptUtils.decrypt(new byte[]{}, 141) + x + Base64DecryptUtils.decrypt(new byte[]{}, 163) + y);
            // Both fields change only after both parses succeed, so a failed parse never leaves
            // one axis updated alone.
            mFloatDirectionX = x;
            mFloatDirectionY = y;
        } catch (Exception e) {
        }
    }
}
