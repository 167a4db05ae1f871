package ads.view.base;

import ad.feed.view.AdData;
import ad.feed.view.AdTemplate;
import ad.manager.AdInfo;
import ad.manager.AdViewHost;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The frame of a native ad card: the loaded ad ({@link #adHolder}) and its record ({@link #adInfo}),
 * the template builder of its views ({@link #adSlot}) and the views a tap on which is an ad click.
 * A card builds its views in {@link #initView()}; {@link #prepare()} tells whether its media must be
 * loaded before it can be shown.
 */
public abstract class BaseAdView extends FrameLayout implements AdViewCallback {
    public AdInfo adInfo;
    public AdData adHolder;
    public AdTemplate.Builder adSlot;
    public final List<View> childViews = new ArrayList<>();
    public boolean adReady;
    public CloseListener closeListener;
    public Animator animator;
    public Bitmap cachedBitmap;
    public boolean sizeValid = true;

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr, AdData adData) {
        super(context, attrs, defStyleAttr);
        adHolder = adData;
        adInfo = adData == null ? null : adData.getAdParam();
        initView();
    }

    public abstract void initView();

    public abstract boolean prepare();

    public abstract void setBitmap(Bitmap bitmap);

    public abstract void attachView(View view);

    public abstract String getAdType();

    public abstract void loadAdData(AdViewHost host);

    public abstract void applyTemplate(AdTemplate template);

    public abstract void bindAd(AdViewHost host, String adType);

    @Override
    public void setCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    /** The engine's click on the ad: taps the first of its clickable views. */
    @Override
    public void onClick() {
        if (!childViews.isEmpty() && childViews.get(0) != null) {
            childViews.get(0).performClick();
        }
    }

    public boolean canClose() {
        return true;
    }

    /** Takes the card off the screen and tells its listener and the ad record. */
    @Override
    public void close() {
        if (!canClose()) {
            return;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (adInfo != null) {
            adInfo.hide();
        }
        CloseListener listener = closeListener;
        closeListener = null;
        if (listener != null) {
            listener.onClose();
        }
    }
}
