/*
 * Builds a popup ad card on top of NativeAdView and fills it with the ad's text, image and
 * controls. initView inflates one of two layouts chosen by the ad's style id, registers the
 * template view ids, fills the title, description and button text, and hides the close button.
 * bindAd then reveals that close button, at once or after a delay, and starts a pulsing scale
 * animation on the button area. setBitmap or attachView stacks a background, a mask, the main
 * content and an ad-label bar inside the aspect-ratio container. close recycles the bitmap this
 * view kept, and every method after initView relies on the views it assigns.
 */
package ad.card;

import app.image.cache.ImageLoader2;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import ad.manager.AdViewHost;
import ad.feed.view.AdActionType;
import ad.feed.view.AdData;
import ad.feed.view.AdTemplate;
import ads.view.base.NativeAdView;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.hw.wdps.vivo.R;
import com.widget.aspect.AspectRatioFrameLayout;

public class PopupAdView2 extends NativeAdView {

    private static final String TAG = null;
    /**
     * Holds either the RGB_565 copy made in setBitmap or the bitmap delivered by the image loader;
     * close recycles it and nulls it, so a second close skips the recycle.
     */
    private Bitmap bitmap;
    private View rootView;
    private AspectRatioFrameLayout container;
    private TextView titleView;
    private TextView descView;
    private TextView button;
    private ImageView closeView;
    private LinearLayout buttonBar;
    /**
     * layoutRes is the layout inflated by initLayout; variant is the effective style, always 16 or
     * 17 once initLayout has run, and formatButtonText reads it.
     */
    private int layoutRes, variant;

    public PopupAdView2(@NonNull Context context, @NonNull AdData adItem) {
        super(context, adItem);
    }


    private void initLayout() {
        variant = adInfo.getStyleId();
        // Any style other than 16 or 17 is handled as 16 and an extra is recorded on the ad info;
        // for example a style id of 5 yields variant 16 and layout ayf.
        switch (variant) {
            case 16:
                layoutRes = R.layout.ayf;
                break;
            case 17:
                layoutRes = R.layout.y2q;
                break;
            default:
                // unsupported style: fall back to style 16
                variant = 16;
                adInfo.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 68), HexDecryptUtils.decrypt(new byte[]{}, 223));
                layoutRes = R.layout.ayf;
                break;
        }
        // Full width with wrapped height, centered, so the card sits in the middle of this view
        // while this view's own background color fills the space around it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // Inflating with a null parent ignores the layout's root params; the params passed to
        // addView here decide the card's size instead.
        addView(LayoutInflater.from(getContext()).inflate(layoutRes, null), params);
        setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 18)));
        // The lookup only works after addView, because findViewById searches this view's children.
        rootView = findViewById(R.id.qqw);
    }


    @Override
    public void initView() {
        initLayout();
        // The builder records which view ids play the description, call-to-action, title,
        // background and ad-label roles, and is kept as the inherited adSlot.
        AdTemplate.Builder builder = new AdTemplate.Builder(rootView);
        builder.setDescId(R.id.tbp);
        builder.setCtaId(R.id.k0x);
        builder.setTitleId(R.id.z9g);
        builder.setBackgroundId(R.id.title_text);
        builder.setAdLabelId(R.id.oqj);
        adSlot = builder;
        closeView = findViewById(R.id.close_view);
        // The label bar is created in code rather than inflated; it only appears on screen once
        // setBitmap or attachView adds it to the container.
        buttonBar = new LinearLayout(getContext());
        titleView = findViewById(R.id.title_text);
        container = findViewById(R.id.k0x);
        descView = findViewById(R.id.oqj);
        button = findViewById(R.id.tbp);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        buttonBar.setId(R.id.z9g);
        // Root, container and button always go into the inherited childViews list; the title is
        // added further down only when the layout has one.
        childViews.add(rootView);
        childViews.add(container);
        childViews.add(button);
        String desc = adHolder.getDesc();
        // A null description is turned into an empty string, so both null and empty end up hidden;
        // INVISIBLE keeps the view's space in the layout.
        if (TextUtils.isEmpty(desc)) {
            desc = "";
        }
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
        } else {
            descView.setVisibility(INVISIBLE);
        }
        String text = adHolder.getButtonText();
        // Both the ad's own text and the fallback pass through formatButtonText, so the style-16
        // separator rule applies to either.
        String buttonText = !TextUtils.isEmpty(text) ? formatButtonText(text) : formatButtonText(Base64DecryptUtils.decrypt(new byte[]{}, 13));
        button.setText(buttonText);
        if (titleView != null) {
            String adTitle = !TextUtils.isEmpty(adHolder.getTitle()) ? adHolder.getTitle() : Base64DecryptUtils.decrypt(new byte[]{}, 217);
            titleView.setText(adTitle);
            childViews.add(titleView);
        }
        bindButton(button);
        // Stays hidden until bindAd decides when to show it.
        closeView.setVisibility(INVISIBLE);
    }


    @Override
    public void bindAd(AdViewHost adInfo, String placeholderValues) {
        super.bindAd(adInfo, placeholderValues);
        // A positive timeout delays showing the close button by that many milliseconds through
        // postDelayed; zero or a negative value shows it immediately. The no-argument Handler
        // binds to the calling thread's looper, so this must run on a looper thread.
        int timeout = getTimeout(this.adInfo);
        if (timeout > 0) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeView.setVisibility(VISIBLE);
                }
            }, timeout);
        } else {
            closeView.setVisibility(VISIBLE);
        }
        View buttonLayout = rootView.findViewById(R.id.btn_layout);
        AnimatorSet animatorSet = new AnimatorSet();
        // Scale runs 1 to 0.8 to 1 on both axes with endless repeat; the set's duration of 1000 ms
        // applies to each child, and play with plays them together so the two axes stay in step.
        ObjectAnimator oa0 = ObjectAnimator.ofFloat(buttonLayout, Base64DecryptUtils.decrypt(new byte[]{}, 25), new float[]{1, 0.8f, 1});
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(buttonLayout, Base64DecryptUtils.decrypt(new byte[]{}, 46), new float[]{1, 0.8f, 1});
        oa0.setRepeatCount(ValueAnimator.INFINITE);
        oa1.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(1000);
        animatorSet.play(oa0).with(oa1);
        // The running set is kept in the inherited animator field.
        animator = animatorSet;
        animatorSet.start();
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        ImageView imageBig = new ImageView(getContext());
        imageBig.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageBig.setImageBitmap(bitmap);
        imageBig.setId(R.id.img_big);
        FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rlp.gravity = Gravity.CENTER;
        // The mutable RGB_565 copy is what this view owns and later recycles; the caller's bitmap
        // is shown in imageBig and is not recycled here. A null argument fails at this line.
        Bitmap bg = bitmap.copy(Bitmap.Config.RGB_565, true);
        this.bitmap = bg;
        // Order of addView sets stacking: background and mask first, then the big image, then the
        // label bar last so the labels draw on top.
        setupBackground(container, bg);
        container.addView(imageBig, rlp);
        FrameLayout.LayoutParams blp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        blp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        container.addView(buttonBar, blp);
        addAdLabels(buttonBar);
    }

    @Override
    public String getAdType() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 174);
    }

    @Override
    public boolean prepare() {
        // Sizes this view to fill its parent and always reports success.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        return true;
    }


    @Override
    public void close() {
        super.close();
        // The null and isRecycled checks keep repeated close calls from recycling twice.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void attachView(View snakeView) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        container.setAspectRatio(1.6f);
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 51), Base64DecryptUtils.decrypt(new byte[]{}, 210) + 1.6f);
        // This bitmap is not stored in the field, so close does not recycle it; only a bitmap
        // loaded by URL in setupBackground is stored.
        Bitmap bitmap = adHolder.getBigBitmap();
        setupBackground(container, bitmap);
        // A ConstraintLayout keeps whatever layout params it already carries, while any other view
        // is forced to fill the container, centered.
        if (snakeView instanceof ConstraintLayout) {
            container.addView(snakeView);
        } else {
            container.addView(snakeView, lp);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        container.addView(buttonBar, layoutParams);
        addAdLabels(buttonBar);
    }

    // Adds the background image with a mask on top; loads it from the ad's image url when no bitmap is given.
    private void setupBackground(AspectRatioFrameLayout container, Bitmap bitmap1) {
        // The mask drawable is stretched with FIT_XY over the image so it covers the container
        // exactly.
        if (bitmap1 != null) {
            container.addView(createImageView(getContext(), bitmap1), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView mask = new ImageView(getContext());
            mask.setScaleType(ImageView.ScaleType.FIT_XY);
            mask.setImageResource(R.drawable.q68);
            container.addView(mask, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String bigImageUrl = getImageUrl();
            if (!TextUtils.isEmpty(bigImageUrl)) {
                // An empty image view and the mask are added before the download starts, so later
                // content stacks above them even though the picture arrives afterwards.
                final ImageView imageBg = createImageView(getContext(), null);
                container.addView(imageBg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                ImageView mask = new ImageView(getContext());
                mask.setScaleType(ImageView.ScaleType.FIT_XY);
                mask.setImageResource(R.drawable.q68);
                container.addView(mask, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                loadImage(bigImageUrl, new ImageLoader2.ImageCallback() {
                    @Override
                    public void onError(String url, String msg) {
                        // When adInfo is null by the time the callback runs, nothing is changed
                        // and the empty image view stays in place.
                        if (adInfo == null) {
                            Logger.logDebugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 158), Base64DecryptUtils.decrypt(new byte[]{}, 115));
                            return;
                        }
                        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 88) + msg);
                        // A failed download leaves a solid color behind the mask instead of an
                        // image.
                        container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 215)));
                    }

                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (adInfo == null) {
                            Logger.logDebugMessage(HexDecryptUtils.decrypt(new byte[]{}, 124), HexDecryptUtils.decrypt(new byte[]{}, 218));
                            return;
                        }
                        if (bitmap == null) {
                            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 144), Base64DecryptUtils.decrypt(new byte[]{}, 251));
                            container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 222)));
                            return;
                        }
                        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 210), Base64DecryptUtils.decrypt(new byte[]{}, 253));
                        // Storing the loaded bitmap in the field lets close recycle it.
                        PopupAdView2.this.bitmap = bitmap;
                        imageBg.setImageBitmap(PopupAdView2.this.bitmap);
                    }
                });
            } else {
                // With neither a bitmap nor a URL, only a solid color is set and no mask is added.
                container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 206)));
            }
        }
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 85), Base64DecryptUtils.decrypt(new byte[]{}, 28));
    }

    private void bindButton(final TextView button) {
        // An empty listener still makes this view clickable, so taps on the popup's background are
        // consumed here instead of reaching views beneath it.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Each callback changes the button only when the ad has its own button text;
        // downloadFailed restores that text, while the other two swap in fixed labels.
        adHolder.setDownloadListener(new AdActionType.DownloadListener2() {
            @Override
            public void downloadActive(int progress) {
            }

            @Override
            public void appInstalled() {
                if (!TextUtils.isEmpty(adHolder.getButtonText()) && button != null) {
                    button.setText(formatButtonText(HexDecryptUtils.decrypt(new byte[]{}, 40)));
                }
            }

            @Override
            public void downloadFailed(int errorCode, String errorMessage) {
                if (!TextUtils.isEmpty(adHolder.getButtonText()) && button != null) {
                    button.setText(formatButtonText(adHolder.getButtonText()));
                }
            }

            @Override
            public void downloadFinished() {
                if (!TextUtils.isEmpty(adHolder.getButtonText()) && button != null) {
                    button.setText(formatButtonText(HexDecryptUtils.decrypt(new byte[]{}, 188)));
                }
            }
        });
        // Stretches the inner view to the root's size until it covers it, then stops listening.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The cast requires the root to sit in a FrameLayout, which holds because
                // initLayout adds it with FrameLayout params.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                int w = rootView.getWidth();
                int h = rootView.getHeight();
                View view = rootView.findViewById(R.id.w_5);
                int w1 = view.getWidth();
                int h1 = view.getHeight();

                // Example: root 1080x600 and inner view 1000x600 gives w1 < w, so the inner view
                // is resized and a new layout pass runs; once it measures 1080x600, the listener
                // is removed.
                if (w1 < w || h1 < h) {
                    layoutParams.width = w;
                    layoutParams.height = h;
                    view.setLayoutParams(layoutParams);
                } else {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        // Tapping the close button runs the same close path as the host, so the bitmap cleanup
        // applies.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
    }

    // For style 16, a four-character text gets a separator inserted in the middle.
    private String formatButtonText(String text) {
        if (!TextUtils.isEmpty(text) && text.length() == 4 && variant == 16) {
            // Example: a four-character text under variant 16 is split into its first two and last
            // two characters with the separator between them; a three-character text, or any text
            // under variant 17, comes back unchanged.
            String textLeft = text.substring(0, 2);
            String textRight = text.substring(2);
            text = textLeft + HexDecryptUtils.decrypt(new byte[]{}, 44) + textRight;
            return text;
        }
        return text;
    }
}
