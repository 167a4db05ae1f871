package com.vivo.mobilead.unified.base.view;

import android.util.Pair;
import android.view.View;

import com.vivo.ad.model.AdItem2;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.template.view.ClickOverlayView;
import com.vivo.mobilead.unified.base.view.listener.AdClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the points of a slide on an ad's interactive part: a slide counts when it is at least the scaled
 * width of the layout config long, and, for a link ad, when it leaves the start at most {@code height}
 * degrees off the vertical. While paused no slide counts. The views, ad item, type, listener, VAF context and
 * overlay its callers hand it are not read by these checks.
 */
public class ClickReporter {
    private final List<Pair<Float, Float>> points = new ArrayList<>();
    private float scaledWidth;
    private float height;
    private float scale = 1f;
    private boolean paused;

    public ClickReporter(ViewBase guideView, View nativeView) {
    }

    public void setAdItem(AdItem2 adItem) {
    }

    public void setAdType(int adType) {
    }

    public void setScaledWidth(float scaledWidth) {
        this.scaledWidth = scaledWidth;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setCallback(AdClickListener callback) {
    }

    public void setVafContext(VafContext vafContext) {
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setOverlayView(ClickOverlayView overlayView) {
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void reset() {
        points.clear();
    }

    public void addPoint(Pair<Float, Float> point) {
        points.add(point);
    }

    public int getPointCount() {
        return points.size();
    }

    /** The length of the slide from its first to its last point, in pixels. */
    public double computeSlideValue(AdItem2 item) {
        if (points.size() < 2) {
            return 0;
        }
        Pair<Float, Float> first = points.get(0);
        Pair<Float, Float> last = points.get(points.size() - 1);
        return Math.hypot(last.first - first.first, last.second - first.second);
    }

    public boolean isSlideValid(double value) {
        return !paused && value >= scaledWidth * scale;
    }

    /** The angle of the slide off the vertical, in degrees (0 straight up or down). */
    public double computeLinkSlideValue(AdItem2 item) {
        if (points.size() < 2) {
            return 90;
        }
        Pair<Float, Float> first = points.get(0);
        Pair<Float, Float> last = points.get(points.size() - 1);
        return Math.toDegrees(Math.atan2(Math.abs(last.first - first.first), Math.abs(last.second - first.second)));
    }

    public boolean isLinkSlideValid(double angle) {
        return !paused && angle <= height;
    }
}
