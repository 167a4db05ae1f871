/*
 * Gives banner and interstitial ad views a shared base. It holds the ad, its parameters and the
 * views subclasses build. It loads the ad's material image and hands the result to the subclass on
 * the UI thread, and it gates display on that material. The subclass calls onMaterialLoaded when
 * its material is ready; finishIfReady then shows the view once, starting any video and calling
 * onAdVisibilityChanged, and later window visibility changes go through the same hook. pause,
 * resume and destroy drive the video, and destroy stops any later showing or resuming.
 */
package com.vivo.mobilead.unified.base.view.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.dialog.AdInteractionView;
import com.vivo.ad.dialog.AdLineView;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdNativeInfo;
import com.vivo.mobilead.model.AdModel3;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.clicks.JumpAdView;
import com.vivo.mobilead.unified.base.view.clicks.RoundImageContainer;
import com.vivo.mobilead.unified.base.view.clicks.RoundVideoContainer;
import com.vivo.mobilead.unified.interstitial.view.InterstitialContainer;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdTextUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback2;
import com.vivo.mobilead.util.imageload.ImageLoader2;
import com.vivo.mobilead.util.thread.SafeRunnable;

import org.json.JSONArray;

/**
 * The frame of a banner or interstitial ad view: the ad and its parameters, the container its parts go in,
 * the close and click listeners, and the material (image or video) that must load before the view shows.
 * The view shows once the material has loaded ({@link #onMaterialLoaded}) and {@link #finishIfReady} lets it.
 */
public abstract class BaseAdView extends FrameLayout {
    public Context context;
    /**
     * adContext starts equal to context; both are set in the three-argument constructor that every
     * constructor reaches.
     */
    public Context adContext;
    public float density = 1f;
    public AdModel3 adModel;
    public AdData adData;
    public AdParams adParams;
    public FrameLayout container;
    public ViewGroup contentView;
    public RelativeLayout closeLayout;
    public RelativeLayout closeButton;
    public View.OnClickListener closeListener;
    public ADWidgetClickListener widgetClickListener;
    public AdVideoView videoView;
    public InterstitialContainer interstitialContainer;
    public ImageView materialImage;
    public View adLabel;
    public AdLineView topBar;
    /** The ad's interaction prompt (tap, slide or shake) over its material, if it has one. */
    public AdInteractionView interactionView;
    public int countdownRemaining;
    /**
     * -999 marks a bound not yet measured; bindView's layout listener replaces all four with
     * screen coordinates.
     */
    public int leftBound = -999;
    public int rightBound = -999;
    public int topBound = -999;
    public int bottomBound = -999;
    public boolean overlayShowing;
    public int audioVolume;
    public boolean bottomOffsetDpSet;
    /**
     * materialLoaded, shown and destroyed together decide finishIfReady: shown makes it run at
     * most once, and destroyed stops it for good.
     */
    private boolean materialLoaded;
    private boolean shown;
    private boolean destroyed;

    public BaseAdView(AdModel3 adModel, Context context, AdData adData, AdParams adParams, boolean bottomOffsetDpSet) {
        // Runs the three-argument constructor first so context is set, then stores the ad and its
        // parameters without building any views; bindAd builds them.
        this(context, null, 0);
        this.adModel = adModel;
        this.bottomOffsetDpSet = bottomOffsetDpSet;
        bindAdData(adData, adParams);
    }

    public BaseAdView(Context context) {
        this(context, null, 0);
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.adContext = context;
    }

    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setWidgetClickListener(ADWidgetClickListener widgetClickListener) {
        this.widgetClickListener = widgetClickListener;
    }

    public void bindAdData(AdData adData, AdParams adParams) {
        this.adData = adData;
        this.adParams = adParams;
    }

    /** Builds the view for the ad: its container, then loads the material and the web overlay. */
    public void bindAd(AdData adData, AdParams adParams) {
        bindAdData(adData, adParams);
        container = new FrameLayout(context);
        contentView = container;
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        final String url = AdInfoUtils.getMaterialUrl(adData);
        // With no material URL, onImageLoaded is called at once, on the calling thread, with a
        // null bitmap, so the subclass handles a missing URL the same way as a failed load.
        if (TextUtils.isEmpty(url)) {
            onImageLoaded(url, null);
        } else {
            ImageLoader2.getInstance().loadWithCallback(url, new ImageLoadCallback2() {
                @Override
                public void onSuccess(final String url, final Bitmap bitmap) {
                    // The result is posted to this view's message queue, so onImageLoaded runs on
                    // the UI thread whatever thread the loader calls back on.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            onImageLoaded(url, bitmap);
                        }
                    });
                }

                @Override
                public void onError(com.vivo.mobilead.model.VivoAdError error) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // A failed load still reaches onImageLoaded, with the URL and a null
                            // bitmap, so the subclass decides what an error shows.
                            onImageLoaded(url, null);
                        }
                    });
                }
            });
        }
        // loadWebOverlay runs right after the load is started, not after it finishes, so it cannot
        // rely on the material being in place.
        loadWebOverlay();
    }

    public abstract void onImageLoaded(String url, Bitmap bitmap);

    public abstract int getMaterialContainerWidth();

    public abstract int getMaterialContainerHeight();

    /** The smallest size, in dp, the view can be shown at. */
    public abstract int[] getMinSize();

    public void onMaterialLoaded(boolean success) {
        // Passing false clears materialLoaded, so a later failure report can stop a view that has
        // not been shown yet; once the view is shown, the flag no longer matters.
        materialLoaded = success;
        finishIfReady();
    }

    /** Shows the ad once its material has loaded: the video starts and the visibility countdown runs. */
    public void finishIfReady() {
        if (!materialLoaded || shown || destroyed) {
            return;
        }
        // shown is set before the video starts and the hook runs, so a reentrant call from either
        // one returns at the guard above.
        shown = true;
        if (videoView != null) {
            videoView.play();
        }
        onAdVisibilityChanged(true);
    }

    public void onAdVisibilityChanged(boolean isVisible) {
    }

    public void loadWebOverlay() {
    }

    /** Whether the web overlay can be shown: it is drawn over the content of the Activity the view is in. */
    public boolean supportsShowMode(int showMode) {
        // Only the context decides: true exactly when the view was built with an Activity context,
        // whatever showMode is.
        return context instanceof Activity;
    }

    public boolean isActive() {
        // Active means not destroyed and currently attached; a detached view reports false until
        // it is attached again.
        return !destroyed && isAttachedToWindow();
    }

    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    public void resume() {
        // Resuming requires that the view has been shown, so a pause before the material loads
        // cannot start the video early.
        if (videoView != null && shown && !destroyed) {
            videoView.play();
        }
    }

    public void destroy() {
        // destroyed is set before pausing, so any later finishIfReady, resume or window change
        // does nothing; the view is neither removed nor released here.
        destroyed = true;
        pause();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Window changes before the first showing are ignored, because finishIfReady reports the
        // first visibility itself; after that, VISIBLE maps to true and INVISIBLE or GONE map to
        // false.
        if (shown && !destroyed) {
            onAdVisibilityChanged(visibility == VISIBLE);
        }
    }

    public GradientDrawable createRoundBackground(float[] radius) {
        GradientDrawable drawable = new GradientDrawable();
        // Takes eight values, an x/y radius pair per corner, clockwise from top left; no colour is
        // set, so the caller fills it in.
        drawable.setCornerRadii(radius);
        return drawable;
    }

    public AdLineView createAdLineView(Context context) {
        return new AdLineView(context);
    }

    /** The ad tag strip (source name) on a rounded background. */
    public LinearLayout buildAdInfoLayout(AdData adData, AdParams adParams, float[] radius) {
        // A new strip is built on each call; the caller adds it to a parent.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackground(createRoundBackground(radius));
        AdLineView adLineView = createAdLineView(context);
        adLineView.setTagContent(null, AdInfoUtils.getSourceName(adData), "");
        layout.addView(adLineView);
        return layout;
    }

    public View createTopBar(AdData adData, AdParams adParams) {
        // Each call replaces the topBar reference, so setSourceName updates only the most recent
        // bar.
        topBar = createAdLineView(context);
        topBar.setTagContent(null, AdInfoUtils.getSourceName(adData), "");
        return topBar;
    }

    public void setSourceName(String sourceName) {
        // Before createTopBar runs, topBar is null and the name is dropped.
        if (topBar != null) {
            topBar.setTagContent(null, sourceName, "");
        }
    }

    public String getAuthorText(AdNativeInfo strategy) {
        // A null strategy yields an empty string rather than null.
        return strategy == null ? "" : strategy.getDeveloperName();
    }

    /** The app's line (name, version, developer) at the top of the container. */
    public void bindHeader(ViewGroup parent, AdData adData, String sourceAppend) {
        TextView header = new TextView(context);
        // adData must be non-null because its strategy is read directly; the header is appended at
        // the end of parent.
        header.setText(AdTextUtils.getAppInfoText(adData.getStrategy()));
        parent.addView(header, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public TextView createTextView(int maxLines, AdData adData) {
        TextView textView = new TextView(context);
        textView.setMaxLines(maxLines);
        // Text beyond maxLines is cut off with an ellipsis at the end.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(AdInfoUtils.getTitle(adData));
        return textView;
    }

    public InterstitialContainer createContainerView() {
        return new RoundVideoContainer(context);
    }

    public InterstitialContainer createImageContainer() {
        return new RoundImageContainer(context);
    }

    public ImageView createImageView() {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public AdVideoView createVideoView() {
        // The corner radius is 12 dp in pixels, and the size comes from the subclass's material
        // container methods, which must already give an answer; the button listener is the one set
        // at this moment, not one set later.
        AdVideoView adVideoView = new AdVideoView(context, DensityUtils.dip2px(context, 12));
        adVideoView.setLayoutParams(new ViewGroup.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));
        adVideoView.setBtnClickListener(widgetClickListener);
        return adVideoView;
    }

    /** Keeps the bounds on the screen of the ad's material view, with which the web page's clicks are reported. */
    public void bindView(View view, AdData adData) {
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int[] location = new int[2];
                // Screen coordinates, not parent ones, are kept and refreshed on every layout pass
                // of the view; right and bottom are left and top plus the current size, so a
                // 300-px-wide view at x 40 gives 40 and 340.
                v.getLocationOnScreen(location);
                leftBound = location[0];
                topBound = location[1];
                rightBound = location[0] + v.getWidth();
                bottomBound = location[1] + v.getHeight();
            }
        });
    }

    public void bindAdInfo(AdData adData) {
        // Sets only the accessibility description, to the ad title, and only once a subclass has
        // created interstitialContainer.
        if (interstitialContainer != null) {
            interstitialContainer.setContentDescription(AdInfoUtils.getTitle(adData));
        }
    }

    public void bindIcon(final JumpAdView iconView, String iconUrl) {
        // An empty URL leaves the icon as it is; only a successful load changes it.
        if (TextUtils.isEmpty(iconUrl)) {
            return;
        }
        ImageLoader2.getInstance().loadWithCallback(iconUrl, new ImageLoadCallback2() {
            @Override
            public void onSuccess(String url, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        // Posted through this view's queue, so the icon is set on the UI thread.
                        iconView.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    public JSONArray getBtnCompntInfos() {
        // The base reports no button components: a new empty array on each call.
        return new JSONArray();
    }
}
