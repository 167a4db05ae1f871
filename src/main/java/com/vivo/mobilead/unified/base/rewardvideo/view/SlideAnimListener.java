/*
 * Makes the sliding app card visible as soon as its slide animation starts, reaching the card
 * through the runnable's task and that task's host.
 */
package com.vivo.mobilead.unified.base.rewardvideo.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Shows the app card as its slide, started by a SlideAnimRunnable, begins. */
public class SlideAnimListener extends AnimatorListenerAdapter {
    public final SlideAnimRunnable runnable;

    public SlideAnimListener(SlideAnimRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The card is looked up when the animation starts, not when the listener is built; a null
        // card leaves nothing to show.
        AdCardView3 cardView = SlideCardHost.getCardView(runnable.task.host);
        if (cardView != null) {
            cardView.setVisibility(View.VISIBLE);
        }
    }
}
