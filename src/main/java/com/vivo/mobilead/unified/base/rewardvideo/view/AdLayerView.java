/*
 * Lays out a reward-video ad layer with an AppInfoView panel covering 70% of the screen, at the
 * bottom in portrait or on the right in landscape. topLayout is anchored above the panel in
 * portrait and to its left in landscape. Both layout methods run the same steps in order: create
 * the panel, add it, bind the ad, anchor topLayout, place and raise the close view, then schedule
 * addActionViewDelayed. That task puts the action view back into topLayout after 100 ms and may
 * report the show. Panel taps go to actionListener with click type 0, 3 or 4, and the hint methods
 * swap the panel's description line.
 */
package com.vivo.mobilead.unified.base.rewardvideo.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.util.AdReporter3;
import com.vivo.mobilead.util.AdViewFactory;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.SystemInfo;
import com.vivo.mobilead.util.TimeUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class AdLayerView extends BaseAdView {
    public AdLayerView(Context context) {
        super(context);
    }


    private void createAppInfoView() {
        appInfoView = new AppInfoView(context);
        // Scene 3 when sceneFlag is set, otherwise 1; the panel uses it for its button scene and
        // for its title click area.
        appInfoView.setScene(sceneFlag ? 3 : 1);
        // The fixed id is needed because topLayout's ABOVE or LEFT_OF rule points at
        // appInfoView.getId().
        appInfoView.setId(INFO_VIEW_ID);
        appInfoView.setDialogListener(dialogListener);
        // The action button goes to btnClickListener; the icon and the panel's own taps go to
        // bgClickListener.
        appInfoView.setBtnClick(btnClickListener);
        appInfoView.setBgClick(bgClickListener);

    }


    @Override
    public void layoutPortrait() {
        //竖版
        int height = (int) (SystemInfo.getScreenHeight() * 0.7f);
        createAppInfoView();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(appInfoView, layoutParams);
        appInfoView.bindAd(adData, source);

        // topLayout must already carry RelativeLayout.LayoutParams, or this cast throws.
        RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) topLayout
                .getLayoutParams();
        topLayoutParams.addRule(RelativeLayout.ABOVE, appInfoView.getId());
        topLayout.setLayoutParams(topLayoutParams);
        // In portrait the offset follows the panel height: 1680 px less 6.67 dp in the example
        // above.
        closeView.setTopOffset(getContext(), height - DensityUtils.dp2px(getContext(), 6.67f));
        // The panel was added after the close view and would draw over it, so the close view is
        // moved to the end of the child order.
        closeView.bringToFront();
        closeView.setRewardCloseBg(null);
        addActionViewDelayed();
    }


    @Override
    public void layoutLandscape() {
        int width = (int) (SystemInfo.getScreenWidth() * 0.7f);
        //横版
        createAppInfoView();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(appInfoView, layoutParams);
        appInfoView.bindAd(adData, source);

        RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) topLayout
                .getLayoutParams();
        topLayoutParams.addRule(RelativeLayout.LEFT_OF, appInfoView.getId());
        topLayout.setLayoutParams(topLayoutParams);

        
        closeView.setStyle(
                HexDecryptUtils.decrypt(new byte[]{}, 214),
                HexDecryptUtils.decrypt(new byte[]{}, 64),
                HexDecryptUtils.decrypt(new byte[]{}, 190));
        // In landscape the panel is beside topLayout rather than below it, so a fixed 20 dp offset
        // is used.
        closeView.setTopOffset(getContext(), DensityUtils.dp2px(getContext(), 20f));
        closeView.bringToFront();
        closeView.setRewardCloseBg(null);

        addActionViewDelayed();


    }

    /**
     * 延迟重新添加操作view，并按需上报
     */
    private void addActionViewDelayed() {
        // Runs 100 ms after layout on this view's message queue, so both layout paths share the
        // same timing.
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // reset action button
                resetActionView();
                // getActionView may return null; then nothing is added, but the show report below
                // still runs.
                actionView = getActionView();

                if (actionView != null) {
                    // Each run gives the action view a fresh generated id.
                    actionView.setId(AdViewFactory.generateViewId());
                    // The bottom rule is added only when the view already has RelativeLayout
                    // params; otherwise it keeps the params it has.
                    if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) actionView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    topLayout.addView(actionView);
                }
                // The show is reported with type 3, and adData records type 3 plus the time
                // elapsed since showTime, which includes the 100 ms delay.
                if (shouldReport()){
                    AdReporter3.reportShow(adData, showTime, 3);
                    adData.setShowType(3);
                    adData.setShowDuration(TimeUtils.elapsedSince(showTime));
                }
            }
        }, 100);
    }

    @Override
    public void initView() {
        super.initView();
        setBackgroundColor(Color.WHITE);
    }

    public final ADWidgetClickListener btnClickListener = new ADWidgetClickListener() {
        @Override
        public void onClick(View view, AdModel adModel) {
            if (actionListener == null || adData == null || adModel == null) return;
            // 3 marks a tap after playback has finished; 0 marks a tap during playback.
            int clickType = playFinished ? 3 : 0;
            // Button taps always send zero offsets, whatever offsets the AdModel carried.
            adModel.setOffsetY(0.0).setOffsetX(0.0);
            actionListener.onButtonClick(view, adModel, clickType);
        }
    };

    public final ADWidgetClickListener bgClickListener = new ADWidgetClickListener() {
        @Override
        public void onClick(View view, AdModel adModel) {
            // Background taps are forwarded only while bgClickEnabled is true, always with area
            // type 4.
            if (actionListener != null && bgClickEnabled && adData != null && adModel != null) {
                actionListener.onAreaClick(view, adModel, 4);
            }
        }
    };

    @Override
    public void showHint() {
        // Only hintMode 1 shows the hint; every other mode leaves the panel unchanged.
        if (hintMode==1){
            if (appInfoView != null){
                appInfoView.showDownloadHint();
            }
        }
    }

    @Override
    public void resetHint() {
        if (appInfoView != null){
            appInfoView.resetDescription();
        }
    }

    @Override
    public void hideInfo() {
        super.hideInfo();
        if (appInfoView != null){
            appInfoView.setVisibility(GONE);
        }
    }

    @Override
    public void applyInfoStyle() {
        // Skipped after playback ends; appInfoView is not null-checked, so a layout method must
        // have run first.
        if (!playFinished) {
            appInfoView.applyColoredDescription(adData);
        }
    }

}
