/*
 * Shows an ad as a modal card: a 304dp-wide vertical layout inside a frame, stacking a two-colour
 * header, a square icon, a one-line title, a one-line description, an install button and a cancel
 * label. The constructor builds all the views; bindAd then fills the icon, title, description and
 * install button from an AdData and wires the install click. One touch listener, shared by the
 * card, icon, cancel label and install button, stores each finger-up position in four fields. Each
 * click path that finds a listener packs those fields into a ClickInfo, calls the AdClickListener
 * with its own code, reports to AdReporter2 with the stored show time and dismisses.
 * setActionListener and setShowTime should run before the user can tap, and setScene should run
 * before bindAd.
 */
package com.vivo.mobilead.unified.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.endingcard.ShapeUtils;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.ClickAreaAccessibility;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.widget.action.AdViewCallback;
import com.vivo.mobilead.unified.base.widget.action.info.ClickInfo;
import com.vivo.mobilead.unified.base.widget.action.listener.AdClickListener;
import com.vivo.mobilead.unified.base.clicks.AreaClickView;
import com.vivo.mobilead.unified.base.clicks.PlainAttrView;
import com.vivo.mobilead.unified.base.clicks.JumpThrowView;
import com.vivo.mobilead.util.AdReporter2;
import com.vivo.mobilead.util.AdTextUtil;
import com.vivo.mobilead.util.AdTextUtils;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.AdViewFactory;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.TextFormatUtils;
import com.vivo.mobilead.util.imageload.ImageLoader2;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback2;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

public class AdDialog extends Dialog implements AdViewCallback<AdData>, View.OnTouchListener {
   private Context context;
   /**
    * Fixed in the constructor before initView runs. It shrinks the icon and the gaps above the
    * install button and cancel label, and adds side margins to the header. It is also the only
    * case in which refreshDescription changes the text.
    */
   private boolean compact;
   private AdData adInfo = null;
   private PlainAttrView rootLayout = null;
   private TextView descView;
   private TextView titleView;
   private JumpThrowView iconView;
   private TextView headerView;
   private AreaClickView installButton;
   private TextView cancelView;
   private AdClickListener actionListener;
   /**
    * These fixed texts are set at field initialisation, so they already exist when the
    * constructor's initView reads them.
    */
   private String headerText = HexDecryptUtils.decrypt(new byte[]{}, 18);
   private String installText = HexDecryptUtils.decrypt(new byte[]{}, 71);
   private String cancelText = HexDecryptUtils.decrypt(new byte[]{}, 231);
   /**
    * Only the value 1 has an effect, and only if it is set before bindAd, which is where it is
    * checked.
    */
   private int scene;
   private long showTime;
   /**
    * Hold the last ACTION_UP position from onTouch: downX/downY relative to the touched view and
    * rawDownX/rawDownY on screen. They stay 0 until the first release. The show time above is
    * passed unchanged to every AdReporter2 dialog report and stays 0 if setShowTime is never
    * called.
    */
   private int downX;
   private int downY;
   private int rawDownX;
   private int rawDownY;

   public AdDialog(@NonNull Context context, boolean compact) {
      super(context);
      this.context = context;
      this.compact = compact;
      this.initView();
   }

   private void initView() {
      // Feature 1 removes the window title so only the card is shown. It has to be requested
      // before setContentView.
      this.requestWindowFeature(1);
      if (this.getWindow() != null) {
         this.getWindow().setBackgroundDrawable(AdViewFactory.createBackground(this.context));
      }

      this.rootLayout = new PlainAttrView(this.context);
      int parentWidth = DensityUtils.dip2px(this.context, 304.0F);
      LinearLayout.LayoutParams rootExtraParams = new LinearLayout.LayoutParams(parentWidth, -2);
      rootExtraParams.gravity = 1;
      this.rootLayout.setLayoutParams(rootExtraParams);
      this.rootLayout.setOrientation(1);
      this.rootLayout.setBackground(ShapeUtils.createRoundRect(this.getContext(), 30.0F, HexDecryptUtils.decrypt(new byte[]{}, 8)));
      FrameLayout wrapContent = new FrameLayout(this.context);
      wrapContent.addView(this.rootLayout);
      this.setContentView(wrapContent);
      // Taps outside the card do not close the dialog, so the click handlers below are the shown
      // ways it dismisses itself.
      this.setCanceledOnTouchOutside(false);
      // The init calls run in display order because each one appends its view to the vertical
      // card: header, icon, title, description, install button, cancel label.
      this.initHeaderView();
      this.initIconView();
      this.initTitleView();
      this.initDescView();
      this.initInstallButton();
      this.initCancelView();
      this.rootLayout.setOnTouchListener(this);
      // A tap on the card body counts as an ad click only when a listener is set and the bound ad
      // passes AdValidator, so before bindAd the tap does nothing.
      this.rootLayout.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (AdDialog.this.actionListener != null && AdDialog.this.adInfo != null && AdValidator.isValid(AdDialog.this.adInfo)) {
               int contentAreaType = 0;
               String contentAreaUrl = "";
               // Area and jump values come from NativeManager. If a lookup throws, the values
               // gathered so far are kept, so in the worst case the click goes out with type 0 and
               // an empty URL.
               try {
                  contentAreaType = NativeManager.getInstance().getArea(v);
                  contentAreaUrl = String.valueOf(NativeManager.getInstance().handlerJump(v));
               } catch (Throwable throwable) {
               }

               ClickInfo clickInfo = new ClickInfo(AdDialog.this.rawDownX, AdDialog.this.rawDownY, AdDialog.this.downX, AdDialog.this.downY, contentAreaType, contentAreaUrl);
               // Code 505 is shared with the icon click. After the callback, the click is reported
               // with the show time and the dialog closes itself.
               AdDialog.this.actionListener.onAdClick(v, 505, clickInfo, ((ClickAreaAccessibility) null).clickType);
               AdReporter2.getInstance().onDialogClick(AdDialog.this.showTime);
               AdDialog.this.dismiss();
            }

         }
      });
   }

   private void initHeaderView() {
      this.headerView = new TextView(this.context);
      LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(-2, -2);
      headerParams.gravity = 1;
      headerParams.topMargin = DensityUtils.dip2px(this.context, 20.0F);
      if (this.compact) {
         int m = DensityUtils.dip2px(this.context, 20.0F);
         // In compact mode the header gets 20dp margins on both sides.
         headerParams.leftMargin = headerParams.rightMargin = m;
      }

      this.headerView.setLayoutParams(headerParams);
      this.headerView.setTextSize(1, 18.0F);
      SpannableStringBuilder builder = new SpannableStringBuilder(this.headerText);
      // The header is coloured in two parts, split at the first occurrence of a marker in
      // headerText: one colour from the start up to the marker, another from the marker to the
      // end. For example, a 12-character header with the marker at index 5 gets spans 0–5 and
      // 5–12. Flag 33 keeps each span from growing when text is inserted at its edges.
      int firstLtp = this.headerText.indexOf(Base64DecryptUtils.decrypt(new byte[]{}, 2));
      builder.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 60))), 0, firstLtp, 33);
      builder.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 49))), firstLtp, this.headerText.length(), 33);
      this.headerView.setText(builder);
      this.headerView.setTypeface(Typeface.DEFAULT_BOLD);
      this.rootLayout.addView(this.headerView, headerParams);
   }

   private void initIconView() {
      this.iconView = new JumpThrowView(this.context, DensityUtils.dip2px(this.context, 12.0F));
      this.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
      // The icon is square, about 57.14dp a side when compact and 66.67dp otherwise. The 12dp
      // value is passed to JumpThrowView at construction.
      int widthHeight = this.compact ? DensityUtils.dip2px(this.context, 57.142857F) : DensityUtils.dip2px(this.context, 66.666664F);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthHeight, widthHeight);
      params.gravity = 1;
      params.topMargin = DensityUtils.dip2px(this.context, 15.0F);
      this.rootLayout.addView(this.iconView, params);
      // The shared touch listener records the release point before the icon's click handler reads
      // it.
      this.iconView.setOnTouchListener(this);
      this.iconView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Follows the same rules as a tap on the card body: the listener, bound ad and
            // AdValidator check must all pass, and the click goes out with code 505.
            if (AdDialog.this.actionListener != null && AdDialog.this.adInfo != null && AdValidator.isValid(AdDialog.this.adInfo)) {
               int contentAreaType = 0;
               String contentAreaUrl = "";
               try {
                  contentAreaType = NativeManager.getInstance().getArea(v);
                  contentAreaUrl = String.valueOf(NativeManager.getInstance().handlerJump(v));
               } catch (Throwable throwable) {
               }

               ClickInfo clickInfo = new ClickInfo(AdDialog.this.rawDownX, AdDialog.this.rawDownY, AdDialog.this.downX, AdDialog.this.downY, contentAreaType, contentAreaUrl);
               AdDialog.this.actionListener.onAdClick(v, 505, clickInfo, ((ClickAreaAccessibility) null).clickType);
               AdReporter2.getInstance().onDialogClick(AdDialog.this.showTime);
               AdDialog.this.dismiss();
            }

         }
      });
   }

   private void initTitleView() {
      this.titleView = new TextView(this.context);
      LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-2, -2);
      titleParams.topMargin = DensityUtils.dip2px(this.context, 13.333333F);
      titleParams.gravity = 1;
      this.titleView.setLayoutParams(titleParams);
      this.titleView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 156)));
      this.titleView.setTextSize(1, 19.0F);
      this.titleView.setEllipsize(TextUtils.TruncateAt.END);
      int m = DensityUtils.dip2px(this.context, 15.0F);
      // The title is inset 15dp on each side and cut to one line with a trailing ellipsis when it
      // is too long.
      titleParams.leftMargin = titleParams.rightMargin = m;
      this.titleView.setLines(1);
      this.titleView.setTypeface(Typeface.DEFAULT_BOLD);
      this.rootLayout.addView(this.titleView, titleParams);
   }

   private void initDescView() {
      this.descView = new TextView(this.context);
      LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(-2, -2);
      descParams.topMargin = DensityUtils.dip2px(this.context, 10.0F);
      descParams.gravity = 1;
      int topMargin = DensityUtils.dip2px(this.context, 15.0F);
      // The description uses the same 15dp side inset as the title; the variable named topMargin
      // holds that side margin.
      descParams.leftMargin = descParams.rightMargin = topMargin;
      this.descView.setLayoutParams(descParams);
      this.descView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 211)));
      this.descView.setTextSize(1, 14.0F);
      this.descView.setLines(1);
      this.descView.setEllipsize(TextUtils.TruncateAt.END);
      this.rootLayout.addView(this.descView, descParams);
   }

   private void initInstallButton() {
      this.installButton = new AreaClickView(this.context);
      this.installButton.initStyle();
      this.installButton.setInstallText(this.installText);
      // The button is fixed at about 206.67 by 46 dp and starts with installText; bindAd later
      // sets its content from the ad.
      int buttonWidth = DensityUtils.dp2px(this.context, 206.66667F);
      int buttonHeight = DensityUtils.dp2px(this.context, 46.0F);
      LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
      // Exactly one of the two checks applies: the gap above the button is 20dp normally and 15dp
      // when compact.
      if (!this.compact) {
         buttonParams.topMargin = DensityUtils.dip2px(this.context, 20.0F);
      }

      if (this.compact) {
         buttonParams.topMargin = DensityUtils.dip2px(this.context, 15.0F);
      }

      buttonParams.gravity = 1;
      this.rootLayout.addView(this.installButton, buttonParams);
   }

   private void initCancelView() {
      this.cancelView = new TextView(this.context);
      LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(-2, -2);
      if (!this.compact) {
         cancelParams.topMargin = DensityUtils.dip2px(this.context, 20.0F);
      }

      // As with the install button, the gap above is 15dp when compact and 20dp otherwise, and a
      // fixed 20dp below closes off the card.
      if (this.compact) {
         cancelParams.topMargin = DensityUtils.dip2px(this.context, 15.0F);
      }

      cancelParams.bottomMargin = DensityUtils.dip2px(this.context, 20.0F);
      cancelParams.gravity = 1;
      this.cancelView.setLayoutParams(cancelParams);
      this.cancelView.setText(this.cancelText);
      this.cancelView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 76)));
      this.cancelView.setTextSize(1, 18.0F);
      this.cancelView.setTypeface(Typeface.DEFAULT_BOLD);
      // The label is added without explicit params, so the params already set on the view are the
      // ones used.
      this.rootLayout.addView(this.cancelView);
      this.cancelView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Cancel needs only a listener, not a bound ad. It sends code 504, reports a cancel
            // rather than a click, and closes the dialog.
            if (AdDialog.this.actionListener != null) {
               ClickInfo clickInfo = new ClickInfo(AdDialog.this.rawDownX, AdDialog.this.rawDownY, AdDialog.this.downX, AdDialog.this.downY);
               AdDialog.this.actionListener.onAdClick(v, 504, clickInfo, ((ClickAreaAccessibility) null).clickType);
               AdReporter2.getInstance().onDialogCancel(AdDialog.this.showTime);
               AdDialog.this.dismiss();
            }

         }
      });
      this.cancelView.setOnTouchListener(this);
   }

   /**
    * Has an effect only in compact mode, where it overwrites the description with a fixed
    * formatted string and replaces any text bindAd put there. In normal mode the description keeps
    * the ad's text.
    */
   @Override
   public void refreshDescription() {
      if (this.compact) {
         this.descView.setText(TextFormatUtils.format(HexDecryptUtils.decrypt(new byte[]{}, 25), HexDecryptUtils.decrypt(new byte[]{}, 174), HexDecryptUtils.decrypt(new byte[]{}, 239), HexDecryptUtils.decrypt(new byte[]{}, 11)));
      }

   }

   /**
    * Writes to the header view rather than the one-line title view, and does nothing for null or
    * empty input. The text is split at the last occurrence of a marker. Without a marker the whole
    * text takes one colour; with one, the part before it takes a second colour and the rest a
    * third. For example, a 10-character title whose last marker is at index 4 gets spans 0–4 and
    * 4–10.
    */
   @Override
   public void setTitle(String titleStr) {
      if (TextUtils.isEmpty(titleStr)) {
         return;
      }

      SpannableStringBuilder builder = new SpannableStringBuilder(titleStr);
      int lastLtp = titleStr.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{}, 202));
      if (lastLtp == -1) {
         builder.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 104))), 0, titleStr.length(), 33);
      } else {
         builder.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 153))), 0, lastLtp, 33);
         builder.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 2))), lastLtp, titleStr.length(), 33);
      }

      this.headerView.setText(builder);
   }

   /**
    * Every AdReporter2 call in the click handlers reads this value, so it should be set before the
    * user can tap.
    */
   public void setShowTime(long showTime) {
      this.showTime = showTime;
   }

   @Override
   public void setDismissListener(OnDismissListener listener) {
      this.setOnDismissListener(listener);
   }

   @Override
   public void setShowListener(OnShowListener listener) {
      this.setOnShowListener(listener);
   }

   /**
    * A null ad is ignored and leaves any earlier binding in place. Otherwise the ad is stored, the
    * icon is loaded asynchronously, the title and description are chosen, and the install button
    * is filled and given its click handler. Until this runs, install taps do nothing.
    */
   @Override
   public void bindAd(AdData ad) {
      if (ad != null) {
         this.adInfo = ad;
         if (this.iconView != null) {
            // Each loader result is handed to rootLayout.post, which runs it on the UI thread
            // where the icon view may be changed.
            ImageLoader2.getInstance().loadWithCallback(AdTextUtils.getIconUrl(this.adInfo), new ImageLoadCallback2() {
               @Override
               public void onSuccess(String url, final Bitmap bitmap) {
                  AdDialog.this.rootLayout.post(new SafeRunnable() {
                     @Override
                     public void safelyRun() {
                        if (bitmap != null) {
                           AdDialog.this.iconView.setImageBitmap(bitmap);
                        }

                     }
                  });
               }

               @Override
               public void onFileSuccess(String url, final byte[] bytes, final File file) {
                  // Either bytes or a file is enough to set the overlay colour and pass the data
                  // to setGifData; when both are null the icon is left as it was.
                  super.onFileSuccess(url, bytes, file);
                  AdDialog.this.rootLayout.post(new SafeRunnable() {
                     @Override
                     public void safelyRun() {
                        if (bytes != null || file != null) {
                           AdDialog.this.iconView.setGifRoundWithOverlayColor(ColorUtils.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 177)));
                           AdDialog.this.iconView.setGifData(bytes, file);
                        }

                     }
                  });
               }
            });
         }

         String desc = "";
         String title = "";
         // Picture data wins over strategy data when both exist. With neither, the title and
         // description stay empty strings, and only the title has the fallback below.
         if (this.adInfo.getPicture() != null) {
            title = ad.getPicture().getTarget();
            desc = ad.getPicture().getLabel();
         } else if (this.adInfo.getStrategy() != null) {
            desc = ad.getStrategy().getDescription();
            title = ad.getStrategy().getTitle();
         }

         // Fall back to the secondary info when no title was found
         if (TextUtils.isEmpty(title) && this.adInfo.getFallbackInfo() != null) {
            title = this.adInfo.getFallbackInfo().getTitle();
         }

         this.titleView.setText(title);
         this.descView.setText(desc);
         this.installButton.setText(this.adInfo);
         this.installButton.refreshView();
         this.installButton.setTextSize(1, 18.0F);
         this.installButton.setTypeface(Typeface.DEFAULT_BOLD);
         this.installButton.setOnADWidgetClickListener(new ADWidgetClickListener() {
            @Override
            public void onClick(View view, AdModel baseAdModel) {
               // Install clicks also need a non-null model from the button. The area, jump and
               // click type come from that model instead of NativeManager, and the code sent is
               // 503.
               if (AdDialog.this.actionListener != null && AdDialog.this.adInfo != null && baseAdModel != null) {
                  ClickInfo clickInfo = new ClickInfo(AdDialog.this.rawDownX, AdDialog.this.rawDownY, AdDialog.this.downX, AdDialog.this.downY, baseAdModel.area, String.valueOf(baseAdModel.jump));
                  AdDialog.this.actionListener.onAdClick(view, 503, clickInfo, baseAdModel.clickType);
                  AdReporter2.getInstance().onDialogClick(AdDialog.this.showTime);
                  AdDialog.this.dismiss();
               }

            }
         });
         // The touch listener is attached here too, so release coordinates are captured for
         // install taps.
         this.installButton.setOnTouchListener(this);

         // Scene 1 applies extra setup to the install button through AdTextUtil. Because the scene
         // is read here, a later setScene does not affect a dialog that is already bound.
         if (this.scene == 1) {
            AdTextUtil.applyScene(this.getContext(), 1, this.adInfo, this.installButton);
         }
      }
   }

   @Override
   public void setActionListener(AdClickListener listener) {
      this.actionListener = listener;
   }

   /**
    * Each click path ends here; after the window closes, the install button's release is called.
    */
   @Override
   public void dismiss() {
      super.dismiss();
      if (this.installButton != null) {
         this.installButton.release();
      }

   }

   /**
    * Returning false leaves the event unconsumed, so the view's own handling still runs and its
    * click fires after these fields are set.
    */
   @Override
   public boolean onTouch(View v, MotionEvent event) {
      // Remember where the touch was released for click reporting
      if (event.getAction() == 1) {
         this.downX = (int)event.getX();
         this.downY = (int)event.getY();
         this.rawDownX = (int)event.getRawX();
         this.rawDownY = (int)event.getRawY();
      }

      return false;
   }

   @Override
   public void setScene(int scene) {
      this.scene = scene;
   }

}
