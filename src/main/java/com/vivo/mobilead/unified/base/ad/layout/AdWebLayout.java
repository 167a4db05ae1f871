/*
 * Builds an ad web page overlay once, at construction: a full-size white mask, a full-size web
 * view, a tag at the top left and a rounded button at the top right. It then adds these views to,
 * or removes them from, a RelativeLayout the caller passes in. The web view must be attached
 * before load, refresh, pause and destroy have a visible effect. Those calls are passed straight
 * on to the web view. The button only gets a click handler through setCloseListener.
 */
package com.vivo.mobilead.unified.base.ad.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dialog.AdLineView;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.DensityUtils;

/**
 * initViews assigns all four view fields in the constructor, so later methods reuse the same
 * instances across attach and detach cycles.
 */
public class AdWebLayout {

    private View maskView;
    private AdWebView webView;
    private TextView closeButton;
    private AdLineView tagView;
    private String buttonText = HexDecryptUtils.decrypt(new byte[]{}, 98);

    public AdWebLayout(Context context) {
        initViews(context);
    }

    private void initViews(Context context) {
        // The mask fills the parent in white and is added first in attachTo, so it sits beneath
        // the web view while the page loads.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        maskView = new View(context);
        maskView.setBackgroundColor(Color.WHITE);
        maskView.setLayoutParams(layoutParams1);
        
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new AdWebView(context);
        webView.setLayoutParams(layoutParams);

        // 右上角按钮
        closeButton = new TextView(context);
        GradientDrawable closeBg = new GradientDrawable();
        closeBg.setShape(GradientDrawable.RECTANGLE);
        closeBg.setColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 243)));
        closeBg.setStroke(1, Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 213)));
        // A 12.67dp radius is half of the 25.33dp button height (2 × 12.67 = 25.34), so the short
        // ends render as full semicircles.
        closeBg.setCornerRadius(DensityUtils.dp2px(context, 12.67f));
        closeButton.setText(buttonText);
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 93)));
        closeButton.setBackground(closeBg);

        int width = DensityUtils.dp2px(context, 54.67f);
        int height = DensityUtils.dp2px(context, 25.33f);
        RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(width, height);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);


        // The right margin is 20dp only in portrait; any other orientation value gets 24.66dp.
        int orientation = DensityUtils.getOrientation(context);
        // 适配方向
        if (orientation == Configuration.ORIENTATION_PORTRAIT){
            closeLayoutParams.rightMargin = DensityUtils.dp2px(context, 20);
        }else {
            closeLayoutParams.rightMargin = DensityUtils.dp2px(context, 24.66f);
        }
        closeLayoutParams.topMargin = DensityUtils.dip2px(context, 19.33f);
        closeButton.setLayoutParams(closeLayoutParams);

        // tag
        tagView = new AdLineView(context);
        GradientDrawable tagLayout = new GradientDrawable();
        tagLayout.setShape(GradientDrawable.RECTANGLE);
        tagLayout.setColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 230)));
        tagLayout.setStroke(1, Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 65)));
        tagLayout.setCornerRadius(DensityUtils.dp2px(context, 3));
        tagView.setTagBackground(tagLayout);
        tagView.setTagRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        
        RelativeLayout.LayoutParams tagLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tagLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tagLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // These margins keep the tag 20dp from the left edge, the same as the button's portrait
        // right margin, and 25dp from the top.
        tagLayoutParams.leftMargin = DensityUtils.dip2px(context,20f);
        tagLayoutParams.topMargin = DensityUtils.dip2px(context,25f);
        tagView.setLayoutParams(tagLayoutParams);
    }


    public void destroy() {
        if (webView != null) {
            webView.destroy();
        }
    }

    public void setFrom(int from) {
        if (webView != null) {
            webView.setFrom(from);
        }
    }

    public void setCloseListener(View.OnClickListener listener) {
         if (closeButton != null) {
             closeButton.setOnClickListener(listener);
         }
    }

    /**
     * ViewGroup.removeView ignores views that are not children, so calling this on a layout that
     * never had them attached changes nothing.
     */
    public void detachFrom(RelativeLayout layout) {
        if (layout == null) {
            return;
        }
        layout.removeView(maskView);
        layout.removeView(webView);
        layout.removeView(tagView);
        layout.removeView(closeButton);
    }

    /**
     * addView appends each view, so the stacking order is mask, web view, tag, then button. The
     * indexOfChild checks make repeated calls idempotent, and only a newly added web view is reset
     * and resumed. A view still parented to another layout would make addView throw, so call
     * detachFrom on the old layout first.
     */
    public void attachTo(RelativeLayout layout, boolean hasTitleBar) {
        if (layout == null) {
            return;
        }
        //添加
        if (layout.indexOfChild(maskView) < 0) {
            layout.addView(maskView);
        }
        if (layout.indexOfChild(webView) < 0) {
            layout.addView(webView);
            webView.setPreloadFlag(0);
            webView.onResume();
        }
        if (layout.indexOfChild(tagView) < 0) {
            layout.addView(tagView);
        }
        // hasTitleBar decides the button's presence on every call, so a later call with false
        // removes a button added earlier.
        if (hasTitleBar) {
            if (layout.indexOfChild(closeButton) < 0) {
                layout.addView(closeButton);
            }
        } else {
            if (layout.indexOfChild(closeButton) >= 0) {
                layout.removeView(closeButton);
            }
        }
    }


    /**
     * There is no null check here because the constructor always creates the web view. The smart
     * H5 flag is set again on every load, before the ad is bound.
     */
    public void load(AdData adData, String url, BackUrlInfo backUrlInfo, int position, int pageStatus) {
        webView.setSmartH5(true);
        webView.bindAd(adData, url, backUrlInfo, position, pageStatus);
    }

    public void setWebCallback(WebCallback callback) {
        webView.setWebCallback(callback);
    }

    public void setTagInfo(String coverUrl, String title, String desc) {
        if (tagView != null) {
            // The cover image is looked up in the shared ResourceCache by URL, not downloaded
            // here. The final false argument is passed as given.
            tagView.setTagContent(ResourceCache.getInstance().getBitmap(coverUrl), title, desc, false);
        }
    }

    public void refresh() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Only the web view's membership is checked, so the mask, tag and button do not affect the
     * result.
     */
    public boolean isAttached(RelativeLayout container) {
        if (container == null) {
            return false;
        }
        if (webView != null && container.indexOfChild(webView) >= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Pausing is never undone here, except that a later attachTo resumes the web view if it has to
     * add it again.
     */
    public void pause() {
        if (webView != null) {
            webView.onPause();
        }
    }
}
