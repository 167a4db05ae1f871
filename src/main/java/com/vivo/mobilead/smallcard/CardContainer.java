/*
 * A FrameLayout tagged with its class name, so find can locate it in an Activity's content view.
 * show puts one small card in it, filling the layer and replacing whatever it held, and removeCard
 * takes that card out. refresh hides the layer while it has no card.
 */
package com.vivo.mobilead.smallcard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** The layer on an Activity's content that holds its small card. */
public class CardContainer extends FrameLayout {
    private SmallCardView card;

    public CardContainer(Context context) {
        super(context);
        // The tag is what find matches, so the container needs no id or stored reference.
        setTag(CardContainer.class.getName());
    }

    /** The container already on the Activity's content, or null. */
    public static CardContainer find(Activity activity) {
        // With no window there is no content view to search, so find returns null.
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (content instanceof ViewGroup) {
            // findViewWithTag checks the content view and its descendants and returns the first
            // match.
            View found = content.findViewWithTag(CardContainer.class.getName());
            if (found instanceof CardContainer) {
                return (CardContainer) found;
            }
        }
        return null;
    }

    public static CardContainer getContainer(Activity activity) {
        return find(activity);
    }

    public boolean isShowing() {
        // isShowing needs the card attached here and this view shown on screen with its ancestors,
        // while isActive needs only that a card is set.
        return this.card != null && this.card.getParent() == this && isShown();
    }

    public boolean isActive() {
        return this.card != null;
    }

    public void show(SmallCardView view) {
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Removes the previous card, so the layer holds just the new one.
        removeAllViews();
        this.card = view;
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setVisibility(VISIBLE);
    }

    public void removeCard(SmallCardView view) {
        // Only the current card is removed; any other view passed in is ignored.
        if (view != null && view == this.card) {
            removeView(view);
            this.card = null;
        }
    }

    /** Hides the container while it holds no card. */
    public void refresh() {
        // GONE also takes the empty layer out of layout.
        setVisibility(this.card == null ? GONE : VISIBLE);
    }
}
