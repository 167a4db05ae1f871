/*
 * Builds a native ad card on top of NativeAdView, picking one of two layouts from the display mode
 * that initView reads from adInfo. Modes 9, 10 and 11 get a plain frame holding the host's media
 * view and a close button; every other mode inflates a template with title, description, action
 * button, image area and an app-info row. show drives the rest: prepare sizes the card and decides
 * whether to go through loadAdData or to apply the template kept in adSlot and call bindAd at
 * once. setBitmap and attachView later fill the image area and the bottom row, and close recycles
 * bigBitmap. These later calls read view fields that initView sets, so initView has to run first.
 */
package ad.card;

import ad.feed.view.AdActionType;
import ad.feed.view.AdData;
import ad.feed.view.AdTemplate;
import ad.manager.AdViewHost;
import ads.view.base.NativeAdView;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.cache.ImageLoader2;
import app.toast.DensityUtils2;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.hw.wdps.vivo.R;
import com.rentatec.agh.xxy.wqe.xxx.Utils;
import com.widget.aspect.AspectRatioFrameLayout;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;

public class NativeAdView2 extends NativeAdView {

    private TextView titleView;
    private TextView descView;
    private ImageView closeButton;
    private TextView actionButton;
    private LinearLayout bottomLayout;
    private AspectRatioFrameLayout imageContainer;
    /**
     * Holds either the RGB_565 copy made in setBitmap or the bitmap delivered by the image loader;
     * close recycles it and clears the field.
     */
    private Bitmap bigBitmap;
    /**
     * Pixel height chosen by prepare from a per-mode dp value; it is also applied as this card's
     * layout height.
     */
    public int viewHeight;
    /**
     * Read from adInfo at the start of initView; it picks the layout there, the action button in
     * inflateTemplateLayout, and the line counts and height in prepare.
     */
    public int displayMode;


    /**
     * These app-info views are looked up only in bindAdInfo, and only when the ad has a non-empty
     * name, so they stay null otherwise.
     */
    private TextView appNameView;
    private TextView versionView;
    private TextView companyView;
    private TextView privacyView;
    private TextView permissionView;
    private TextView introduceView;

    /**
     * Root child of this card: the inflated template, or a bare FrameLayout in media mode. It is
     * handed to AdTemplate.Builder so the template ids resolve inside it.
     */
    private ViewGroup contentContainer;
    private final String encodedKey = Base64DecryptUtils.decrypt(new byte[]{}, 240);

    public NativeAdView2(Context context, AdData adData) {
        super(context, adData);
    }

    /**
     * The three link handlers forward the tapped view to adHolder, each with its own ClickType;
     * bindAdInfo is the only place that wires them.
     */
    private void onPrivacyClick(View v) {
        adHolder.onViewClick(AdActionType.ClickAction.ClickType.PRIVACY, v);
    }

    private void onPermissionClick(View v) {
        adHolder.onViewClick(AdActionType.ClickAction.ClickType.PERMISSION, v);

    }

    private void onIntroduceClick(View v) {
        adHolder.onViewClick(AdActionType.ClickAction.ClickType.INTRODUCE, v);
    }


    /**
     * Inflates the template, finds its child views, records view ids in an AdTemplate.Builder kept
     * in adSlot for show to build later, and fills in the texts and the action button.
     */
    private void inflateTemplateLayout() {
        contentContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.wx3, null);
        // Inflating with a null root gives the template no parent params, so the match-parent
        // params here decide its size.
        addView(contentContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        titleView = (TextView) findViewById(R.id.mix_tv_tittle);
        descView = (TextView) findViewById(R.id.mix_tv_desc);
        closeButton = (ImageView) findViewById(R.id.mix_img_close);
        // Moves the close button to the end of its parent's child order, so it is drawn over its
        // siblings and receives touches first.
        closeButton.bringToFront();
        bottomLayout = (LinearLayout) findViewById(R.id.z9g);
        imageContainer = (AspectRatioFrameLayout) findViewById(R.id.k0x);
        View titleLayout = findViewById(R.id.mix_title_layout);

        AdTemplate.Builder builder = new AdTemplate.Builder(contentContainer);
        builder.setCtaId(R.id.k0x);
        builder.setTitleId(R.id.z9g);
        this.adSlot = builder;

        // The button label starts as a fixed string and is replaced only when the holder supplies
        // non-empty button text.
        String buttonText = HexDecryptUtils.decrypt(new byte[]{}, 243);
        if (!TextUtils.isEmpty(this.adHolder.getButtonText())) {
            buttonText = this.adHolder.getButtonText();
        }
        // Empty title or description is hidden with GONE so it takes no space in the layout.
        if (!TextUtils.isEmpty(this.adHolder.getTitle())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(this.adHolder.getTitle());
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(this.adHolder.getDesc())) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(this.adHolder.getDesc());
        } else {
            descView.setVisibility(View.GONE);
        }
        // An empty title is shown again with a fixed fallback text, so after this block the title
        // view is always visible.
        if (TextUtils.isEmpty(this.adHolder.getTitle())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 30));
        }
        ViewGroup.LayoutParams titleLayoutParams = titleLayout.getLayoutParams();
        // Mode 4 uses mix_tv_btn1 with a full-width title row; every other mode uses tbp with a
        // wrap-content title row. The chosen button's id is also registered as the template's
        // description id.
        if (this.displayMode == 4) {
            actionButton = (TextView) findViewById(R.id.mix_tv_btn1);
            this.adSlot.setDescId(R.id.mix_tv_btn1);
            titleLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            actionButton = (TextView) findViewById(R.id.tbp);
            titleLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.adSlot.setDescId(R.id.tbp);
        }
        // Whichever button was chosen is forced visible, because the template may ship it hidden.
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(buttonText);
        titleLayout.setLayoutParams(titleLayoutParams);
        String channelId = this.adInfo.getChannelId();
        // Only when the adInfo channel id is non-empty and equal to a fixed string does the close
        // button get an align-parent-right rule.
        if (!(TextUtils.isEmpty(channelId) || !HexDecryptUtils.decrypt(new byte[]{}, 50).equals(channelId))) {
            RelativeLayout.LayoutParams closeButtonParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
            closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeButton.getId());
        }
    }


    /**
     * Appends the bottom row to layout: an optional source label, then either the holder's logo
     * image or a text tag. It returns early when the adInfo name contains a fixed string or
     * adHolder is null. Any Throwable, including a null name reaching toLowerCase, is caught and
     * logged, leaving whatever was added so far.
     */
    public void fillBottomLayout(LinearLayout layout) {
        try {
            if (this.adInfo != null && this.adInfo.getName().toLowerCase().contains(Base64DecryptUtils.decrypt(new byte[]{}, 218))) {
                return;
            }
            if (this.adHolder == null) {
                return;
            }
            // The value from Utils.getDeviceId is logged and later tested for fixed substrings;
            // one match turns the row horizontal and centres it at the bottom of its parent.
            String channelId = Utils.getDeviceId();
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 224), Base64DecryptUtils.decrypt(new byte[]{}, 112) + channelId);
            if (channelId.contains(HexDecryptUtils.decrypt(new byte[]{}, 21))) {
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setGravity(Gravity.CENTER);
                ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                // Only FrameLayout and RelativeLayout params are adjusted; any other type keeps
                // its placement. Setting the params again makes the row lay itself out anew.
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.BOTTOM | Gravity.CENTER;
                } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
                    relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                layout.setLayoutParams(layoutParams);
            }

            String adSource = this.adHolder.getAdSource();
            // The source label is white 10-size text on a fixed background colour, with 5dp side
            // padding and a 5dp right margin that separates it from the logo.
            if (!TextUtils.isEmpty(adSource)) {
                TextView sourceView = new TextView(getContext());
                sourceView.setId(R.id.tv_source);
                sourceView.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 228)));
                sourceView.setText(adSource);
                sourceView.setPadding(DensityUtils2.dpToPx(getContext(), 5.0f), 0, DensityUtils2.dpToPx(getContext(), 5.0f), 0);
                sourceView.setGravity(Gravity.CENTER);
                sourceView.setTextColor(-1);
                sourceView.setTextSize(10.0f);
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayoutParams.setMargins(0, 0, DensityUtils2.dpToPx(getContext(), 5.0f), 0);
                layout.addView(sourceView, linearLayoutParams);
            }
            // Logo height is fixed at 15dp and its width follows the logo's aspect ratio: a 60x20
            // logo at density 2 gives 30px height and 60/20*30 = 90px width. With no logo the
            // width falls back to 30dp.
            int logoHeight = DensityUtils2.dpToPx(getContext(), 15.0f);
            int logoWidth;
            if (this.adHolder.getAdLogo() != null) {
                // Scale the logo width by its aspect ratio
                logoWidth = (int) ((float) this.adHolder.getAdLogo().getWidth() / this.adHolder.getAdLogo().getHeight() * logoHeight);
            } else {
                logoWidth = DensityUtils2.dpToPx(getContext(), 30.0f);
            }
            // The logo image and the fallback tag share id xh9, so only one of them sits in the
            // row.
            if (this.adHolder.getAdLogo() != null) {
                ImageView logoView = new ImageView(getContext());
                logoView.setId(R.id.xh9);
                logoView.setImageBitmap(this.adHolder.getAdLogo());
                layout.addView(logoView, new LinearLayout.LayoutParams(logoWidth, logoHeight));
            } else {
                // The tag text is one of two fixed strings; the second is used unless the device
                // id value contains another fixed substring.
                String adTag = HexDecryptUtils.decrypt(new byte[]{}, 203);
                if (!channelId.contains(Base64DecryptUtils.decrypt(new byte[]{}, 113))) {
                    adTag = Base64DecryptUtils.decrypt(new byte[]{}, 57);
                }
                TextView tagView = new TextView(getContext());
                tagView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 222)));
                tagView.setText(adTag);
                tagView.setPadding(DensityUtils2.dpToPx(getContext(), 5.0f), 0, DensityUtils2.dpToPx(getContext(), 5.0f), 0);
                tagView.setGravity(Gravity.CENTER);
                tagView.setTextColor(-1);
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
                tagView.setSingleLine(true);
                // These params are replaced by the ones passed to addView below; with no logo
                // those are logoWidth 30dp by 15dp, so the size comes out the same.
                tagView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils2.dpToPx(getContext(), 30.0f), logoHeight));
                tagView.setId(R.id.xh9);
                layout.addView(tagView, new LinearLayout.LayoutParams(logoWidth, logoHeight));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 211), Base64DecryptUtils.decrypt(new byte[]{}, 212) + e);
        }

    }


    /**
     * Builds the media-mode layout: a bare frame, the host's media view wrapped in a container
     * with id k0x, and an 18dp close button in the top-left corner. The builder records k0x as the
     * call-to-action id.
     */
    private void setupMediaLayout() {
        contentContainer = new FrameLayout(getContext());

        addView(contentContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        AdTemplate.Builder builder = new AdTemplate.Builder(contentContainer);
        builder.setCtaId(R.id.k0x);
        this.adSlot = builder;

        int closeButtonSize = DensityUtils2.dpToPx(getContext(), 18.0f);
        // With no media view the card holds only the close button.
        if (this.adHolder.getMediaView() != null) {
            View mediaView = this.adHolder.getMediaView();
            // A View can have one parent at a time, and addView throws if it already has one, so
            // the media view is detached first; a failure here is only printed.
            try {
                if (mediaView.getParent() != null) {
                    ((ViewGroup) mediaView.getParent()).removeView(mediaView);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            FrameLayout mediaContainer = new FrameLayout(getContext());
            mediaContainer.setId(R.id.k0x);
            FrameLayout.LayoutParams mediaContainerParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mediaContainerParams.gravity = Gravity.TOP | Gravity.LEFT;
            // Offsetting the media by half the close button size puts the button's centre on the
            // media's top-left corner; at density 3 the 54px button gives a 27px offset.
            mediaContainerParams.topMargin = (closeButtonSize / 2);
            mediaContainerParams.leftMargin = (closeButtonSize / 2);
            mediaContainer.addView(mediaView);
            contentContainer.addView(mediaContainer, mediaContainerParams);
        }
        closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeButtonParams = new FrameLayout.LayoutParams(closeButtonSize, closeButtonSize);
        closeButtonParams.gravity = Gravity.TOP | Gravity.LEFT;
        // The close button is added after the media container, so it is drawn on top of it.
        contentContainer.addView(closeButton, closeButtonParams);
    }

    /**
     * Fills the image area in one of three ways. With a bitmap it adds a centre-cropped image and
     * a stretched q68 overlay. With an image URL it adds an empty image view and the overlay, then
     * loads the image. With neither it only sets a background colour.
     */
    private void fillImageContainer(AspectRatioFrameLayout container, Bitmap bitmap) {
        if (bitmap != null) {
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 171), Base64DecryptUtils.decrypt(new byte[]{}, 218));
            bitmap.getWidth();
            bitmap.getHeight();
            final ImageView imageView = createImageView(getContext(), bitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Both views fill the container, and the overlay is added second, so it is drawn over
            // the image.
            container.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView backImg = new ImageView(getContext());
            backImg.setScaleType(ImageView.ScaleType.FIT_XY);
            backImg.setImageResource(R.drawable.q68);
            container.addView(backImg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 164), HexDecryptUtils.decrypt(new byte[]{}, 163));
                final ImageView urlImageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                container.addView(urlImageView, params);
                ImageView backImg = new ImageView(getContext());
                backImg.setScaleType(ImageView.ScaleType.FIT_XY);
                backImg.setImageResource(R.drawable.q68);
                container.addView(backImg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // The callbacks only log when adInfo is null. Otherwise an error or a null bitmap
                // sets a fallback background colour, and success stores the bitmap in bigBitmap,
                // so close will recycle it, and shows it in the placeholder view.
                loadImage(imageUrl, new ImageLoader2.ImageCallback() {
                    @Override
                    public void onError(String imageUrl, String error) {
                        if (NativeAdView2.this.adInfo == null) {
                            Logger.logDebugMessage(HexDecryptUtils.decrypt(new byte[]{}, 36), Base64DecryptUtils.decrypt(new byte[]{}, 237));
                            return;
                        }
                        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 30), HexDecryptUtils.decrypt(new byte[]{}, 34) + error);
                        container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 103)));
                    }

                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (NativeAdView2.this.adInfo == null) {
                            Logger.logDebugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 75), Base64DecryptUtils.decrypt(new byte[]{}, 68));
                        } else if (bitmap == null) {
                            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 116), HexDecryptUtils.decrypt(new byte[]{}, 80));
                            container.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 196)));
                        } else {
                            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 178), HexDecryptUtils.decrypt(new byte[]{}, 172));
                            bigBitmap = bitmap;
                            urlImageView.setImageBitmap(bigBitmap);
                        }
                    }
                });
            } else {
                // Neither a bitmap nor a URL is available, so only the background colour marks the
                // image area.
                Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 138), Base64DecryptUtils.decrypt(new byte[]{}, 83));

                container.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 176)));
            }
        }
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 189), Base64DecryptUtils.decrypt(new byte[]{}, 63));
    }

    /**
     * Shows the app-info row only when the ad has a non-empty name. It fills in name, company and
     * version, sets the three link labels and wires their click handlers. Any Throwable is logged
     * and the card carries on without the row.
     */
    private void bindAdInfo() {
        try {
            String appName = this.adHolder.getAdName();
            if (!TextUtils.isEmpty(appName)) {
                String channelId = Utils.getDeviceId();
                Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 60), Base64DecryptUtils.decrypt(new byte[]{}, 137) + channelId);
                // The three link labels start as fixed strings and switch together to alternates
                // when the device id value contains a fixed substring.
                String privacyText = HexDecryptUtils.decrypt(new byte[]{}, 107);
                String permissionText = HexDecryptUtils.decrypt(new byte[]{}, 166);
                String introduceText = HexDecryptUtils.decrypt(new byte[]{}, 146);
                if (channelId.contains(HexDecryptUtils.decrypt(new byte[]{}, 120))) {
                    privacyText = Base64DecryptUtils.decrypt(new byte[]{}, 183);
                    permissionText = Base64DecryptUtils.decrypt(new byte[]{}, 59);
                    introduceText = Base64DecryptUtils.decrypt(new byte[]{}, 137);
                }
                RelativeLayout infoLayout = (RelativeLayout) findViewById(R.id.kla);
                appNameView = (TextView) findViewById(R.id.ad_app_name);
                companyView = (TextView) findViewById(R.id.ad_company);
                versionView = (TextView) findViewById(R.id.ad_app_version);
                privacyView = (TextView) findViewById(R.id.ad_privacy);
                permissionView = (TextView) findViewById(R.id.ad_permission);
                introduceView = (TextView) findViewById(R.id.ad_introduce);
                // The info layout is made visible before its texts are set, so when the name is
                // empty it keeps whatever visibility the template gives it.
                infoLayout.setVisibility(View.VISIBLE);
                String company = this.adHolder.getAdCompany();
                String version = this.adHolder.getAdVersion();
                appNameView.setText(appName);
                companyView.setText(company);
                versionView.setText(version);
                Logger.logDebugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 100), Base64DecryptUtils.decrypt(new byte[]{}, 218) + appName + HexDecryptUtils.decrypt(new byte[]{}, 119) + company + Base64DecryptUtils.decrypt(new byte[]{}, 105) + version);
                privacyView.setText(privacyText);
                privacyView.setOnClickListener(v -> onPrivacyClick(v));
                permissionView.setText(permissionText);
                permissionView.setOnClickListener(v -> onPermissionClick(v));
                introduceView.setText(introduceText);
                introduceView.setOnClickListener(v -> onIntroduceClick(v));
            } else {
                Logger.logDebugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 76), Base64DecryptUtils.decrypt(new byte[]{}, 200));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 111), HexDecryptUtils.decrypt(new byte[]{}, 217) + e);
        }
    }


    @Override
    public String getAdType() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 216);
    }

    @Override
    public void initView() {
        this.displayMode = this.adInfo.getDisplayMode();
        if (this.displayMode == 9 || this.displayMode == 10 || this.displayMode == 11) {
            setupMediaLayout();
        } else {
            inflateTemplateLayout();
            bindAdInfo();
        }
        childViews.add(this);
        setupListeners();
    }

    @Override
    public void bindAd(AdViewHost host, String adTag) {
        super.bindAd(host, adTag);
        if (actionButton == null) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(actionButton, Base64DecryptUtils.decrypt(new byte[]{}, 24), 1f, 0.8f, 1f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(actionButton, Base64DecryptUtils.decrypt(new byte[]{}, 4), 1f, 0.8f, 1f);
        // -1 is ValueAnimator.INFINITE. It is set on each child animator because an AnimatorSet
        // does not repeat on its own.
        objectAnimator.setRepeatCount(-1);
        objectAnimator2.setRepeatCount(-1);
        // The set's duration applies to each child, so one pulse takes 1000ms. The set is kept in
        // the base class's animator field.
        animatorSet.setDuration(1000);
        animatorSet.play(objectAnimator).with(objectAnimator2);
        this.animator = animatorSet;
        animatorSet.start();
    }


    @Override
    public void setBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.img_big);
        final float aspectRatio;
        aspectRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
        imageContainer.setAspectRatio(aspectRatio);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // close recycles the copy rather than the caller's bitmap. RGB_565 drops alpha and stores
        // 2 bytes per pixel.
        bigBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        fillImageContainer(imageContainer, bigBitmap);
        // Added after the views from fillImageContainer, so this image is drawn over them.
        imageContainer.addView(imageView, layoutParams);
        int childCount = imageContainer.getChildCount();
        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 235), HexDecryptUtils.decrypt(new byte[]{}, 68) + childCount);

        // The bottom row is built only after the image area is filled.
        fillBottomLayout(bottomLayout);
    }

    @Override
    public void attachView(View view) {
        imageContainer.setAspectRatio(1.6f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = DensityUtils2.dpToPx(getContext(), 4.0f);
        layoutParams.gravity = Gravity.CENTER;
        fillImageContainer(imageContainer, adHolder.getBigBitmap());
        imageContainer.addView(view, layoutParams);
        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 237), Base64DecryptUtils.decrypt(new byte[]{}, 126));
        fillBottomLayout(bottomLayout);
    }

    @Override
    public boolean prepare() {
        boolean flag = false;
        int viewHeightDp = 100;
        switch (this.displayMode) {
            case 1:
                this.descView.setLines(2);
                flag = true;
                viewHeightDp = 80;
                break;
            case 2:
                this.descView.setLines(2);
                flag = true;
                viewHeightDp = 100;
                break;
            case 3:
                this.descView.setLines(3);
                flag = true;
                viewHeightDp = 120;
                break;
            case 4:
                this.descView.setLines(3);
                flag = true;
                viewHeightDp = 150;
                break;
            case 9:
                viewHeightDp = 50;
                break;
            case 10:
                viewHeightDp = 80;
                break;
            case 11:
                break;
            default:
                flag = true;
                titleView.setLines(1);
                descView.setLines(1);
                viewHeightDp = 50;
        }
        viewHeight = DensityUtils2.dpToPx(getContext(), viewHeightDp);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, viewHeight));
        return flag;
    }

    @Override
    public void close() {
        super.close();
        if (bigBitmap != null && !bigBitmap.isRecycled()) {
            bigBitmap.recycle();
            bigBitmap = null;
        }
    }

    @Override
    public void show(AdViewHost host) {
        if (getParent() != null) {
            Logger.logDebugMessage(HexDecryptUtils.decrypt(new byte[]{}, 60), Base64DecryptUtils.decrypt(new byte[]{}, 73) + this);
            this.adInfo.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 165), Base64DecryptUtils.decrypt(new byte[]{}, 123), "", "");
            return;
        }
        boolean needLoadAd = prepare();
        if (needLoadAd) {
            loadAdData(host);
        } else {
            // On the immediate path the card is marked ready, and the template built from adSlot
            // is applied before bindAd so the recorded ids already point at views.
            adReady = true;
            if (adSlot != null) {
                applyTemplate(adSlot.build());
            }

            bindAd(host, getAdType());

        }
    }


    /**
     * Wires the close button to close(). The empty listener makes the card itself clickable, so
     * taps on blank areas stop here.
     */
    private void setupListeners() {
        if (this.closeButton != null) {
            this.closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    NativeAdView2.this.close();
                }
            });
        }
        // Consume clicks on the card itself
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // The download listener goes only on the template layout's action button; media mode
        // leaves actionButton null.
        if (actionButton != null) {
            bindDownloadListener(actionButton);
        }
    }
}
