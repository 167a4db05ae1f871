package com.vivo.mobilead.smallcard;

import android.app.Activity;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.unified.base.AdParams;

import java.lang.ref.WeakReference;

/**
 * The small card of one Activity. Activated (from the manager's worker thread), it loads the card's ad
 * (SmallCardAd) and hands the rendered card to the manager, which shows it on the Activity's card layer once its
 * wait is over; with a card, it shows it there on the main thread.
 */
public class SmallCardController {
    private final WeakReference<Activity> activity;
    private SmallCardView view;
    private SmallCardAd ad;

    public SmallCardController(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void setView(SmallCardView view) {
        this.view = view;
    }

    public void show() {
        final Activity current = this.activity.get();
        if (current == null) {
            return;
        }
        if (this.view == null) {
            if (this.ad == null) {
                load(current);
            }
            return;
        }
        final SmallCardView cardView = this.view;
        current.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CardContainer container = CardContainer.find(current);
                if (container != null) {
                    container.show(cardView);
                }
            }
        });
    }

    private void load(final Activity current) {
        final SmallCardManager manager = SmallCardManager.getInstance();
        this.ad = new SmallCardAd(current, new AdParams.Builder(manager.getAppId()).build(), manager.getListener(),
                new SmallCardEventHandler() {
                    @Override
                    public void onSuccess(SmallCardView cardView, AdData adData) {
                        setView(cardView);
                        manager.onCardLoaded(current, cardView, adData);
                    }

                    @Override
                    public void onFailed() {
                    }
                });
        this.ad.loadAd();
    }
}
