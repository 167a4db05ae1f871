package com.vivo.mobilead.unified.base.widget.touch;

import android.content.Context;
import android.view.ViewConfiguration;

import com.vivo.ad.model.AdData;

/**
 * Tells a swipe from a tap on the ad's views: a finger that moved further than the touch slop between down and up.
 */
public class SwipeHelper {

    public static boolean handleSwipe(Context context, AdData adData, float upY, float downY) {
        if (context == null || adData == null) {
            return false;
        }
        return Math.abs(upY - downY) > ViewConfiguration.get(context).getScaledTouchSlop();
    }
}
