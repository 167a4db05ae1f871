/*
 * Builds a full-screen native ad card whose layout follows the splash layout style. It fills
 * title, description and call-to-action text from the ad holder, and shows the host app's own
 * name, version and icon. The media frame receives either a bitmap through setBitmap or an
 * external ad view through attachView, and each path then adds a bottom-right bar of ad labels.
 * initView must run first, because it creates buttonBar, imageContainer, closeView and the
 * countdown that the other methods use. bindAd starts a four-second countdown that reveals the
 * close control and then closes the card, and close cancels that countdown before the base class
 * closes.
 */
package ad.card;

import app.config.xml.SplashAdManager;
import app.image.cache.ImageLoader2;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import ad.manager.AdInfo;
import ad.manager.AdViewHost;
import ad.feed.view.AdData;
import ads.view.base.NativeAdView;
import ad.feed.view.AdTemplate;
import com.widget.aspect.AspectRatioFrameLayout;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.hw.wdps.vivo.R;
import com.label.ActionLabelView;

public class PromoDialog extends NativeAdView {
   /**
    * Horizontal bar created in initView and given the ad-label id. setBitmap or attachView pins it
    * to the media frame's bottom-right corner and fills it through addAdLabels.
    */
   private LinearLayout buttonBar;
   private static final String DEFAULT_TAG = null;
   /**
    * Media frame from the inflated layout. Its layout mode follows the splash layout style, and
    * its aspect ratio is set by setBitmap for wide images or by attachView as 4:3.
    */
   private AspectRatioFrameLayout imageContainer;
   private boolean loadingImage;
   private boolean imageReady;
   private ViewGroup contentView;
   /**
    * Stays hidden until a countdown tick finds fewer than four whole seconds left. Clicking it
    * closes the card.
    */
   private TextView closeView;
   /**
    * Created in initView, started in bindAd and cancelled in close. Both of those null checks
    * cover the case where initView has not run.
    */
   private CountDownTimer countDownTimer;

   public PromoDialog(Context context, AdData adData) {
      super(context, adData);

   }

   /**
    * Stacks an ad image under a FIT_XY overlay drawable (q68), both filling the container, and
    * adds the overlay second so it draws on top. With a bitmap, both views are added at once.
    * Without one, an empty image view and the overlay are added, and the URL from getImageUrl
    * loads asynchronously into that empty view. An empty URL adds nothing.
    */
   private void setupImage(final AspectRatioFrameLayout container, Bitmap bitmap) {
      if (bitmap != null) {
         container.addView(createImageView(getContext(), bitmap),
                 new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
         ImageView ph = new ImageView(getContext());
         ph.setScaleType(ImageView.ScaleType.FIT_XY);
         ph.setImageResource(R.drawable.q68);

         container.addView(ph, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
      } else {
         String url = getImageUrl();
         if (!TextUtils.isEmpty(url)) {
            final ImageView imageView = createImageView(getContext(), null);
            container.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView ph = new ImageView(getContext());
            ph.setScaleType(ImageView.ScaleType.FIT_XY);
            ph.setImageResource(R.drawable.q68);
            container.addView(ph, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            loadImage(url, new ImageLoader2.ImageCallback() {
               @Override
               public void onError(String url, String error) {
                  Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 123),
                          Base64DecryptUtils.decrypt(new byte[]{}, 96) + error);
               }

               @Override
               public void onSuccess(String url, Bitmap bitmap) {
                  // If adInfo is null by the time the load finishes, the bitmap is dropped and
                  // only a message is logged. A null bitmap is likewise only logged.
                  if (getAdInfo(PromoDialog.this) == null) {
                     Logger.logDebugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 211),
                             HexDecryptUtils.decrypt(new byte[]{}, 110));
                     return;
                  }
                  if (bitmap == null) {
                     Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 146),
                             Base64DecryptUtils.decrypt(new byte[]{}, 125));
                     return;
                  } else {
                     Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 214),
                             HexDecryptUtils.decrypt(new byte[]{}, 218));
                  }
                  imageView.setImageBitmap(bitmap);
               }
            });
         }
      }
      Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 81),
              Base64DecryptUtils.decrypt(new byte[]{}, 31));
   }

   /**
    * Shows the host application's own package data, not the advertiser's. The name is read through
    * the app's label resource id. If the package lookup fails, the stack trace is printed and the
    * views keep their inflated content.
    */
   private void showAppInfo() {
      TextView appName = (TextView) contentView.findViewById(R.id.app_name);
      TextView appVersion = (TextView) contentView.findViewById(R.id.app_version);
      ImageView appIcon = (ImageView) contentView.findViewById(R.id.app_icon);

      try {
         PackageManager packageManager = getContext().getPackageManager();
         PackageInfo packageInfo = packageManager
                 .getPackageInfo(getContext().getPackageName(), 0);
         int labelRes = packageInfo.applicationInfo.labelRes;
         appName.setText(getContext().getResources().getString(labelRes));
         appVersion.setText(packageInfo.versionName);
         appIcon.setImageDrawable(packageInfo.applicationInfo.loadIcon(packageManager));
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }
   }

   /**
    * These static accessors let the anonymous callbacks and the timer read fields through the
    * outer instance.
    */
   public static AdInfo getAdInfo(PromoDialog dialog) {
      return dialog.adInfo;
   }

   public static TextView getCloseView(PromoDialog dialog) {
      return dialog.closeView;
   }

   /**
    * A no-op click listener makes the whole card clickable, so taps are consumed instead of
    * reaching views behind it. Only the close view and the label passed to bindDownloadListener
    * react to clicks.
    */
   private void bindActions(ActionLabelView actionLabel) {
      setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View view) {
            // Nothing
         }
      });

      closeView.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View view) {
            close();
         }
      });
      bindDownloadListener(actionLabel.getLabel());
   }

   @Override
   public void initView() {
      // Although it is named height, this value is the splash layout style. 0 selects layout unl
      // and any other value selects i6s. The same test later sets the media frame's layout mode to
      // 0 or 1.
      int height = SplashAdManager.getInstance().getLayoutStyle();
      if (height == 0) {
         contentView = (ViewGroup) LayoutInflater.from(getContext())
                 .inflate(R.layout.unl, null);
      } else {
         contentView = (ViewGroup) LayoutInflater.from(getContext())
                 .inflate(R.layout.i6s, null);
      }

      TextView titleView = (TextView) contentView.findViewById(R.id.title_text);
      closeView = (TextView) contentView.findViewById(R.id.close_view);
      imageContainer = (AspectRatioFrameLayout) contentView.findViewById(R.id.k0x);
      TextView descView = (TextView) contentView.findViewById(R.id.oqj);
      ActionLabelView actionLabel = (ActionLabelView) contentView.findViewById(R.id.dtv);
      // The label gets id tbp so that setCtaId below refers to it. The button bar gets z9g for the
      // ad-label slot in the same way.
      actionLabel.getLabel().setId(R.id.tbp);

      buttonBar = new LinearLayout(getContext());
      buttonBar.setOrientation(LinearLayout.HORIZONTAL);
      buttonBar.setId(R.id.z9g);

      // The template maps the CTA, title, description, media and ad-label roles to child ids. It
      // is stored in the inherited adSlot field.
      AdTemplate.Builder builder = new AdTemplate.Builder(contentView);
      builder.setCtaId(R.id.tbp);
      builder.setTitleId(R.id.title_text);
      builder.setDescId(R.id.oqj);
      builder.setMediaId(R.id.k0x);
      builder.adLabelId = R.id.z9g;

      adSlot = builder;

      if (height == 0) {
         imageContainer.setLayoutMode(0);
      } else {
         imageContainer.setLayoutMode(1);
      }

      // Runs for 4000 ms and ticks every 100 ms. time holds the whole seconds left, and the view
      // shows time + 1, which rounds up. For example, 3500 ms gives time 3 and shows 4, and 800 ms
      // gives 0 and shows 1. onFinish closes the card without user action.
      countDownTimer = new CountDownTimer(4000, 100) {
         @Override
         public void onTick(long millisUntilFinished) {
            long time = millisUntilFinished / 1000;
            if (getCloseView(PromoDialog.this) != null && time < 4) {
               getCloseView(PromoDialog.this).setVisibility(View.VISIBLE);
               getCloseView(PromoDialog.this).setText(HexDecryptUtils.decrypt(new byte[]{}, 184)
                       + (time + 1) + HexDecryptUtils.decrypt(new byte[]{}, 27));
            }
         }

         @Override
         public void onFinish() {
            close();
         }
      };

      // The main frame is made white and flush, with no padding or margins, and is registered in
      // childViews.
      View flMain = contentView.findViewById(R.id.qqw);
      flMain.setBackgroundColor(0xFFFFFFFF);
      flMain.setPadding(0, 0, 0, 0);
      FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) flMain.getLayoutParams();
      flp.setMargins(0, 0, 0, 0);
      flMain.setLayoutParams(flp);
      childViews.add(flMain);

      // Without adHolder, the texts, colours, app info and click handlers are skipped. contentView
      // is also never added, so the card stays empty.
      if (adHolder == null) {
         return;
      }

      if (actionLabel != null) {
         // Color.parseColor throws IllegalArgumentException if a decoded string is not a valid
         // colour.
         int textColor = Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 95));
         int bcColor = Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 202));
         actionLabel.setLabelTextColor(textColor);
         actionLabel.setLabelBackgroundColor(bcColor);
      }

      // For empty holder fields, desc stays empty while title and button text fall back to fixed
      // decoded defaults.
      String desc = "";
      if (!TextUtils.isEmpty(adHolder.getDesc())) {
         desc = adHolder.getDesc();
      }

      String title = "";
      if (!TextUtils.isEmpty(adHolder.getTitle())) {
         title = adHolder.getTitle();
      } else {
         title = HexDecryptUtils.decrypt(new byte[]{}, 47);
      }

      String buttonText = "";
      if (!TextUtils.isEmpty(adHolder.getButtonText())) {
         buttonText = adHolder.getButtonText();
      } else {
         buttonText = Base64DecryptUtils.decrypt(new byte[]{}, 132);
      }

      // This style shows neither the button text nor the title
      if (adInfo != null && TextUtils.equals(adInfo.getStyle(),
              HexDecryptUtils.decrypt(new byte[]{}, 239))) {
         buttonText = "";
         title = "";
      }

      if (titleView != null && !TextUtils.isEmpty(title)) {
         titleView.setText(title);
      }

      // Without a description the title is shown in its place
      if (!TextUtils.isEmpty(desc) || !TextUtils.isEmpty(title)) {
         if (TextUtils.isEmpty(desc)) {
            desc = title;
         }

         // descView becomes visible only when at least one text exists. For example, an empty desc
         // with title "Sale" shows "Sale"; with both empty, the layout's visibility is kept.
         descView.setVisibility(View.VISIBLE);
         descView.setText(desc);
      }

      childViews.add(imageContainer);
      childViews.add(actionLabel);

      actionLabel.getLabel().setText(buttonText);

      showAppInfo();
      bindActions(actionLabel);

      Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 171),
              Base64DecryptUtils.decrypt(new byte[]{}, 187));
      Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 187),
              Base64DecryptUtils.decrypt(new byte[]{}, 237) + (adInfo == null ? null : adInfo.getStyle()));
      // For one specific style, or when adInfo has no style, the description and CTA are set to
      // INVISIBLE. Unlike GONE, this keeps their layout space. Their text has already been set, so
      // this only hides them.
      if (adInfo != null && (TextUtils.equals(adInfo.getStyle(),
              Base64DecryptUtils.decrypt(new byte[]{}, 20))
              || TextUtils.isEmpty(adInfo.getStyle()))) {
         if (descView != null) {
            descView.setVisibility(View.INVISIBLE);
         }
         if (actionLabel != null) {
            actionLabel.setVisibility(View.INVISIBLE);
         }
      }

      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
              FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
      addView(contentView, params);
   }

   @Override
   public void bindAd(AdViewHost adHost, String imageUrl) {
      // The countdown starts only after the base class has bound the ad.
      super.bindAd(adHost, imageUrl);
      if (countDownTimer != null) {
         countDownTimer.start();
      }
   }

   @Override
   public void setBitmap(Bitmap bitmap) {
      // A null bitmap marks the ad as not ready and reports a failure. The report goes through
      // notifyEvent when the ad has a slot index other than -1, and otherwise as a FAILED event
      // keyed by slot id.
      if (bitmap == null) {
         Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 14),
                 HexDecryptUtils.decrypt(new byte[]{}, 156));
         loadingImage = false;
         if (adInfo.getSlotIndex() != -1) {
            adInfo.notifyEvent(Base64DecryptUtils.decrypt(new byte[]{}, 254), "");
         } else {
            AdInfo.reportEvent(
                    adInfo.getEventParam(Base64DecryptUtils.decrypt(new byte[]{}, 129)),
                    AdInfo.EventType.FAILED, adInfo.getSlotId());
         }

         adReady = false;
      } else {
         ImageView imageView = new ImageView(getContext());
         imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
         imageView.setImageBitmap(bitmap);
         imageView.setId(R.id.img_big);
         int mImageWidth = bitmap.getWidth();
         int mImageHeight = bitmap.getHeight();
         // Large images fill the frame centred with FIT_CENTER. An image under 150 px on either
         // side keeps its pixel size, so a 120x400 image is laid out at 120x400.
         FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                 FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
         params.gravity = Gravity.CENTER;
         // Small images keep their own size
         if (mImageWidth < 150 || mImageHeight < 150) {
            params.width = mImageWidth;
            params.height = mImageHeight;
         }
         // Only landscape images reset the frame's ratio to width / height, so 1200x600 gives 2.0.
         // Square or portrait images keep whatever ratio was set before.
         if (mImageWidth > mImageHeight) {
            imageContainer.setAspectRatio(1.0f * mImageWidth / mImageHeight);
         }
         imageContainer.addView(imageView, params);
         FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(
                 FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
         params3.gravity = Gravity.BOTTOM | Gravity.RIGHT;
         // The label bar is added after the image so it draws above it.
         imageContainer.addView(buttonBar, params3);
         addAdLabels(buttonBar);
      }
   }

   @Override
   public String getAdType() {
      return Base64DecryptUtils.decrypt(new byte[]{}, 130);
   }

   @Override
   public boolean prepare() {
      // Always returns true. It only gives the card itself full-screen, centred layout params.
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
              FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
      params.gravity = Gravity.CENTER;
      setLayoutParams(params);
      return true;
   }

   @Override
   public void close() {
      // Cancelling first stops the timer's pending onFinish from calling close again on a card the
      // user has already closed.
      if (countDownTimer != null) {
         countDownTimer.cancel();
      }
      super.close();
   }

   @Override
   public void attachView(View view) {
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
              FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      params.gravity = Gravity.CENTER;
      float ratio = 4.0f / 3.0f;
      imageContainer.setAspectRatio(ratio);
      Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 79),
              HexDecryptUtils.decrypt(new byte[]{}, 114) + ratio);
      setupImage(imageContainer, null);
      imageContainer.addView(view, params);
      // Set button bar layout
      FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(
              FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      params3.gravity = Gravity.BOTTOM | Gravity.RIGHT;
      imageContainer.addView(buttonBar, params3);
      addAdLabels(buttonBar);
   }
}
