package app.util.system;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

/**
 * Holds helpers for the background of an activity's content view and for screen size in pixels.
 * Background changes are posted to the view's message queue, so they run on the UI thread after
 * the current pass.
 */
public class ViewUtils {

    /**
     * 移除Activity的背景图
     */
    public static void clearBackground(final Activity ac) {
        // A null activity, or a missing content view, makes the call do nothing.
        if(ac==null) return;
        final View view = ac.findViewById(android.R.id.content);
        if (view == null) return;
        view.post(new Runnable() {
            @Override
            public void run() {
                // Below API 16 the posted runnable leaves the background unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.setBackground(null);
                }
            }
        });
    }
    /**
     * The drawable is applied through a posted runnable, so it takes effect later, not before this
     * method returns.
     */
    public static void setBackground(final Activity ac, final Drawable drawable) {
        if(ac==null) return;
        final View view = ac.findViewById(android.R.id.content);
        if (view == null) return;
        view.post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.setBackground(drawable);
                }
            }
        });
    }


    /**
     * 获取当前屏幕的高度
     *
     * @param context 上下文对象
     * @return 当前屏幕的高度
     */
    public static int getScreenHeight(Context context) {
        // A null context gives 0, so callers such as LoadingDrawable then compute positions from a
        // zero-size screen.
        if (context == null) return 0;
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取当前屏幕的宽度
     *
     * @param context 上下文对象
     * @return 当前屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        if (context == null) return 0;
        // widthPixels comes from the resources' current display metrics, so it changes with
        // orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
