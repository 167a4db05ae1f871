/*
 * Builds a vertical, centred panel holding a bold title, a smaller subtitle and a row of two
 * equal-width text buttons, all given fixed text and colours at construction. The touch dispatch
 * override records the position of each finger-up event in four shared fields. Each button's click
 * handler packs those fields into a ClickInfo for the registered ActionClickListener: the left
 * button calls onLeftClick and the right button calls onRightClick. Because the fields are written
 * before the event reaches a button, a tap reports the position of the release that triggered it.
 * Taps do nothing until setActionClickListener has supplied a listener.
 */
package com.vivo.mobilead.unified.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.click.ClickAreaAccessibility;
import com.vivo.mobilead.unified.base.bridge.ActionClickListener;
import com.vivo.mobilead.unified.base.widget.action.info.ClickInfo;
import com.vivo.mobilead.util.DensityUtils;

public class AdActionView2 extends LinearLayout {
   private TextView titleView;
   private TextView subtitleView;
   private TextView leftButton;
   private TextView rightButton;
   private ActionClickListener actionListener;
   /**
    * Both pairs hold the last ACTION_UP position: downX/downY relative to this panel and
    * rawDownX/rawDownY in screen coordinates. They stay 0 until the first release.
    */
   private int downX;
   private int downY;
   private int rawDownX;
   private int rawDownY;

   public AdActionView2(Context context) {
      super(context);
      // Orientation 1 is vertical and gravity 1 centres children horizontally; the padding is 20dp
      // on every side.
      this.setOrientation(1);
      int padding = DensityUtils.dip2px(context, 20.0F);
      this.setPadding(padding, padding, padding, padding);
      this.setGravity(1);

      this.titleView = new TextView(context);
      this.titleView.setTextSize(1, 16.0F);
      this.titleView.setTypeface(Typeface.SANS_SERIF, 1);
      this.titleView.setTextColor(Color.BLACK);
      this.titleView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 137));
      // Gravity 17 centres the text both ways, and the width of -1 (match parent) lets that
      // centring span the whole panel.
      this.titleView.setGravity(17);
      this.addView(this.titleView, new LayoutParams(-1, -2));

      this.subtitleView = new TextView(context);
      this.subtitleView.setTextSize(1, 13.33F);
      this.subtitleView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 203)));
      this.subtitleView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 24));
      LayoutParams sdParams = new LayoutParams(-2, -2);
      sdParams.topMargin = DensityUtils.dip2px(context, 13.33F);
      this.addView(this.subtitleView, sdParams);

      LinearLayout buttonLayout = new LinearLayout(context);
      // Orientation 0 lays the two buttons side by side.
      buttonLayout.setOrientation(0);
      LayoutParams blParams = new LayoutParams(-1, -2);
      blParams.topMargin = DensityUtils.dip2px(context, 34.67F);

      this.leftButton = new TextView(context);
      this.leftButton.setTextSize(1, 14.67F);
      this.leftButton.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 151)));
      this.leftButton.setText(Base64DecryptUtils.decrypt(new byte[]{}, 113));
      this.leftButton.setGravity(17);
      LayoutParams lbParams = new LayoutParams(-1, -2);
      // Both buttons have match-parent width and weight 1, so the row is split in half between
      // them.
      lbParams.weight = 1.0F;
      buttonLayout.addView(this.leftButton, lbParams);

      this.leftButton.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View v) {
            // Without a listener the tap is dropped; with one, the coordinates stored by the last
            // release are passed on.
            if (AdActionView2.this.actionListener != null) {
               ClickInfo clickInfo = new ClickInfo(AdActionView2.this.rawDownX, AdActionView2.this.rawDownY, AdActionView2.this.downX, AdActionView2.this.downY);
               AdActionView2.this.actionListener.onLeftClick(v, clickInfo, ((ClickAreaAccessibility) null).clickType);
            }

         }
      });

      this.rightButton = new TextView(context);
      this.rightButton.setTextSize(1, 14.67F);
      this.rightButton.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 98)));
      this.rightButton.setText(HexDecryptUtils.decrypt(new byte[]{}, 89));
      this.rightButton.setGravity(17);
      LayoutParams rbParams = new LayoutParams(-1, -2);
      rbParams.weight = 1.0F;
      buttonLayout.addView(this.rightButton, rbParams);

      this.rightButton.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View v) {
            if (AdActionView2.this.actionListener != null) {
               ClickInfo clickInfo = new ClickInfo(AdActionView2.this.rawDownX, AdActionView2.this.rawDownY, AdActionView2.this.downX, AdActionView2.this.downY);
               AdActionView2.this.actionListener.onRightClick(v, clickInfo, ((ClickAreaAccessibility) null).clickType);
            }

         }
      });
      // The row is added after the subtitle, so it sits below it with a 34.67dp gap.
      this.addView(buttonLayout, blParams);
   }

   /**
    * The parent's dispatch runs for every touch on the panel before its children see it, so the
    * stored coordinates are current when a button's click handler reads them. The event is then
    * passed on unchanged, which keeps the buttons' normal click handling.
    */
   @Override
   public boolean dispatchTouchEvent(MotionEvent event) {
      // Remember where the touch was released for click reporting, before a button takes the touch
      if (event.getAction() == 1) {
         this.downX = (int)event.getX();
         this.downY = (int)event.getY();
         this.rawDownX = (int)event.getRawX();
         this.rawDownY = (int)event.getRawY();
      }

      return super.dispatchTouchEvent(event);
   }

   /**
    * Replaces any earlier listener; passing null turns both button handlers back into no-ops.
    */
   public void setActionClickListener(ActionClickListener listener) {
      this.actionListener = listener;
   }


}
