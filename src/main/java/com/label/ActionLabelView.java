/*
 * A FrameLayout filled by a single centred TextView whose background is a rounded
 * GradientDrawable. The card colours the text and the background through the setters, and reaches
 * the TextView through getLabel for anything else.
 */
package com.label;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The call-to-action label of an ad card: a rounded text label whose colours the card sets. */
public class ActionLabelView extends FrameLayout {
    private final TextView label;
    private final GradientDrawable background = new GradientDrawable();

    public ActionLabelView(Context context) {
        this(context, null);
    }

    public ActionLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        // 12 dp converted to pixels, e.g. 36 px at density 3.
        background.setCornerRadius(12 * context.getResources().getDisplayMetrics().density);
        label.setBackground(background);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getLabel() {
        return label;
    }

    public void setLabelTextColor(int color) {
        label.setTextColor(color);
    }

    public void setLabelBackgroundColor(int color) {
        // Changing the drawable's colour needs no new background, because the label already holds
        // this drawable.
        background.setColor(color);
    }
}
