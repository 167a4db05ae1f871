package com.vivo.mobilead.unified.base.view.vaf;

import android.view.View;

import com.vivo.ad.dialog.AdNetworkHelper;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.RectInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.unified.base.layout.AdViewController;

/**
 * A template node that shows the ad's interactive part (a shake or slide prompt): its view plays the
 * animation cached under the secondary ad's title; its controller handles touches and shakes on it.
 */
public class AdCardView extends NativeViewBase {
    private AdViewController controller;
    private RectInfo rectInfo;

    public AdCardView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new AdNetworkHelper(context.forViewConstruction());
    }

    /** Loads the secondary ad's animation, cached under its title. */
    public void bindData(AdData adData, ViewBase guideView, AdItem2 adItem) {
        ((AdNetworkHelper) __mNative).loadAnimation(
                ResourceCache.getInstance().getCachedPath(__mNative.getContext(), adItem.getTitle()), adItem.getTitle());
    }

    public View getInnerView() {
        return __mNative;
    }

    public RectInfo getRectInfo() {
        return rectInfo;
    }

    public void setController(AdViewController controller) {
        this.controller = controller;
    }

    /** The prompt's state (0 = waiting for the user); a reset starts its animation again. */
    public void updateState(int state, boolean reset) {
        if (reset && controller != null) {
            controller.resumeAnimation();
        }
    }

    public void onShow() {
        ((AdNetworkHelper) __mNative).resumeAnimation();
    }

    public void onHide() {
        ((AdNetworkHelper) __mNative).pauseAnimation();
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public void hideCard() {
        setVisibility(GONE);
    }

    public void setEnabled(boolean enabled) {
        __mNative.setEnabled(enabled);
    }

    /** The node the card's action runs on: the card itself. */
    public ViewBase getActionView() {
        return this;
    }

    public double getScale() {
        return mScaleFactor;
    }

    public double getOffsetX() {
        return __mNative.getTranslationX();
    }

    public double getOffsetY() {
        return __mNative.getTranslationY();
    }

    /** While its action loads the card takes no clicks. */
    public void setLoading(boolean loading) {
        __mNative.setEnabled(!loading);
    }

    /** The video has ended: the card shows for good. */
    public void showEnd() {
        setVisibility(VISIBLE);
    }

    public void playShowAnimation() {
        __mNative.setAlpha(0f);
        __mNative.animate().alpha(1f).setDuration(300L).start();
    }

    public void setActive(boolean active) {
        __mNative.setActivated(active);
    }

    public void setRewarded(boolean rewarded) {
        __mNative.setSelected(rewarded);
    }

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext vafContext, ViewCache viewCache) {
            return new AdCardView(vafContext, viewCache);
        }
    }
}
