/*
 * Shows a rating as a row of five star characters, each its own TextView, and recolours them from
 * the rounded score; the margin, size and rating setters change the stars the constructor already
 * added.
 */
package com.vivo.ad.endingcard;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Five stars showing an app's score out of 5: whole stars lit, the rest grey. */
public class RatingStarView extends LinearLayout {

    private static final int STAR_COUNT = 5;

    public RatingStarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            TextView star = new TextView(context);
            star.setText("\u2605");
            star.setIncludeFontPadding(false);
            addView(star);
        }
        setRating(0f);
    }

    public void setFirstNoMargin(boolean firstNoMargin) {
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        for (int i = 0; i < getChildCount(); i++) {
            // The cast holds because stars added without params get LinearLayout params from this
            // layout; the new margins apply only after the requestLayout below.
            LayoutParams params = (LayoutParams) getChildAt(i).getLayoutParams();
            params.leftMargin = (i == 0 && firstNoMargin) ? 0 : margin;
        }
        requestLayout();
    }

    /**
     * Only the smaller of the two sizes is used, as the glyph's text size in dp.
     */
    public void setStarSize(int widthDp, int heightDp) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, Math.min(widthDp, heightDp));
        }
    }

    public void setRating(float rating) {
        // A star is lit when its index is below the rounded rating: 3.5 rounds to 4 and lights
        // four stars, 0.4 lights none, and anything from 4.5 up lights all five.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < Math.round(rating) ? Color.rgb(255, 176, 0) : Color.LTGRAY);
        }
    }
}
