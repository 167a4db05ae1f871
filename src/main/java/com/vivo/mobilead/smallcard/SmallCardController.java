package com.vivo.mobilead.smallcard;

import android.app.Activity;
import java.lang.ref.WeakReference;

/**
 * The small card of one Activity: shows the card view it has been given on the Activity's card layer.
 * Loading the card's ad (SmallCardAd, over the ad request chain) is not joined here yet.
 */
public class SmallCardController {
    private final WeakReference<Activity> activity;
    private SmallCardView view;

    public SmallCardController(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void setView(SmallCardView view) {
        this.view = view;
    }

    public void show() {
        Activity current = this.activity.get();
        CardContainer container = CardContainer.find(current);
        if (container != null && this.view != null) {
            container.show(this.view);
        }
    }
}
