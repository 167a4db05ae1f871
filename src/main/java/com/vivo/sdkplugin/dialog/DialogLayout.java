/*
 * Builds a plain vertical dialog body entirely in code: a white panel padded by 16 dp holding a
 * larger title, a content text and a row of two text buttons aligned to the trailing edge. The
 * class sets no text or click handlers, so callers fill those in through the getters.
 */
package com.vivo.sdkplugin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The dialogs' layout, built in code: title, text and a row with two buttons. */
public class DialogLayout extends LinearLayout {
    public enum Style {
        DEFAULT
    }

    private final TextView titleTextView;
    private final TextView contentView;
    private final TextView leftButton;
    private final TextView rightButton;

    public DialogLayout(Context context) {
        this(context, Style.DEFAULT);
    }

    public DialogLayout(Context context, Style style) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Converts 16 dp to pixels with the screen density, e.g. 40 px at density 2.5. The cast
        // truncates any fraction.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        titleTextView = new TextView(context);
        titleTextView.setTextSize(18);
        addView(titleTextView);
        contentView = new TextView(context);
        addView(contentView);
        LinearLayout buttons = new LinearLayout(context);
        // Gravity.END packs both buttons to the trailing edge, with the left button first.
        buttons.setGravity(Gravity.END);
        leftButton = new TextView(context);
        // The buttons get no bottom padding, and the right one no end padding, so the row sits
        // flush with the panel's own padding.
        leftButton.setPadding(pad, pad, pad, 0);
        rightButton = new TextView(context);
        rightButton.setPadding(pad, pad, 0, 0);
        buttons.addView(leftButton);
        buttons.addView(rightButton);
        addView(buttons);
    }

    /**
     * Full parent width and content height.
     */
    public ViewGroup.LayoutParams getDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }
}
