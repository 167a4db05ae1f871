/*
 * Shows a dialog with cancel and confirm buttons that closes itself after a short countdown, and
 * reports which of three outcomes happened through CountdownActionListener. The constructor builds
 * the content view and the dialog, then posts countdownTask through ThreadUtils2 right away, so
 * the countdown runs from construction and not from showDialog. Each tick lowers the shared
 * counter and updates the confirm label. When the counter reaches zero, the task fires onTimeout
 * and dismisses. Every way out removes the pending task, either in dismissDialog or in the dismiss
 * listener, so no tick runs after the dialog has closed.
 */
package com.vivo.mobilead.unified.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.vivo.mobilead.util.ActivityUtils;
import com.vivo.mobilead.util.AdViewFactory;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DialogShowCallback;
import com.vivo.mobilead.util.thread.ThreadUtils2;

import java.util.concurrent.atomic.AtomicInteger;

public class CountdownDialog {

    /**
     * Seconds left. Starting at 3 with one tick per second, the label shows 2 and then 1, and the
     * third tick times out about three seconds after construction.
     */
    private AtomicInteger countdown = new AtomicInteger(3);

    private Context context;
    private Dialog dialog;
    private DialogContentView contentView;
    private CountdownActionListener actionListener;


    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // The counter is decremented before the test. From 3 the ticks see 2, 1 and 0, so
            // onTimeout fires on the third tick.
            if (countdown.decrementAndGet() > 0){
                if (contentView != null){
                    contentView.setTvSure(countdown.get());
                }
                // The task re-posts itself, and the chain stops only when a tick reaches zero or
                // the task is removed.
                ThreadUtils2.postDelayed(countdownTask, 1000);
            } else {
                if (actionListener != null){
                    actionListener.onTimeout();
                }
                dismissDialog();
            }

        }
    };

    public CountdownDialog(Context context){
        this.context = context;
        contentView = new DialogContentView(context);
        // Each button notifies the listener before dismissing, so the callback runs while the
        // dialog is still on screen.
        contentView.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null){
                    actionListener.cancel();
                }
                dismissDialog();
            }
        });
        contentView.setSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null){
                    actionListener.onSure();
                }
                dismissDialog();
            }
        });

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null){
            dialog.getWindow().setBackgroundDrawable(AdViewFactory.createDialogBackground(context));
        }
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(DensityUtils.dip2px(context, 304), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(contentView, lp);
        dialog.setCanceledOnTouchOutside(true);
        // Handles dismissals that bypass dismissDialog, such as a touch outside the dialog, so the
        // timer stops there too; that path calls no listener method.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ThreadUtils2.removeCallbacks(countdownTask);
            }
        });
        ThreadUtils2.postDelayed(countdownTask, 1000);
    }

    public void dismissDialog(){
        // The task is removed before dismissing so that a tick already queued cannot fire
        // onTimeout after a button was pressed.
        ThreadUtils2.removeCallbacks(countdownTask);
        if (dialog != null && ActivityUtils.isAlive(context)){
            dialog.dismiss();
        }
    }

    public void setActionListener(CountdownActionListener listener){
        this.actionListener = listener;
    }

    public void setIconUrl(String iconUrl){
        if (contentView != null){
            contentView.setIcon(iconUrl);
        }
    }

    public boolean isShowing(){
        if (dialog != null){
            return dialog.isShowing();
        }
        return false;
    }

    public void showDialog(){
        if (dialog != null && !dialog.isShowing() && context != null){
            // The show call is handed to ActivityUtils.runWhenAttached with the context instead of
            // running at once.
            ActivityUtils.runWhenAttached(new DialogShowCallback() {
                @Override
                public void show() {
                    dialog.show();
                }
            }, context);
        }
    }

    public interface CountdownActionListener{
        void cancel();
        void onSure();
        void onTimeout();
    }

}
