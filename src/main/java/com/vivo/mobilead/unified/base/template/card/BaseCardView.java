package com.vivo.mobilead.unified.base.template.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.AdModel2;
import com.vivo.mobilead.util.ExposureReporter;
import com.vivo.mobilead.util.ViewLocationUtil;

/**
 * A feed card: it binds one ad, hands clicks on the card, its button and its close to the card callback, keeps
 * where the last touch was lifted for the click record, and reports the ad's exposure once the card is drawn on screen.
 */
public abstract class BaseCardView extends FrameLayout {

    /** Hears the clicks on a feed card. */
    public interface AdCallback {
        void onCardClick(View view, AdData adData, AdModel model);

        void onButtonClick(View view, AdData adData, AdModel model);

        void onCloseClick();
    }

    protected AdCallback adCallback;
    /** Where the last touch was lifted: on the screen (index, order) and inside the card (slot, sourceIndex). */
    protected int index;
    protected int order;
    protected int slot;
    protected int sourceIndex;
    /** The app-info label that takes clicks, once the card shows one. */
    protected View clickArea;
    /** The source id the card's privacy and permission links report. */
    protected String extraParams;
    /** The ad whose exposure was reported. */
    protected AdData cachedData;

    public BaseCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void bindAd(AdData adData, int year);

    public abstract int getDefaultWidth();

    public abstract int getDefaultHeight();

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            index = (int) event.getRawX();
            order = (int) event.getRawY();
            slot = (int) event.getX();
            sourceIndex = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    /** Reports the ad's exposure, with where the card is on screen, the first time the card is drawn while shown. */
    protected static void bindExposure(final BaseCardView view, final AdData adData) {
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (view.cachedData == adData) {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                } else if (view.isShown()) {
                    view.cachedData = adData;
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    int[] location = ViewLocationUtil.getLocation(view);
                    ExposureReporter.report(adData, AdModel2.ReportType.SHOW, location[0], location[1],
                            location[2], location[3], view.extraParams, null);
                }
                return true;
            }
        });
    }
}
