/*
 * Moves the card view of the task's host by animating a float property over 1200ms, to -80dp in
 * both orientations, starting from 0 in landscape and from 51dp in portrait. It runs through
 * SafeRunnable's safelyRun, reads the context and host from the shared SlideTask, and passes this
 * runnable to a SlideAnimListener that handles the animator's events.
 */
package com.vivo.mobilead.unified.base.rewardvideo.view;

import android.animation.ObjectAnimator;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.SystemInfo;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class SlideAnimRunnable extends SafeRunnable {
    public final SlideTask task;

    public SlideAnimRunnable(SlideTask task) {
        this.task = task;
    }

    @Override
    public void safelyRun() {
        // Negative target value; at a density of 3, endY is -240, and portrait starts from 153
        // while landscape starts from 0.
        float endY = -DensityUtils.dip2px(task.context, 80);

        ObjectAnimator animator;

        if (SystemInfo.isLandscape(task.context)) {
            AdCardView3 adCardView3 = SlideCardHost.getCardView(task.host);
            float[] values = new float[]{0.0f, endY};
            animator = ObjectAnimator.ofFloat(adCardView3, HexDecryptUtils.decrypt(new byte[]{}, 218), values);
        } else {
            float startY = DensityUtils.dip2px(task.context, 51);
            AdCardView3 adCardView3 = SlideCardHost.getCardView(task.host);
            float[] values = new float[]{startY, endY};
            animator = ObjectAnimator.ofFloat(adCardView3, Base64DecryptUtils.decrypt(new byte[]{}, 117), values);
        }

        animator.addListener(new SlideAnimListener(this));
        animator.setDuration(1200L);
        animator.start();
    }
}
