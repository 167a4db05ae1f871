package com.vivo.mobilead.unified.base.rewardvideo.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.dialog.AdDetailDialog;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.base.bridge.AdActionListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.SystemInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of the layers a reward video page shows over its video: a top area over the video with the
 * close button and the action button, and room beside it that each layer fills for its orientation.
 */
public class BaseAdView extends RelativeLayout {
    public static final int INFO_VIEW_ID = View.generateViewId();

    protected final Context context;
    protected AdData adData;
    protected String source;
    /** Whether the layer stands after the video (the app card's scene 3) rather than over it (scene 1). */
    protected boolean sceneFlag;
    protected AdDetailDialog.DialogListener dialogListener;
    protected AdActionListener actionListener;
    protected AppInfoView appInfoView;
    protected RelativeLayout topLayout;
    protected RewardCloseView closeView;
    protected View actionView;
    protected long showTime;
    protected boolean playFinished;
    protected boolean bgClickEnabled;
    protected int hintMode;
    private boolean showReported;

    public BaseAdView(Context context) {
        super(context);
        this.context = context;
    }

    /** Shows the layer for an ad: builds its views and lays them out for the screen's orientation. */
    public void show(AdData adData, String source, AdActionListener actionListener) {
        this.adData = adData;
        this.source = source;
        this.actionListener = actionListener;
        showTime = System.currentTimeMillis();
        initView();
        if (SystemInfo.isLandscape(context)) {
            layoutLandscape();
        } else {
            layoutPortrait();
        }
    }

    public void initView() {
        removeAllViews();
        topLayout = new RelativeLayout(context);
        addView(topLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        closeView = new RewardCloseView(context);
        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        addView(closeView, closeParams);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onCloseClick();
                }
            }
        });
    }

    public void layoutPortrait() {
    }

    public void layoutLandscape() {
    }

    /** Takes the action button off the layer. */
    public void resetActionView() {
        if (actionView != null && actionView.getParent() instanceof ViewGroup) {
            ((ViewGroup) actionView.getParent()).removeView(actionView);
        }
        actionView = null;
    }

    /** A new action button for the ad, at the bottom of the top area; its click goes to onButtonClick. */
    public View getActionView() {
        if (adData == null) {
            return null;
        }
        TextView view = new TextView(context);
        view.setText(adData.getButtonText());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.parseColor("#2B6EF6"));
        int padding = DensityUtils.dp2px(context, 10);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onButtonClick(v, new AdModel(), playFinished ? 3 : 0);
                }
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int margin = DensityUtils.dp2px(context, 16);
        params.setMargins(margin, 0, margin, margin);
        view.setLayoutParams(params);
        return view;
    }

    /** True the first time it is asked after the layer is shown: the show is reported once. */
    public boolean shouldReport() {
        if (showReported) {
            return false;
        }
        showReported = true;
        return true;
    }

    public void showHint() {
    }

    public void resetHint() {
    }

    public void hideInfo() {
    }

    public void applyInfoStyle() {
    }

    // What the host of a reward video page calls on it; the page (RewardVideoView) overrides these.

    public void bindAd(AdData ad, BackUrlInfo backUrl, String posId, int source, int displayMode, boolean mute) {
    }

    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
    }

    public void setMediaListener(MediaListener listener) {
    }

    public void setMute(boolean isMute) {
    }

    public void onVideoReady() {
    }

    public void onAdAction(AdModel adModel) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDetach() {
    }

    public void onDestroy() {
    }

    /** The page's parts for the click report: the whole ad, its buttons, its close button. */
    public JSONObject getAdCompntInfo() {
        return null;
    }

    public JSONArray getBtnCompntInfos() {
        return null;
    }

    public JSONObject getCloseCompntInfo() {
        return null;
    }
}
