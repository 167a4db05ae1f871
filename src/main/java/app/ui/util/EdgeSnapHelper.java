/*
 * Slides a floating window view horizontally to the nearer screen edge with a bouncing
 * ValueAnimator and switches its background drawable to match the side. The WindowManager is
 * cached in a static field on first use. Every animation frame writes the new x into the view's
 * LayoutParams and calls updateViewLayout.
 */
package app.ui.util;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.hw.wdps.vivo.R;

public class EdgeSnapHelper {
    
    public static WindowManager windowManager;

    public static WindowManager getWindowManager() {
        return windowManager;
    } 

    public static void snapToEdge(View view) {
        animateToEdge(view, 500);
    }

    // Animates a floating view to the nearer horizontal screen edge
    public static void animateToEdge(View view, int duration) {
        if (view == null) {
            return;
        }
        if (getWindowManager() == null) {
            windowManager = (WindowManager) view.getContext().getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 221));
        }
        // Only views added as window-manager windows carry these params; any other view is left
        // where it is.
        if (!(view.getLayoutParams() instanceof WindowManager.LayoutParams)) {
            return;
        }
        final WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
        int viewWidth = view.getWidth();
        int viewCenterX = params.x + viewWidth / 2;
        int screenWidth = ScreenUtils.getUsableWidth(view.getContext());
        
        int targetX;
        // Example: with a screen 1080 wide and a view 200 wide at x 300, the center is 400, below
        // 540, so the target is 0; at x 500 the center is 600 and the target is 880.
        if (viewCenterX < screenWidth / 2) {
            targetX = 0;
            ViewUtils.setViewBackground(view, R.id.float_box_tv, R.drawable.float_view_end_drag_left_shape);
        } else {
            targetX = screenWidth - viewWidth;
            ViewUtils.setViewBackground(view, R.id.float_box_tv, R.drawable.float_view_end_drag_right_shape);
        }
        ValueAnimator animator = ValueAnimator.ofInt(params.x, targetX);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // params is the object the view holds, so each frame changes it in place
                    // before pushing it to the window.
                    params.x = (Integer) animation.getAnimatedValue();
                    getWindowManager().updateViewLayout(view, params);
                }
            });
        animator.setInterpolator(new BounceInterpolator());
        animator.setDuration(duration); 
        animator.start();
    }
}
