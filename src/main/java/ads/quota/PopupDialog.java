/*
 * Builds a full-screen, transparent, undimmed dialog from a layout resource looked up by name at
 * runtime, and wires its confirm, cancel and close views to listeners the caller supplies. The
 * constructor does all setup: it finds the views, reads a stored mode that decides which of two
 * inner layouts sits below the other, then sizes the content, icon and close views differently for
 * landscape and portrait screens. Setting a confirm or cancel listener also shows or hides that
 * button, while the close view dismisses the dialog after calling its optional listener.
 */
package ads.quota;

import app.toast.DensityUtils2;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.PrefsHelper;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class PopupDialog extends Dialog {
  /**
   * Each listener is read at click time through the static getters, so one set after construction
   * still takes effect; null means the click calls nothing.
   */
  public View.OnClickListener confirmListener = null;
  public View.OnClickListener cancelListener = null;
  public View.OnClickListener closeListener = null;
  public ImageView closeButton;
  /**
   * Read from preferences with default 0: 0 puts secondaryLayout below primaryLayout, 1 does the
   * reverse, and any other value leaves both where the layout file puts them.
   */
  public int layoutMode;
  public LinearLayout contentLayout;
  public View cancelButton;
  public View confirmButton;
  public LinearLayout primaryLayout;
  /**
   * Kept so the other inner layout can be positioned relative to this one with
   * RelativeLayout.BELOW.
   */
  public int primaryLayoutId;
  public LinearLayout secondaryLayout;
  public int secondaryLayoutId;
  public ImageView iconView;
  
  
  public PopupDialog(Context context)
  {
    super(context);
    setupLayout(context);
  }
  
  /**
   * Static accessors the anonymous click handlers use to fetch the current listener of the
   * enclosing dialog.
   */
  public static View.OnClickListener getConfirmListener(PopupDialog dialog)
  {
    return dialog.confirmListener;
  }
  
  public static View.OnClickListener getCancelListener(PopupDialog dialog)
  {
    return dialog.cancelListener;
  }
  
  public static View.OnClickListener getCloseListener(PopupDialog dialog)
  {
    return dialog.closeListener;
  }
  
  /**
   * Runs from the constructor; every id is looked up by name in the app's own package, so the
   * layout and its child views must exist under those names in the host resources.
   */
  public void setupLayout(final Context context)
  {
    Resources resources = context.getResources();
    int layoutId = resources.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 244), Base64DecryptUtils.decrypt(new byte[]{}, 1), context.getPackageName());
    this.layoutMode = PrefsHelper.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 82), HexDecryptUtils.decrypt(new byte[]{}, 39), 0);
    if (layoutId != -1)
    {
      RelativeLayout layout = (RelativeLayout)LayoutInflater.from(context).inflate(layoutId, null);
      int contentId = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 0), Base64DecryptUtils.decrypt(new byte[]{}, 120), context.getPackageName());
      int iconId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 143), HexDecryptUtils.decrypt(new byte[]{}, 13), context.getPackageName());
      this.contentLayout = ((LinearLayout)layout.findViewById(contentId));
      this.iconView = ((ImageView)layout.findViewById(iconId));
      int confirmId = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 126), Base64DecryptUtils.decrypt(new byte[]{}, 217), context.getPackageName());
      this.confirmButton = layout.findViewById(confirmId);
      int cancelId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 54), Base64DecryptUtils.decrypt(new byte[]{}, 249), context.getPackageName());
      this.cancelButton = layout.findViewById(cancelId);
      int closeId = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 215), HexDecryptUtils.decrypt(new byte[]{}, 5), context.getPackageName());
      this.closeButton = ((ImageView)layout.findViewById(closeId));
      this.primaryLayoutId = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 49), Base64DecryptUtils.decrypt(new byte[]{}, 112)
              , getContext().getPackageName());
      this.secondaryLayoutId = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 218), Base64DecryptUtils.decrypt(new byte[]{}, 240)
              , getContext().getPackageName());
      this.primaryLayout = ((LinearLayout)layout.findViewById(primaryLayoutId));
      this.secondaryLayout = ((LinearLayout)layout.findViewById(secondaryLayoutId));
      RelativeLayout.LayoutParams params;
      // The layout mode decides which of the two layouts is placed below the other
      if (this.layoutMode == 0) {
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, primaryLayoutId);
        // Leaves a 20dp gap between the two stacked layouts; mode 1 applies the same gap in the
        // other order.
        params.topMargin = DensityUtils2.dpToPx(context, 20.0F);
        this.secondaryLayout.setLayoutParams(params);
      } else if (this.layoutMode == 1) {
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, secondaryLayoutId);
        params.topMargin = DensityUtils2.dpToPx(context, 20.0F);
        this.primaryLayout.setLayoutParams(params);
      }
      
      this.closeButton.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          // Fades the tapped view from transparent to opaque over 300 ms; the close listener runs
          // before the dialog is dismissed.
          ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.0F, 1.0F}).setDuration(300L).start();
          if (PopupDialog.getCloseListener(PopupDialog.this) != null) {
            PopupDialog.getCloseListener(PopupDialog.this).onClick(view);
          }
          PopupDialog.this.dismiss();
        }
      });
      // Unlike close, confirm and cancel do not dismiss the dialog; any closing on those is left
      // to the listener.
      this.confirmButton.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          if (PopupDialog.getConfirmListener(PopupDialog.this) != null) {
            PopupDialog.getConfirmListener(PopupDialog.this).onClick(view);
          }
        }
      });
      this.cancelButton.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          if (PopupDialog.getCancelListener(PopupDialog.this) != null) {
            PopupDialog.getCancelListener(PopupDialog.this).onClick(view);
          }
        }
      });
      // Screen size in pixels picks the branch: wider than tall takes the landscape sizing, and a
      // square screen takes the portrait one.
      DisplayMetrics metrics = new DisplayMetrics();
      getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
      int width = metrics.widthPixels;
      int height = metrics.heightPixels;
      int iconHeight = DensityUtils2.dpToPx(context, 60.0F);
      int dialogSize = DensityUtils2.dpToPx(context, 340.0F);
      // Joins the dialog size and the screen width and height with fixed strings into a debug
      // line.
      String message = HexDecryptUtils.decrypt(new byte[]{}, 39) + dialogSize + Base64DecryptUtils.decrypt(new byte[]{}, 206) + width + HexDecryptUtils.decrypt(new byte[]{}, 57) + height;
      Logger.logDebugMessage(HexDecryptUtils.decrypt(new byte[]{}, 145), message);
      if (width > height)
      {
        // Landscape: the dialog may not be taller than the screen
        if (dialogSize > height) {
          dialogSize = height;
        }
        // The content box is the dialog size minus the icon height wide and 10dp less than that
        // tall; if dpToPx gives 1020 for 340dp, 180 for 60dp and 30 for 10dp, the box is 840 by
        // 810.
        params = new RelativeLayout.LayoutParams(dialogSize - iconHeight, dialogSize - iconHeight - DensityUtils2.dpToPx(context, 10.0F));
        params.bottomMargin = (iconHeight * -1);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.contentLayout.setLayoutParams(params);
        message = Base64DecryptUtils.decrypt(new byte[]{}, 220) + dialogSize;
        Logger.logDebugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 125), message);
        message = Base64DecryptUtils.decrypt(new byte[]{}, 179) + iconHeight;
        Logger.logDebugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 55), message);
        int sideMargin = DensityUtils2.dpToPx(context, 70.0F);
        // Icon width is the dialog size less 70dp on each side; the negative 34dp bottom margin
        // makes it overlap the top of the content box it sits above.
        params = new RelativeLayout.LayoutParams(dialogSize - sideMargin * 2, iconHeight);
        params.bottomMargin = DensityUtils2.dpToPx(context, -34.0F);
        params.topMargin = DensityUtils2.dpToPx(context, 10.0F);
        params.addRule(RelativeLayout.ABOVE, contentId);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.iconView.setLayoutParams(params);
        int closeSize = DensityUtils2.dpToPx(context, 40.0F);
        params = new RelativeLayout.LayoutParams(closeSize, closeSize);
        // The close view is placed 10dp to the right of the icon and 18dp from the top of the
        // layout, with no vertical rule tying it to the icon.
        params.addRule(RelativeLayout.RIGHT_OF, iconId);
        params.leftMargin = DensityUtils2.dpToPx(context, 10.0F);
        params.topMargin = DensityUtils2.dpToPx(context, 18.0F);
        this.closeButton.setLayoutParams(params);
      }
      else
      {
        // Portrait: the content spans the width less 30dp on each side, is the full 340dp tall and
        // is centered.
        int contentMargin = DensityUtils2.dpToPx(context, 30.0F);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dialogSize);
        params.rightMargin = contentMargin;
        params.leftMargin = contentMargin;
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.contentLayout.setLayoutParams(params);
        int sideMargin = DensityUtils2.dpToPx(context, 70.0F);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, iconHeight);
        params.rightMargin = sideMargin;
        params.leftMargin = sideMargin;
        // The negative 22dp bottom margin makes the icon overlap the top of the content box by
        // that much.
        params.bottomMargin = DensityUtils2.dpToPx(context, -22.0F);
        params.addRule(RelativeLayout.ABOVE, contentId);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.iconView.setLayoutParams(params);
      }
      // Window features must be requested before setContentView, or Android throws when the
      // content is set.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
      Window window = getWindow();
      if (window != null)
      {
        // No dim, a transparent background and zero decor padding let the inflated layout fill the
        // whole window with nothing from the dialog frame drawn around it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setDimAmount(0.0F);
      }
    }
  }
  
  public void setCancelListener(View.OnClickListener listener)
  {
    int visibility;
    // GONE rather than INVISIBLE, so a hidden cancel button also gives up its space in the layout.
    if (listener == null) {
      visibility = View.GONE;
    } else {
      visibility = View.VISIBLE;
    }
    this.cancelButton.setVisibility(visibility);
    this.cancelListener = listener;
  }
  
  /**
   * The close view stays visible either way; with a null listener a tap only plays the fade and
   * dismisses.
   */
  public void setCloseListener(View.OnClickListener listener)
  {
    this.closeListener = listener;
  }
  
  public void setConfirmListener(View.OnClickListener listener)
  {
    int visibility;
    // Same rule as cancel: null hides the confirm button with GONE, and any other value shows it.
    if (listener == null) {
      visibility = View.GONE;
    } else {
      visibility = View.VISIBLE;
    }
    this.confirmButton.setVisibility(visibility);
    this.confirmListener = listener;
  }
}
