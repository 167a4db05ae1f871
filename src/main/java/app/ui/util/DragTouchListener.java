/*
 * Moves a window-manager view as the finger drags, keeping it inside a rectangle built from the
 * screen size, the view size and the limits in the shared DragState. ACTION_DOWN records the touch
 * point and recomputes the bounds, so onTouch must receive a down event before any moves. Each
 * ACTION_MOVE past the touch slop shifts the LayoutParams by the delta since the last event,
 * clamps the position, updates the window and resets the reference point. DragState.intercepting
 * records whether a drag happened, and ACTION_UP notifies the callback only in that case.
 */
package app.ui.util;

import app.floatbox.ui.DragState;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import ad.feed.interaction.InteractionCallbacks;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DragTouchListener {
    public int touchSlop;
    public int screenWidth = 0;
    public int usableHeight = 0;
    public int minX = 0;
    public int minY = 0;
    public int maxX = 0;
    public int maxY = 0;
    public float touchDownRawX = 0;
    public float touchDownRawY = 0;
    public int[] location = new int[2];
    public Context context;
    public DragState dragConfig;
    public int statusBarHeight = 0;
    public int bottomLimit = 0;

    public DragTouchListener(Context context, DragState dragState) {
        this.dragConfig = dragState;
        this.context = context;  
        // touchSlop is in device pixels, and moves shorter than it are not treated as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // Recomputes the allowed drag area for the current screen and view size
    public final void updateBounds(View view, WindowManager.LayoutParams params) {
        usableHeight = ScreenUtils.getMaxUsableHeight(context);
        screenWidth = ScreenUtils.getUsableWidth(context);
        view.getLocationOnScreen(location);
        // When the view's on-screen top lies below params.y, the status bar height is stored as
        // the offset between the two. Otherwise statusBarHeight keeps its previous value.
        if (location[1] > params.y) {
            statusBarHeight = ScreenUtils.getViewStatusBarHeight(view);
        }
        // For example, usableHeight 2000, view height 200 and statusBarHeight 60 give bottomLimit
        // 1860.
        bottomLimit = usableHeight - view.getHeight() + statusBarHeight;
        // minX is DragState.touchCount, but never below 0. maxX is the smaller of the screen width
        // and DragState.minTop, less the view width, so width 1080, minTop 2000 and view width 200
        // give 880.
        minX = Math.max(0, dragConfig.touchCount);
        maxX = Math.min(screenWidth, dragConfig.minTop) - view.getWidth();
        minY = dragConfig.maxRow;
        // For example, bottomLimit 1860, minLeft 1500 and view height 200 give maxY 1300.
        maxY = Math.min(bottomLimit, dragConfig.minLeft - view.getHeight());
    }

    public void onTouch(View targetView, MotionEvent event, WindowManager windowManager, WindowManager.LayoutParams layoutParams) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragConfig.intercepting = false;
                touchDownRawX = event.getRawX();
                touchDownRawY = event.getRawY();
                updateBounds(targetView, layoutParams);
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getRawX();
                float currentY = event.getRawY();
                // A raw point outside the allowed area, widened by one view size, is ignored
                // without moving the view or resetting the reference point.
                if (currentX < minX || currentX > maxX + targetView.getWidth() || currentY < minY || currentY > maxY + targetView.getHeight()) {
                    return;
                }
                float dx = currentX - touchDownRawX;
                float dy = currentY - touchDownRawY;
                // Until the first move passes the slop, distance is measured from the down point;
                // with slop 8, a move of dx 5 and dy 5 gives 50, which is below 64, so nothing
                // moves.
                if (!dragConfig.intercepting && (dx * dx + dy * dy) < touchSlop * touchSlop) {
                    return;
                }
                dragConfig.intercepting = true;
                // The delta is added with fractions truncated, and because the reference point is
                // reset after each move, no part of the motion is applied twice.
                int newX = layoutParams.x + (int) dx;
                int newY = layoutParams.y + (int) dy;
                if (newX < minX) {
                    newX = minX;
                } else if (newX > maxX) {
                    newX = maxX;
                }
                if (newY < minY) {
                    String logMsg = Base64DecryptUtils.decrypt(new byte[]{}, 197) + newY + Base64DecryptUtils.decrypt(new byte[]{}, 110) + minY;
                    Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 94), logMsg);
                    newY = minY;
                } else if (newY < 0 && newY < -statusBarHeight) {
                    String logMsg = HexDecryptUtils.decrypt(new byte[]{}, 124) + newY + HexDecryptUtils.decrypt(new byte[]{}, 116) + statusBarHeight;
                    Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 72), logMsg);
                    newY = -statusBarHeight;
                } else if (newY > maxY) {
                   String logMsg = HexDecryptUtils.decrypt(new byte[]{}, 28) + newY + HexDecryptUtils.decrypt(new byte[]{}, 165) + maxY;
                  Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 162), logMsg);
                    newY = maxY;
                }
                layoutParams.x = newX;
                layoutParams.y = newY;
                windowManager.updateViewLayout(targetView, layoutParams);
                InteractionCallbacks cb = dragConfig.callback;
                if (cb != null) {
                    cb.onViewTouched(targetView, event);
                }
                touchDownRawX = event.getRawX();
                touchDownRawY = event.getRawY();
                break;
                case MotionEvent.ACTION_UP:
                // A touch that never passed the slop returns here without notifying the callback.
                if (!dragConfig.intercepting) {
                    return;
                }
                InteractionCallbacks callback = dragConfig.callback;
                if (callback != null) {
                    callback.onViewShown(targetView);
                }
                break;
        }
    }
}
