package app.floatbox.ui;

import app.ui.util.DragTouchListener;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Adds a view to the window manager of its Activity as a floating panel that drags with the finger.
 */
public class PopupWindowHelper {

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private final DragState options;
    private final FrameLayout container;

    public PopupWindowHelper(Context context, View content, DragState options, int x, int y) {
        this.options = options;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = x;
        params.y = y;
        final DragTouchListener drag = new DragTouchListener(context, options);
        // the whole window drags: a move past the slop takes the gesture from the content
        container = new FrameLayout(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                drag.onTouch(this, event, windowManager, params);
                return options.intercepting || super.onInterceptTouchEvent(event);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // a finger-down always passes onInterceptTouchEvent first: the drag has it already
                if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
                    drag.onTouch(this, event, windowManager, params);
                }
                return options.intercepting || super.onTouchEvent(event);
            }
        };
        container.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // the content finds the window that holds it, to close it
        container.setTag(this);
    }

    public void show() {
        windowManager.addView(container, params);
        options.dismissed = true;
    }

    public void dismiss() {
        if (container.isAttachedToWindow()) {
            windowManager.removeView(container);
        }
    }

    public DragState getOptions() {
        return options;
    }

    public void setVisible(int visibility) {
        container.setVisibility(visibility);
        options.dismissed = visibility == View.VISIBLE;
    }
}
