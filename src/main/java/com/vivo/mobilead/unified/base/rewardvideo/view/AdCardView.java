/*
 * Builds an ad card: a rounded container that stacks an icon, a row of name, version and size
 * text, a one-line title, an action button and a permission bar. The constructor creates the
 * children at once, but they carry no ad data until bind fills them from AdData and AdItem2 and
 * appends the permission bar last. onInterceptTouchEvent records the touch-up coordinates. The
 * icon and container click listeners read them to build an AdModel for btnClickListener, while the
 * action button reports through its own widget listener. setLayoutOrientation picks the container
 * width and title size that onLayout applies, and a pre-draw listener binds the name view's click
 * area once per attach.
 */
package com.vivo.mobilead.unified.base.rewardvideo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dialog.BtnClickListener;
import com.vivo.ad.dialog.AdDetailDialog.DialogListener;
import com.vivo.ad.endingcard.ShapeUtils;
import com.vivo.ad.model.AdBaseConfig;
import com.vivo.ad.model.AdButtonConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.AdNativeInfo;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.widget.PermissionBarView;
import com.vivo.mobilead.unified.base.clicks.AttrClickView;
import com.vivo.mobilead.unified.base.clicks.IndexedReportingClickView;
import com.vivo.mobilead.unified.base.clicks.PlainAttrView;
import com.vivo.mobilead.util.AdSourceUtils;
import com.vivo.mobilead.util.AdTextUtil;
import com.vivo.mobilead.util.AdTextUtils;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.AdViewFactory;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.imageload.ImageLoader2;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback2;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import org.json.JSONObject;

/**
 * The outer LinearLayout holds only the PlainAttrView container; its padding is set in bind, not
 * in the constructor.
 */
public class AdCardView extends LinearLayout {
   private AdData adObject = null;
   private PlainAttrView container = null;
   private IndexedReportingClickView iconView;
   private LinearLayout infoLayout;
   private TextView nameView;
   private TextView versionView;
   private TextView sizeView;
   private TextView titleView;
   private AttrClickView actionButton;
   /**
    * Coordinates of the last ACTION_UP, raw screen values and values relative to this view; they
    * stay 0 until a touch-up passes through onInterceptTouchEvent.
    */
   public int clickRawX;
   public int clickRawY;
   public int clickX;
   public int clickY;
   private BtnClickListener btnClickListener;
   /**
    * Source text for the title. bind may replace it with the button config text, and
    * setTitleHighlight may replace it for an installed app; a new value shows only on the next
    * setTitleHighlight(false).
    */
   private String descText = HexDecryptUtils.decrypt(new byte[]{}, 29);
   /**
    * 0 gives a full-width container with an 18sp title, 1 gives a 233dp container with a 16sp
    * title; other values make onLayout leave both unchanged.
    */
   private int orientation = 0;
   private PermissionBarView appInfoView;
   private DialogListener permissionListener;
   /**
    * Passed to AdTextUtil for the button text and the name click area, so it must be set before
    * bind and before the first draw to affect them.
    */
   private int scene;
   /**
    * Marker that setTitleHighlight appends to descText once; the middle color span covers the two
    * characters starting where it is found.
    */
   private String highlightText = HexDecryptUtils.decrypt(new byte[]{}, 118);
   /**
    * One-shot listener: it removes itself before doing any work so it runs on a single frame per
    * attach, and it returns true so that frame is still drawn.
    */
   private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
         AdCardView.this.getViewTreeObserver().removeOnPreDrawListener(AdCardView.this.preDrawListener);
         // Runs at pre-draw, after nameView has been measured and laid out, using whatever scene
         // and adObject are current at that moment.
         AdTextUtil.bindClickArea(AdCardView.this.getContext(), AdCardView.this.scene, AdCardView.this.adObject, AdCardView.this.nameView);
         return true;
      }
   };

   public AdCardView(@NonNull Context context) {
      this(context, (AttributeSet)null);
   }

   public AdCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
      this(context, attrs, 0);
   }

   /**
    * All children are built here, so a freshly constructed card has a layout but no ad content
    * until bind is called.
    */
   public AdCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.initContainer();
   }

   /**
    * Full-width button 41.33dp high, with 10dp vertical and 15dp side margins; it is added after
    * the title, so it sits below it in the vertical container.
    */
   private void initActionButton() {
      this.actionButton = new AttrClickView(this.getContext());
      int buttonHeight = DensityUtils.dp2px(this.getContext(), 41.33F);

      LayoutParams lp = new LayoutParams(-1, buttonHeight);
      int gap = DensityUtils.dip2px(this.getContext(), 10.0F);
      int margin = DensityUtils.dip2px(this.getContext(), 15.0F);
      lp.topMargin = gap;
      lp.leftMargin = margin;
      lp.rightMargin = margin;
      lp.bottomMargin = gap;

      this.container.addView(this.actionButton, lp);
      this.actionButton.setOnADWidgetClickListener(new ADWidgetClickListener() {
         @Override
         public void onClick(View view, AdModel model) {
            // Reports only when a listener, bound data and a model are all present; the button
            // passes 3 as the last argument, where the icon and container pass 4.
            if (AdCardView.this.btnClickListener != null && AdCardView.this.adObject != null && model != null) {
               AdCardView.this.btnClickListener.onButtonClick(view, AdCardView.this.adObject, model, 3);
            }
         }
      });
   }

   private void initIcon() {
      // A 50dp square icon, centered (gravity 17 is CENTER) with a 15dp top margin.
      this.iconView = new IndexedReportingClickView(this.getContext(), DensityUtils.dip2px(this.getContext(), 12.0F));
      this.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
      int iconSize = DensityUtils.dip2px(this.getContext(), 50.0F);
      LayoutParams lp = new LayoutParams(iconSize, iconSize);
      lp.gravity = 17;
      lp.topMargin = DensityUtils.dip2px(this.getContext(), 15.0F);
      iconView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (AdCardView.this.btnClickListener != null && AdValidator.isValid(AdCardView.this.adObject)) {
               AdModel model = new AdModel();

               // If AdModel.create or either NativeManager call throws, the empty AdModel created
               // above is sent instead, so the click is still reported.
               try {
                  model = AdModel.create(AdCardView.this.clickRawX, AdCardView.this.clickRawY, AdCardView.this.clickX, AdCardView.this.clickY, false, ClickConfig.NORMAL).setJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
               } catch (Exception e) {
               }

               AdCardView.this.btnClickListener.onAdClick(v, AdCardView.this.adObject, model, 4);
            }

         }
      });
      if (this.container != null) {
         this.container.addView(this.iconView, lp);
      }

   }

   /**
    * Single-line, end-ellipsized bold title with 10dp side padding; calling
    * setTitleHighlight(false) here, before any bind, shows the default descText with the highlight
    * appended.
    */
   private void initTitle() {
      this.titleView = new TextView(this.getContext());
      LayoutParams lp = new LayoutParams(-2, -2);
      lp.gravity = 17;
      lp.topMargin = DensityUtils.dip2px(this.getContext(), 10.0F);
      this.titleView.setLayoutParams(lp);
      this.titleView.setTextSize(1, 18.0F);
      this.titleView.setLines(1);
      this.titleView.setEllipsize(TextUtils.TruncateAt.END);
      this.titleView.setTypeface(Typeface.DEFAULT_BOLD);
      this.titleView.setPadding(DensityUtils.dip2px(this.getContext(), 10.0F), 0, DensityUtils.dip2px(this.getContext(), 10.0F), 0);
      this.setTitleHighlight(false);
      this.container.addView(this.titleView, lp);
   }

   /**
    * Builds a centered horizontal row of three 13sp texts: the name is capped at 5 ems and the
    * version at 9 ems, both ellipsized, while the size is unbounded.
    */
   private void initInfoViews(Context context) {
      this.nameView = new TextView(context);
      this.versionView = new TextView(context);
      this.sizeView = new TextView(context);
      int textSize = 13;
      this.nameView.setTextSize(1, textSize);
      this.versionView.setTextSize(1, textSize);
      this.sizeView.setTextSize(1, textSize);
      this.nameView.setMaxLines(1);
      this.nameView.setMaxEms(5);
      this.nameView.setEllipsize(TextUtils.TruncateAt.END);
      this.versionView.setMaxLines(1);
      this.versionView.setMaxEms(9);
      this.versionView.setEllipsize(TextUtils.TruncateAt.END);
      this.nameView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 30)));
      this.versionView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 128)));
      this.sizeView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 244)));
      LayoutParams versionParams = new LayoutParams(-2, -2);
      versionParams.rightMargin = DensityUtils.dip2px(context, 5.0F);
      LayoutParams nameParams = new LayoutParams(-2, -2);
      nameParams.rightMargin = DensityUtils.dip2px(context, 5.0F);

      this.infoLayout = new LinearLayout(context);
      this.infoLayout.addView(this.nameView, versionParams);
      this.infoLayout.addView(this.versionView, versionParams);
      this.infoLayout.addView(this.sizeView);
      this.infoLayout.setOrientation(0);
      this.infoLayout.setGravity(17);
      LayoutParams lp = new LayoutParams(-1, -2);
      lp.gravity = 17;
      lp.topMargin = DensityUtils.dip2px(this.getContext(), 10.0F);
      if (this.container != null) {
         this.container.addView(this.infoLayout, lp);
      }

   }

   /**
    * The order of the init calls fixes the vertical order: icon, info row, title, button. The
    * permission bar is created here but added only in bind, so it lands last.
    */
   private void initContainer() {
      this.setId(AdViewFactory.generateViewId());
      this.container = new PlainAttrView(this.getContext());
      int h = DensityUtils.dip2px(this.getContext(), 199.33333F);
      LayoutParams lp = new LayoutParams(-1, -2);
      lp.gravity = 17;
      this.container.setLayoutParams(lp);
      this.container.setOrientation(1);
      // Container background is a rounded rectangle with radius 16 in a decoded color.
      Drawable drawable = ShapeUtils.createRoundRect(this.getContext(), 16.0F, HexDecryptUtils.decrypt(new byte[]{}, 4));
      this.container.setBackground(drawable);
      this.addView(this.container);
      this.initIcon();
      this.initInfoViews(this.getContext());
      this.initTitle();
      this.initActionButton();
      this.container.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Same reporting as the icon listener; the icon has its own click listener, so this
            // one receives taps on the container area outside it.
            if (AdCardView.this.btnClickListener != null && AdValidator.isValid(AdCardView.this.adObject)) {
               AdModel model = new AdModel();

               try {
                  model = AdModel.create(AdCardView.this.clickRawX, AdCardView.this.clickRawY, AdCardView.this.clickX, AdCardView.this.clickY, false, ClickConfig.NORMAL).setJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
               } catch (Exception e) {
               }

               AdCardView.this.btnClickListener.onAdClick(v, AdCardView.this.adObject, model, 4);
            }

         }
      });
      this.appInfoView = new PermissionBarView(this.getContext());
   }

   /**
    * Stores the ad and fills every child from it; null adItem is treated like a non-interactive
    * ad.
    */
   public void bind(AdData adObject, AdItem2 adItem) {
      this.adObject = adObject;
      int padding = DensityUtils.dip2px(this.getContext(), 15.0F);
      // Interactive ads drop the top padding, and all other cases get 15dp on every side.
      if (adItem != null && adItem.isInteractiveAd()) {
         this.setPadding(padding, 0, padding, padding);
      } else {
         this.setPadding(padding, padding, padding, padding);
      }

      if (this.iconView != null) {
         // Both callbacks post their work to this view, so the icon is updated on the UI thread
         // whatever thread the loader calls back on.
         ImageLoader2.getInstance().loadWithCallback(AdTextUtils.getIconUrl(this.adObject), new ImageLoadCallback2() {
            @Override
            public void onSuccess(final String url, final Bitmap bitmap) {
               AdCardView.this.post(new SafeRunnable() {
                  @Override
                  public void safelyRun() {
                     if (bitmap != null) {
                        AdCardView.this.iconView.setImageBitmap(bitmap);
                     }

                  }
               });
            }

            @Override
            public void onFileSuccess(String url, final byte[] gif, final File file) {
               super.onFileSuccess(url, gif, file);
               AdCardView.this.post(new SafeRunnable() {
                  @Override
                  public void safelyRun() {
                     // Animated data may come as bytes or as a file; nothing is shown when both
                     // are null.
                     if (gif != null || file != null) {
                        AdCardView.this.iconView.setGifRoundWithOverlayColor(ColorUtils.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 39)));
                        AdCardView.this.iconView.setGifData(gif, file);
                     }

                  }
               });
            }
         });
      }

      // Only app ads fill the info row; any exception while reading the strategy is swallowed and
      // leaves the three texts as they were.
      if (AdSourceUtils.isAppAd(this.adObject)) {
         try {
            AdNativeInfo nativeInfo = this.adObject.getStrategy();
            if (nativeInfo != null) {
               this.nameView.setText(nativeInfo.getName());
               this.versionView.setText(HexDecryptUtils.decrypt(new byte[]{}, 165) + nativeInfo.getAppSource());
               // Integer division by 1024 drops the remainder, e.g. a size of 5,000,000 shows as
               // 4882 followed by the decoded suffix.
               this.sizeView.setText(nativeInfo.getSize() / 1024L + Base64DecryptUtils.decrypt(new byte[]{}, 108));
            }
         } catch (Exception e) {
         }
      }

      // setText seeds the label from the ad, AdTextUtil.setButtonText may then override it for the
      // scene, and refreshView runs after both.
      this.actionButton.setText(this.adObject);
      AdTextUtil.setButtonText(this.getContext(), this.scene, this.adObject, this.actionButton);
      this.actionButton.refreshView();
      this.actionButton.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 94)));
      Drawable buttonBackground = null;
      // An ad-supplied button color gives a plain rounded rectangle with radius 30; with none, a
      // default drawable built from two decoded colors is used.
      if (TextUtils.isEmpty(AdTextUtils.getButtonColor(this.adObject))) {
         buttonBackground = ShapeUtils.createButtonDrawable(this.getContext(), 30.0F, Base64DecryptUtils.decrypt(new byte[]{}, 171), Base64DecryptUtils.decrypt(new byte[]{}, 134));
      } else {
         buttonBackground = ShapeUtils.createRoundRect(this.getContext(), 30.0F, AdTextUtils.getButtonColor(this.adObject));
      }

      this.actionButton.setBackground(buttonBackground);
      this.actionButton.setTextSize(1, 16.0F);
      this.actionButton.setTypeface(Typeface.defaultFromStyle(1));
      // Non-empty button config text becomes the title source, but the title itself changes only
      // on the next setTitleHighlight(false).
      if (adObject != null) {
         AdBaseConfig attrs = adObject.getNativeStyle();
         if (attrs instanceof AdButtonConfig) {
            String text = ((AdButtonConfig)attrs).getText();
            if (text != null && !text.isEmpty()) {
               this.descText = text;
            }
         }
      }

      // The bar is bound with true only when DensityUtils reports orientation 1.
      if (DensityUtils.getOrientation(this.getContext()) == 1) {
         this.appInfoView.bind(adObject, true, "");
      } else {
         this.appInfoView.bind(adObject, false, "");
      }

      LayoutParams lp = new LayoutParams(-1, -2);
      lp.gravity = 17;
      lp.bottomMargin = DensityUtils.dip2px(this.getContext(), 13.0F);
      // Added last, so it sits under the action button with a 13dp bottom margin.
      this.container.addView(this.appInfoView, lp);
   }

   /**
    * true hides the title with INVISIBLE, which keeps its space in the layout; false rebuilds the
    * colored text from descText.
    */
   public void setTitleHighlight(boolean isHighlight) {
      if (this.titleView != null) {
         if (isHighlight) {
            this.titleView.setVisibility(View.INVISIBLE);
         } else {
            // When the ad's package is installed, the title source, the ad state (set to 2) and
            // the button config text are all overwritten with decoded values.
            if (this.adObject != null && this.adObject.getStrategy() != null && this.adObject.getAppConfig() != null && CommonHelper.isAppInstalled(this.getContext(), this.adObject.getStrategy().getPackageName())) {
               this.descText = HexDecryptUtils.decrypt(new byte[]{}, 167);
               this.adObject.setState(2);
               AdBaseConfig attrs = this.adObject.getNativeStyle();
               if (attrs instanceof AdButtonConfig) {
                  ((AdButtonConfig)attrs).setText(HexDecryptUtils.decrypt(new byte[]{}, 84));
               }
            }

            // The contains check keeps repeated calls from appending the marker more than once.
            if (!this.descText.contains(this.highlightText)) {
               this.descText = this.descText + this.highlightText;
            }

            // Colors the text before the highlight, the two highlighted characters and the rest separately
            SpannableStringBuilder builder = new SpannableStringBuilder(this.descText);
            // Example: a 10-character descText with the marker at index 6 gives spans [0,6), [6,8)
            // and [8,10); 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at a span edge is not
            // colored.
            int index = this.descText.indexOf(this.highlightText);
            if (index != -1) {
               builder.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 6))), 0, index, 33);
               builder.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 90))), index, index + 2, 33);
               builder.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 35))), index + 2, this.descText.length(), 33);
               this.titleView.setText(builder);
            }
         }
      }

   }

   /**
    * Describes the action button as JSON through ViewPropertyUtil.
    */
   public JSONObject getBtnCompntInfo() {
      return ViewPropertyUtil.buildViewInfo(this.actionButton);
   }

   @Override
   public void onAttachedToWindow() {
      super.onAttachedToWindow();
      // The listener is added on every attach, so the name click area is bound again each time the
      // card is re-attached.
      this.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
   }

   @Override
   public void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // Also removes the listener when the card is detached before its first pre-draw ran.
      this.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
   }

   // Records the touch-up position used when reporting clicks
   @Override
   public boolean onInterceptTouchEvent(MotionEvent ev) {
      // Action 1 is ACTION_UP; the result of super is returned, so recording the position never
      // changes whether the touch is intercepted.
      if (ev.getAction() == 1) {
         this.clickRawX = (int)ev.getRawX();
         this.clickRawY = (int)ev.getRawY();
         this.clickX = (int)ev.getX();
         this.clickY = (int)ev.getY();
      }

      return super.onInterceptTouchEvent(ev);
   }

   @Override
   public void onLayout(boolean changed, int l, int t, int r, int b) {
      super.onLayout(changed, l, t, r, b);
      if (this.container != null) {
         if (this.container.getLayoutParams() instanceof LayoutParams) {
            LayoutParams lpContainer = (LayoutParams)this.container.getLayoutParams();
            if (this.orientation == 0) {
               lpContainer.width = -1;
               this.titleView.setTextSize(1, 18.0F);
            } else if (this.orientation == 1) {
               lpContainer.width = DensityUtils.dip2px(this.getContext(), 233.0F);
               this.titleView.setTextSize(1, 16.0F);
            }

         }
      }
   }

   public void setBtnClick(BtnClickListener btnClickListener) {
      this.btnClickListener = btnClickListener;
   }

   /**
    * Requests a new layout only when the value changes, which lets onLayout apply the matching
    * width and title size.
    */
   public void setLayoutOrientation(int orientation) {
      if (this.orientation != orientation) {
         this.orientation = orientation;
         this.requestLayout();
      }

   }

   /**
    * Kept in a field and also forwarded to the permission bar, which exists from the constructor
    * on.
    */
   public void setPermissionDialogListener(DialogListener listener) {
      this.permissionListener = listener;
      if (this.appInfoView != null) {
         this.appInfoView.setPermissionDialogListener(listener);
      }

   }

   /**
    * Read by bind for the button text and by the pre-draw listener for the name click area.
    */
   public void setScene(int scene) {
      this.scene = scene;
   }

}
