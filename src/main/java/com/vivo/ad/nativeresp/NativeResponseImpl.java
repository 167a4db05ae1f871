/*
 * Base class for a native ad response. It manages an optional close button on the ad container and
 * handles bidding by reporting a price and sending a single win or loss result. addCloseButton
 * must run before updateClosePosition, which only moves a button and layout params that already
 * exist. Both close-button methods do nothing unless the SDK config from ConfigManager2 enables
 * the button. The reported flag is shared by the win, loss and report paths, so only the first of
 * them reports anything.
 */
package com.vivo.ad.nativeresp;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.ClosePosition;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.ConfigManager2;
import com.vivo.mobilead.model.SdkConfig;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.AdReporter3;

public abstract class NativeResponseImpl implements NativeResponse {
   private ImageView closeButton;
   /**
    * Created on the first addCloseButton call and reused afterwards, so a position set through
    * updateClosePosition carries over when the button is added again.
    */
   private FrameLayout.LayoutParams closeParams;
   /**
    * Declared volatile so a flag set on one thread is visible to others.
    */
   private volatile boolean reported;
   public NativeAdListener adListener;
   public AdData adData;
   public boolean interactive;

   public NativeResponseImpl(AdData data, NativeAdListener listener) {
      this.adListener = listener;
      this.adData = data;
      // True only when data is present and uses the special send type.
      this.interactive = data != null && data.isSpecialSendType();
   }

   // Reports the bidding result only once.
   public void reportAdEvent(AdData data, boolean win, int price, int reason, int code, String info) {
      if (!this.reported) {
         this.reported = true;
         AdReporter3.reportBidResult(data, win, price, reason, null);
         AdReporter3.reportBidResultDetail(data, win, price, reason, code, info, null);
      }

   }

   public void updateClosePosition(ClosePosition position) {
      SdkConfig config = ConfigManager2.getInstance().getConfig();
      if (config != null && config.isCloseButtonEnabled()) {
         if (this.closeButton != null) {
            if (this.closeParams != null) {
               // An 8 dp margin converted to pixels for this device.
               int margin = DensityUtils.dip2px(this.closeButton.getContext(), 8.0F);
               if (position == ClosePosition.LEFT_TOP) {
                  // These are Android Gravity values: 51 is TOP|LEFT (48+3), 53 is TOP|RIGHT, 83
                  // is BOTTOM|LEFT and 85 is BOTTOM|RIGHT. Each branch sets only the margin on the
                  // button's horizontal side.
                  this.closeParams.gravity = 51;
                  this.closeParams.leftMargin = margin;
               } else if (position == ClosePosition.RIGHT_TOP) {
                  this.closeParams.gravity = 53;
                  this.closeParams.rightMargin = margin;
               } else if (position == ClosePosition.LEFT_BOTTOM) {
                  this.closeParams.gravity = 83;
                  this.closeParams.leftMargin = margin;
               } else if (position == ClosePosition.RIGHT_BOTTOM) {
                  this.closeParams.gravity = 85;
                  this.closeParams.rightMargin = margin;
               }

               // Reassigning the layout params makes the view lay out again with the new gravity.
               this.closeButton.setLayoutParams(this.closeParams);
            }
         }
      }
   }

   public void addCloseButton(VivoNativeAdContainer container, View.OnClickListener listener) {
      if (container != null) {
         Context context = container.getContext();
         SdkConfig config = ConfigManager2.getInstance().getConfig();
         if (config != null && config.isCloseButtonEnabled()) {
            // Any earlier button is removed from this container first, so repeated calls on the
            // same container do not stack buttons.
            if (this.closeButton != null) {
               container.removeView(this.closeButton);
               this.closeButton = null;
            }

            if (context != null) {
               this.closeButton = new ImageView(context);
               this.closeButton.setImageBitmap(BitmapUtils.getBitmap(context, HexDecryptUtils.decrypt(new byte[]{},86)));
               if (this.closeParams == null) {
                  // The default is a 16 dp square in the top-right corner with an 8 dp right
                  // margin.
                  int size = DensityUtils.dip2px(context, 16.0F);
                  int margin = DensityUtils.dip2px(context, 8.0F);
                  this.closeParams = new FrameLayout.LayoutParams(size, size);
                  this.closeParams.rightMargin = margin;
                  this.closeParams.gravity = 53;
               }

               this.closeButton.setLayoutParams(this.closeParams);
               this.closeButton.setOnClickListener(listener);
               container.addView(this.closeButton);
            }

         }
      }
   }

   @Override
   public int getPrice() {
      // For example, pageIndex 2 with value 150 returns 150, value -1 returns -2003, and pageIndex
      // 0 returns -2002 whatever the value.
      if (this.adData == null) {
         return -2001;
      } else if (this.adData.getPageIndex() == 0) {
         return -2002;
      } else {
         return this.adData.getPageIndexValue() < 0 ? -2003 : this.adData.getPageIndexValue();
      }
   }

   @Override
   public String getPriceLevel() {
      // Never returns null; falls back to an empty string.
      return this.adData != null && this.adData.getKey() != null ? this.adData.getKey() : "";
   }

   @Override
   public void sendLossNotification(int reason, int price, int code, String info) {
      // A response with pageIndex 0 sends nothing and leaves reported false.
      if (this.adData != null && this.adData.getPageIndex() != 0) {
         if (!this.reported) {
            this.reportAdEvent(this.adData, false, price, reason, code, info);
         }

      }
   }

   @Override
   public void sendWinNotification(int price) {
      if (this.adData != null && this.adData.getPageIndex() != 0) {
         if (!this.reported) {
            if (this.adData.getPageIndex() == 2) {
               // With a value of 150, a win price of 120 is stored as the show state. A price of 0
               // or 200 logs a warning and notifies the listener of no ad, and the win report
               // below still runs with that price.
               if (price > 0 && price <= this.adData.getPageIndexValue()) {
                  this.adData.setShowState(price);
               } else {
                  String message = Base64DecryptUtils.decrypt(new byte[]{}, 203) + price
                        + Base64DecryptUtils.decrypt(new byte[]{}, 31);
                  VOpenLog.w(Base64DecryptUtils.decrypt(new byte[]{},152), message);
                  if (this.adListener != null) {
                     this.adListener.onNoAD(new AdError(402136, Base64DecryptUtils.decrypt(new byte[]{},130), null, null));
                  }
               }
            } else if (this.adData.getPageIndex() == 1) {
               // pageIndex 1 ignores the caller's price and reports the stored value. Other
               // nonzero index values report the given price without setting a show state.
               price = this.adData.getPageIndexValue();
               this.adData.setShowState(this.adData.getPageIndexValue());
            }

            this.reportAdEvent(this.adData, true, price, 0, 0, null);
         }
      }
   }
}
