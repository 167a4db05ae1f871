/*
 * Lays out an app-detail card using RelativeLayout rules: a rounded icon, a single-line title
 * under it, a description or a score row under the title, an ad tag under the score row, and a
 * large action button. All child views are built once in the constructor, and every size, margin
 * and corner shape is chosen from the orientation at that moment. After construction the setters
 * fill in the text, image, score and button state, and bindAdInfo shows or hides parts according
 * to the ad type. setBtnClick turns button taps into AdModel objects that carry the click
 * coordinates recorded by the base class.
 */
package com.vivo.mobilead.unified.base.rewardvideo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dialog.AdTagView;
import com.vivo.ad.dialog.RoundGifView;
import com.vivo.ad.endingcard.RatingStarView;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.strings.BaseAdView2;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.widget.element.ActionButtonView;
import com.vivo.mobilead.util.AdSourceUtils;
import com.vivo.mobilead.util.AdViewFactory;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtils;

import java.io.File;

public class AdDetailCardView extends BaseAdView2 implements S15View {
    private ActionButtonView actionButton;
    private AdTagView adTagView;
    private TextView descText;
    private TextView downloadCountText;
    private RatingStarView ratingBar;
    private RoundGifView iconView;
    private TextView titleView;
    private TextView scoreText;
    private LinearLayout scoreLayout;

    private String defaultText = HexDecryptUtils.decrypt(new byte[]{}, 193);
    private String fallbackText = Base64DecryptUtils.decrypt(new byte[]{}, 89);
    private String extraText = HexDecryptUtils.decrypt(new byte[]{}, 44);

    public AdDetailCardView(Context context) {
        this(context, null);
    }

    public AdDetailCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the child views exist once any of the three returns.
     */
    public AdDetailCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        Context context = getContext();
        setBackground(createCardBackground(context));

        // Landscape uses a 50dp icon placed 78.66dp from the top; portrait uses a 60dp icon placed
        // 24dp from the top.
        int iconSize = DensityUtils.dip2px(context, isLandscape() ? 50 : 60);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconParams.topMargin = DensityUtils.dip2px(context, isLandscape() ? 78.66f : 24);
        iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        iconView = new RoundGifView(context, 14);
        // setOnClickListener marks a view clickable even when given null, so setClickable(false)
        // must come after it for the icon to stay unclickable.
        iconView.setOnClickListener(null);
        iconView.setClickable(false);
        // Generated ids let the BELOW rules of later views point at this one; each anchor needs
        // its id before a rule uses it.
        iconView.setId(AdViewFactory.generateViewId());
        addView(iconView, iconParams);

        int titleWidth = DensityUtils.dip2px(context, isLandscape() ? 152 : 184);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(titleWidth, LayoutParams.WRAP_CONTENT);
        // Portrait centers the 184dp title; landscape instead places the 152dp title 72.33dp from
        // the left with 68.92dp on the right and does not center it.
        if (isLandscape()) {
            titleParams.leftMargin = DensityUtils.dip2px(context, 72.33f);
            titleParams.rightMargin = DensityUtils.dip2px(context, 68.92f);
        } else {
            titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        titleParams.topMargin = DensityUtils.dip2px(context, isLandscape() ? 10 : 12.66f);
        titleParams.addRule(RelativeLayout.BELOW, iconView.getId());

        titleView = new TextView(context);
        titleView.setId(AdViewFactory.generateViewId());
        // The title stays on one line and ends in an ellipsis when it is wider than its fixed
        // width.
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setIncludeFontPadding(false);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, titleParams);

        // The description and the score row are both anchored directly below the title, in the
        // same spot; bindAdInfo hides one or the other according to the ad type.
        RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.rightMargin = descParams.leftMargin = DensityUtils.dip2px(context, isLandscape() ? 25 : 17.33f);
        descParams.topMargin = DensityUtils.dip2px(context, isLandscape() ? 4 : 7.33f);
        descParams.addRule(RelativeLayout.BELOW, titleView.getId());
        descParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        descText = new TextView(context);
        descText.setId(AdViewFactory.generateViewId());
        // At most two lines, with 10px of extra spacing between them, cut with an ellipsis.
        descText.setMaxLines(2);
        descText.setLineSpacing(10, 1);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        descText.setEllipsize(TextUtils.TruncateAt.END);
        descText.setIncludeFontPadding(false);
        descText.setGravity(Gravity.CENTER);
        descText.setTextColor(Color.GRAY);
        descText.setGravity(Gravity.CENTER);
        addView(descText, descParams);

        RelativeLayout.LayoutParams scoreParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreParams.topMargin = DensityUtils.dip2px(context, isLandscape() ? 4 : 3);
        scoreParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        scoreParams.addRule(RelativeLayout.BELOW, titleView.getId());

        scoreLayout = new LinearLayout(context);
        scoreLayout.setId(AdViewFactory.generateViewId());
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The params are set on the row itself because it is later added with addView(scoreLayout)
        // without params, which then uses these.
        scoreLayout.setLayoutParams(scoreParams);

        ratingBar = new RatingStarView(getContext());
        ratingBar.setFirstNoMargin(true);
        ratingBar.setStarSize(10, 10);
        // The stars show a rating of 0 until setScore is called.
        ratingBar.setRating(0f);
        scoreLayout.addView(ratingBar);

        scoreText = new TextView(context);
        scoreText.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 228)));
        scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        LinearLayout.LayoutParams scoreTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreTextParams.setMargins(DensityUtils.dip2px(context, 1), 0, 0, 0);
        scoreLayout.addView(scoreText, scoreTextParams);

        int verticalMargin = DensityUtils.dip2px(context, 8);
        int horizontalMargin = DensityUtils.dip2px(context, 6);
        View dividerView = new View(context);
        dividerView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 230)));
        // Separator between the rating and the download count: 1dp wide and 8dp tall, with 6dp of
        // space on each side.
        LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1), verticalMargin);
        dividerLayoutParams.setMargins(horizontalMargin, 0, horizontalMargin, 0);
        scoreLayout.addView(dividerView, dividerLayoutParams);

        downloadCountText = new TextView(context);
        downloadCountText.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 197)));
        downloadCountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        downloadCountText.setLines(1);
        Drawable downloadIcon = BitmapUtils.loadDrawable(context, Base64DecryptUtils.decrypt(new byte[]{}, 69));
        if (downloadIcon != null) {
            // The drawable's minimum width and intrinsic height are treated as dp and scaled, so
            // at density 3 a 12 by 12 icon gets 36 by 36 bounds; explicit bounds are needed
            // because setCompoundDrawables draws with the current bounds. When the icon fails to
            // load, the text is shown alone.
            downloadIcon.setBounds(0, 0, DensityUtils.dip2px(context, downloadIcon.getMinimumWidth()), DensityUtils.dip2px(context, downloadIcon.getIntrinsicHeight()));
            downloadCountText.setCompoundDrawables(downloadIcon, null, null, null);
            downloadCountText.setCompoundDrawablePadding(DensityUtils.dip2px(context, 2));
        }
        scoreLayout.addView(downloadCountText);

        addView(scoreLayout);

        adTagView = new AdTagView(context);
        adTagView.setId(AdViewFactory.generateViewId());
        RelativeLayout.LayoutParams adTagParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adTagParams.topMargin = DensityUtils.dip2px(context, 4);
        adTagParams.addRule(RelativeLayout.BELOW, scoreLayout.getId());
        adTagParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(adTagView, adTagParams);

        // Landscape uses a 293 by 139dp button with a 68.33dp top margin, portrait a 296 by 103dp
        // button with a 60.66dp margin, both measured from below the title; in landscape the
        // content is padded 7dp from the left and 14dp from the top.
        int buttonWidth = DensityUtils.dip2px(context, isLandscape() ? 293 : 296);
        int buttonHeight = DensityUtils.dip2px(context, isLandscape() ? 139 : 103);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        buttonParams.addRule(RelativeLayout.BELOW, titleView.getId());
        buttonParams.topMargin = DensityUtils.dip2px(context, isLandscape() ? 68.33f : 60.66f);
        buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        actionButton = new ActionButtonView(context);
        actionButton.setId(AdViewFactory.generateViewId());
        actionButton.setBackground(createButtonBackground(context));
        actionButton.setPadding(DensityUtils.dip2px(context, isLandscape() ? 7 : 0), DensityUtils.dip2px(context, isLandscape() ? 14 : 0), 0, 0);
        addView(actionButton, buttonParams);

        if (!isLandscape()) {
            // Portrait only: 4dp of bottom padding.
            setPadding(0, 0, 0, DensityUtils.dip2px(context, 4));
        }
    }

    /**
     * White card with 30dp corners; in landscape the radii array, in GradientDrawable's top-left,
     * top-right, bottom-right, bottom-left order, rounds only the two left corners.
     */
    private GradientDrawable createCardBackground(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.WHITE);

        int cornerRadius = DensityUtils.dp2px(context, 30);
        if (isLandscape()) {
            drawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius});
        } else {
            drawable.setCornerRadius(cornerRadius);
        }
        return drawable;
    }

    /**
     * In landscape every corner except the bottom-right gets a 30dp radius; portrait rounds all
     * four corners by 26dp.
     */
    private GradientDrawable createButtonBackground(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 35)));

        if (isLandscape()) {
            int cornerRadius = DensityUtils.dip2px(context, 30);
            drawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, cornerRadius, cornerRadius});
        } else {
            drawable.setCornerRadius(DensityUtils.dip2px(context, 26));
        }
        return drawable;
    }

    /**
     * 2 is Configuration.ORIENTATION_LANDSCAPE; it is read fresh on each call, but every caller
     * here runs during construction, so a later rotation does not reshape this view.
     */
    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == 2;
    }

    public void showDefaultButtonState() {
        // Applies a fixed label with state 2 through the same path as setButtonText.
        actionButton.setButtonText(HexDecryptUtils.decrypt(new byte[]{}, 140), 2);
    }

    public void setButtonText(String text, int state) {
        actionButton.setButtonText(text, state);
    }

    public void loadIconImage(byte[] imageData, File mediaFile) {
        iconView.setGifData(imageData, mediaFile);
    }

    /**
     * Does nothing for null data. App ads hide the description and show the tag only when app
     * detail exists, leaving the score row to setScoreState; other ads hide both the tag and the
     * score row and show the description.
     */
    public void bindAdInfo(AdData adData, String adSource) {
        if (adData == null) {
            return;
        }

        if (adData.isAppAd()) {
            if (AdSourceUtils.hasAppDetail(adData)) {
                adTagView.bindData(adData, adSource);
                adTagView.setVisibility(VISIBLE);
            } else {
                adTagView.setVisibility(GONE);
            }
            descText.setVisibility(GONE);
        } else {
            adTagView.setVisibility(GONE);
            scoreLayout.setVisibility(GONE);
            descText.setVisibility(VISIBLE);
        }
    }

    public void setAdItemData(AdData adData) {
        actionButton.setAdData(adData);
    }

    /**
     * No-op.
     */
    public void setAppSize(long size) {
    }

    /**
     * getPositionId returns clickRawX, getAdStyle clickRawY, getMediaType clickX and
     * getLandscapeFlag clickY; setBtnClick passes the four values to AdModel.create in that order.
     */
    public static int getPositionId(AdDetailCardView view) {
        return view.clickRawX;
    }

    public static int getAdStyle(AdDetailCardView view) {
        return view.clickRawY;
    }

    public static int getMediaType(AdDetailCardView view) {
        return view.clickX;
    }

    public static int getLandscapeFlag(AdDetailCardView view) {
        return view.clickY;
    }

    /**
     * With a null listener a tap does nothing. Otherwise each tap builds an AdModel from the four
     * click coordinates, false and a click scene, then adds the click area and jump value that
     * NativeManager computes for the tapped view. Any exception while building yields a plain new
     * AdModel, so the listener is still called once per tap.
     */
    public void setBtnClick(ADWidgetClickListener clickListener) {
        actionButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (clickListener != null) {
                    AdModel adModel;
                    try {
                        adModel = AdModel.create(getPositionId(AdDetailCardView.this), getAdStyle(AdDetailCardView.this), getMediaType(AdDetailCardView.this), getLandscapeFlag(AdDetailCardView.this), false, ((ClickConfig) null).clickScene)
                                .setClickArea(NativeManager.getInstance().getArea(view))
                                .setJump(NativeManager.getInstance().handlerJump(view));
                    } catch (Exception e) {
                        adModel = new AdModel();
                    }
                    clickListener.onClick(view, adModel);
                }
            }
        });
    }

    public void setDesc(String description) {
        descText.setText(description);
    }

    public void setDownloadCount(String downloadCount) {
        downloadCountText.setText(downloadCount);
    }

    public void setIcon(Bitmap iconBitmap) {
        iconView.setImageBitmap(iconBitmap);
    }

    /**
     * Rounds to one decimal place, then never shows less than 4.0: 3.46 becomes 34.6, rounds to 35
     * and gives 3.5, which is raised to 4.0, while 4.26 becomes 4.3. The same value drives both
     * the text and the stars.
     */
    public void setScore(float rawScore) {
        float roundedScore = Math.round(rawScore * 10.0f) / 10.0f;
        float finalScore = Math.max(roundedScore, 4.0f);

        scoreText.setText(String.valueOf(finalScore));
        ratingBar.setRating(finalScore);
    }

    /**
     * bindAdInfo also hides this row for non-app ads, so whichever of the two calls comes last
     * decides its visibility.
     */
    public void setScoreState(boolean showScore) {
        scoreLayout.setVisibility(showScore ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
