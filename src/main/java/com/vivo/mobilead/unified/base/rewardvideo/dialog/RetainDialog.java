/*
 * The dialog is built in code as a vertical column. Each item button dismisses the dialog and then
 * reports its id to the listener, if one is set.
 */
package com.vivo.mobilead.unified.base.rewardvideo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.rewardvideo.dialog.callback.OnItemClickListener;
import com.vivo.mobilead.unified.base.rewardvideo.dialog.model.ClickPoint;

/** Asks a user who closes a reward video early whether to keep watching (item 501) or leave (502). */
public class RetainDialog<T> extends Dialog {
    private final TextView titleView;
    private final TextView timerView;
    private OnItemClickListener onItemClickListener;

    public RetainDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        timerView = new TextView(context);
        layout.addView(titleView);
        layout.addView(timerView);
        // Adding order is the screen order: title, timer, then the 501 and 502 buttons.
        layout.addView(itemButton(context, 501));
        layout.addView(itemButton(context, 502));
        setContentView(layout);
    }

    /**
     * Any id other than 501 gets the leave label.
     */
    private Button itemButton(Context context, final int id) {
        Button button = new Button(context);
        button.setText(id == 501 ? "Keep watching" : "Leave");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the listener runs, and closes even when no listener is
                // set.
                dismiss();
                if (onItemClickListener != null) {
                    // No real touch position is passed: the point is always (0, 0) and the click
                    // config is always 0.
                    onItemClickListener.onItemClick(view, id, new ClickPoint(0, 0), 0);
                }
            }
        });
        return button;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * A String argument picks this overload over Dialog.setTitle(CharSequence), so the text goes
     * to the view in the layout, not the window's title bar.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * GONE rather than INVISIBLE, so the timer line takes no space.
     */
    public void hideTimer() {
        timerView.setVisibility(View.GONE);
    }
}
