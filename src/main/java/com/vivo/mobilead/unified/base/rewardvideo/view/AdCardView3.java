/*
 * Builds a horizontal ad card at runtime: an icon on the left, a single-line title and description
 * in the middle, and an action button on the right, all placed with RelativeLayout rules. setScene
 * must be called before bind, because bind creates the children in initViews, and their sizes,
 * placement and button styling read scene. bind fills the views from the ad data and loads the
 * icon either from a bitmap cache or asynchronously as GIF data. onTouchEvent records the last
 * release coordinates, and setBtnClick, which needs bind to have run, reports them through an
 * AdModel when the card body is clicked.
 */
package com.vivo.mobilead.unified.base.rewardvideo.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dialog.AdBaseView;
import com.vivo.ad.dialog.RoundGifView;
import com.vivo.ad.endingcard.ShapeUtils;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdNativeInfo;
import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.ClickConfig;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.widget.AdButtonBase;
import com.vivo.mobilead.unified.base.clicks.AttrClickView;
import com.vivo.mobilead.util.AdSourceUtils;
import com.vivo.mobilead.util.AdTextUtil;
import com.vivo.mobilead.util.AdTextUtils;
import com.vivo.mobilead.util.AdViewFactory;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.SystemInfo;
import com.vivo.mobilead.util.imageload.ImageLoader2;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback2;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import org.json.JSONObject;

/**
 * 素材3卡片视图：图标、标题、描述和按钮
 */
public class AdCardView3 extends AdBaseView implements S1View {

    private RoundGifView iconView;
    private TextView titleView;
    private TextView descView;

    private AdData adItem;
    //按钮
    private AttrClickView actionButton;
    /**
     * Set by initViews. Compact cards use smaller padding, icon, text and corner radius, and they
     * skip the title click area.
     */
    public boolean isCompact = false;
    private int scene;
    /**
     * Coordinates of the most recent ACTION_UP, read by the card's click listener.
     */
    private int touchX, touchY, touchRawX, touchRawY;
    private String fallbackText = HexDecryptUtils.decrypt(new byte[]{}, 210);
    private String labelText = HexDecryptUtils.decrypt(new byte[]{}, 115);
    private String tagText = HexDecryptUtils.decrypt(new byte[]{}, 204);

    public AdCardView3(Context context) {
        super(context);
    }

    public static AdCardView3 create (Context context) {
        return new AdCardView3(context);
    }

    private void initViews() {
        //默认
        int padding = DensityUtils.dip2px(getContext(), 8) ;
        int defaultPadding = DensityUtils.dip2px(getContext(), 10) ;
        int logo = DensityUtils.dip2px(getContext(), 40);
        int smallLogo = DensityUtils.dip2px(getContext(), 32);

        // The card is compact only when all three conditions hold: a large screen, control level
        // 104 and scene 1. adItem must already be set, which bind guarantees.
        isCompact = (SystemInfo.isLargeScreen(getContext())) && (adItem.getControlLevel() == 104) && (scene == 1);
        if (!isCompact) {
            //默认内容区，小卡片部分过滤
            padding = defaultPadding;
        }

        setPadding(padding, padding, padding, padding);

        // The initial zero width is overwritten in every orientation branch below.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(0, DensityUtils.dip2px(getContext(), isCompact ? 48 : 60));
        if(DensityUtils.getOrientation(this.getContext()) == Configuration.ORIENTATION_PORTRAIT){
            lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            lp.leftMargin = DensityUtils.dip2px(getContext(), 13.3F) ;
            lp.rightMargin = DensityUtils.dip2px(getContext(), 13.3F) ;
        } else {
            if (adItem.getControlLevel() == 103) {
                lp.width = DensityUtils.dip2px(getContext(), 251);
                lp.topMargin = defaultPadding;
            } else {
                if (isCompact) {
                    // In compact landscape the width tracks the screen. At 2000 px wide, 30% gives
                    // 600 px, from which the pixel value of 33.33dp is subtracted.
                    lp.width = (int) (SystemInfo.getScreenWidth() * 0.3F - DensityUtils.dip2px(getContext(), 33.33F));
                    lp.topMargin = defaultPadding;
                } else {
                    lp.width = DensityUtils.dip2px(getContext(), 333);
                    lp.topMargin = defaultPadding;
                }
            }
        }

        boolean videoAd = isVideoAd();
        // On large-screen video sessions in scenes 2 and 4, the card is pinned to the right with a
        // 390dp right margin, which replaces the portrait side margin. In every other case it is
        // centered horizontally.
        if(videoAd && (scene == 4 || scene == 2)) {
            lp.rightMargin = DensityUtils.dip2px(getContext(), 390);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        setLayoutParams(lp);

        //背景
        setBackground(ShapeUtils.createRoundRect(getContext(), isCompact ? 6 : 16, HexDecryptUtils.decrypt(new byte[]{}, 74)));

        //按钮
        actionButton = new AttrClickView(getContext());
        // The button is added first and given a generated id, so the title and description can
        // refer to it in their LEFT_OF rules.
        actionButton.setId(AdViewFactory.generateViewId());
        actionButton.initStyle();
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(actionButton, lp);

        //icon
        iconView = new RoundGifView(getContext(), DensityUtils.dip2px(getContext(), isCompact ? 6 : 8));
        iconView.setClickable(false);
        iconView.setId(AdViewFactory.generateViewId());
        // The icon is 40dp normally and 32dp in compact mode, vertically centered at the left
        // edge.
        lp = new RelativeLayout.LayoutParams(isCompact? smallLogo: logo, isCompact? smallLogo: logo);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(iconView, lp);

        // title
        titleView = new TextView(getContext());
        titleView.setId(AdViewFactory.generateViewId());
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DensityUtils.dip2px(getContext(), 8);
        lp.rightMargin = DensityUtils.dip2px(getContext(), 10);
        if (isCompact) {
            lp.topMargin = DensityUtils.dip2px(getContext(), 2.67F);
            lp.bottomMargin = DensityUtils.dip2px(getContext(), 2);
        }
        // Placed between the icon and the button, so a long title is cut with an ellipsis instead
        // of running under the button.
        lp.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        lp.addRule(RelativeLayout.LEFT_OF, actionButton.getId());
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, !isCompact ? 16: 10);
        titleView.setTextColor(Color.BLACK);
        titleView.setTypeface(Typeface.create(Base64DecryptUtils.decrypt(new byte[]{}, 1), Typeface.NORMAL));
        addView(titleView, lp);

        // desc
        descView = new TextView(getContext());
        // The description gets no id because no other view is laid out relative to it.
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        lp.addRule(RelativeLayout.LEFT_OF, actionButton.getId());
        // Aligning both edges to the title keeps the description in the same column, directly
        // below it.
        lp.addRule(RelativeLayout.BELOW, titleView.getId());
        lp.addRule(RelativeLayout.ALIGN_LEFT, titleView.getId());
        lp.addRule(RelativeLayout.ALIGN_RIGHT, titleView.getId());
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, !isCompact ? 13: 8);
        descView.setGravity(Gravity.LEFT);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setSingleLine();
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor(isCompact ? HexDecryptUtils.decrypt(new byte[]{}, 52) : HexDecryptUtils.decrypt(new byte[]{}, 20)));
        addView(descView, lp);

    }

    /**
     * True only on a large screen when the ad control's session max is 101 or 102. Missing data or
     * a missing control yields false.
     */
    private boolean isVideoAd() {
        AdData data = adItem;
        boolean isVideoAd = false;
        if (data != null) {
            AdConfig config = data.getAdControl();
            if (config != null) {
                if (SystemInfo.isLargeScreen(getContext())) {
                    if (config.getSessionMax() == 101 || config.getSessionMax() == 102) {
                        isVideoAd = true;
                    }
                }
            }
        }
        return isVideoAd;
    }

    /**
     * A null argument is ignored. Otherwise the data is stored and initViews creates the children
     * before any text is set, since the setters below need those views.
     */
    public void bind(AdData adData) {
        if(adData == null) return;
        this.adItem = adData;

        initViews();

        //title
        boolean isInner = AdSourceUtils.isInnerAd(adItem);
        // Inner ads take the title from their strategy info and leave it empty when that info is
        // absent; other ads use the shared title helper.
        if (isInner) {
            AdNativeInfo adNativeInfo = adItem.getStrategy();
            if (adNativeInfo != null) {
                titleView.setText(adNativeInfo.getTitle());
            }
        } else {
            titleView.setText(AdTextUtils.getTitle(adData));
        }

        // Compact cards skip the extra title click area.
        if (!isCompact) {
            AdTextUtil.bindClickArea(getContext(), scene, adData, titleView);
        }

        //desc
        descView.setText(AdTextUtils.getDesc(adData));

        //icon
        final String icon = AdTextUtils.getIconUrl(adData);
        // Empty URLs and URLs without the decoded suffix are served synchronously from the bitmap
        // cache; the rest are loaded as GIF data.
        if (TextUtils.isEmpty(icon) || !icon.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 108))) {
            iconView.setImageBitmap(ResourceCache.getInstance().getBitmap(icon));
        } else {
            ImageLoader2.getInstance().loadWithCallback(icon, new ImageLoadCallback2() {
                @Override
                public void onFileSuccess(String imgPath, final byte[] bytes, final File file) {
                    super.onFileSuccess(imgPath, bytes, file);
                    // Applying the data through post runs setGifData on the view's UI thread,
                    // whichever thread the callback arrives on.
                    AdCardView3.this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            iconView.setGifData(bytes, file);
                        }
                    });
                }
            });
        }


        //按钮
        actionButton.setText(adData);
        // The button's text and style follow the same scene and data as the title click area.
        AdTextUtil.applyButtonStyle(getContext(), scene, adData, actionButton);
    }

    @Override
    public JSONObject getBtnCompntInfo() {
        return ViewPropertyUtil.buildViewInfo(actionButton);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the release position is kept. It is stored before super.onTouchEvent, which
        // triggers the click, so the listener reads this gesture's coordinates.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = (int) ev.getRawX();
            touchRawY = (int) ev.getRawY();
            touchX = (int) ev.getX();
            touchY = (int) ev.getY();
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setBtnClick(final ADWidgetClickListener listener) {
        // Does nothing before bind has created the button, or when listener is null.
        AdButtonBase actionButton = this.actionButton;
        if(actionButton != null && listener != null) {
            actionButton.setOnADWidgetClickListener(listener);

            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button receives the listener directly, while clicks on the card body
                    // reach the same listener with the coordinates saved in onTouchEvent, a false
                    // flag and the normal click config.
                    AdModel configModel = AdModel.create(touchRawX,
                            touchRawY, touchX, touchY, false, ClickConfig.NORMAL).setView(v);
                    listener.onClick(v, configModel);
                }
            });
        }
    }

    @Override
    public void setScene(int scene) {
        // Read during bind, so it must be set before bind is called.
        this.scene = scene;
    }
}
