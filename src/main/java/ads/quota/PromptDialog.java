/*
 * Builds a prompt dialog from one of three layouts chosen at construction time: setupLayout looks
 * up two layout resources by name, reads a saved layout type through PrefsHelper, and hands off to
 * setupToggleLayout, setupSplitLayout or setupDefaultLayout. Each setup inflates its layout and
 * finds child views by resource names resolved through getIdentifier. It then writes the percent
 * and message into text views, wires the close, left and right controls, and stores the views in
 * the public fields. Callers then attach actions through setLeftClickListener and
 * setRightClickListener, which read those button fields and so depend on the constructor's setup
 * having run. The two inflated layouts get a full-screen dimmed window sized to the screen's
 * orientation, while the default layout keeps a centered, content-sized window.
 */
package ads.quota;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.PrefsHelper;
import app.toast.DensityUtils2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.hw.wdps.vivo.R;

import java.text.DecimalFormat;

/**
 * A Dialog whose views and listeners are all set up in the constructor, so a caller only sets the
 * button listeners and optionally a title before showing it.
 */
public class PromptDialog extends Dialog {
    public TextView messageView;
    public ImageView iconView;

    /**
     * Views that trigger the caller's left and right actions; in the toggle layout they only
     * select a side, and confirmButton dispatches the action.
     */
    public View leftButton;
    public View rightButton;
    /**
     * Caller actions, null until set; every click handler checks for null, so an unset listener
     * makes its button do nothing.
     */
    public View.OnClickListener leftClickListener = null;
    public View.OnClickListener rightClickListener = null;

    public ImageView closeButton;
    public ImageView confirmButton;
    /**
     * Which side confirmButton dispatches to in the toggle layout; it starts true and is changed
     * by layoutType and by the left and right button clicks.
     */
    public boolean isLeftSelected = true;

    public LinearLayout bodyLayout;

    /**
     * Two rows whose vertical order setupSplitLayout swaps according to layoutType; the anchor ids
     * are kept because RelativeLayout rules refer to views by id.
     */
    public LinearLayout primaryRow;
    public LinearLayout secondaryRow;
    public int topAnchorId;
    public int bottomAnchorId;

    /**
     * Loaded from PrefsHelper with a default of 0; 0 and 1 select an ordering or a preselected
     * side, and any other value keeps what the layout file defines.
     */
    public int layoutType;

    /**
     * Progress views that setProgress fills; within this class only setupDefaultLayout looks them
     * up.
     */
    public TextView progressText;
    public ImageView progressIcon;

    /**
     * Runs the full setup immediately, so every field that the setup methods look up is assigned
     * (or left null if not found) before the constructor returns.
     */
    public PromptDialog(Context context, int percent, String message) {
        super(context);
        setupLayout(context, percent, message);
    }

    public void setupLayout(Context context, int percent, String message) {
        // getIdentifier returns 0 when no resource matches the name, type and package, so the
        // checks below treat 0 as a missing layout.
        int layoutResId = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 8), Base64DecryptUtils.decrypt(new byte[]{}, 1), getContext().getPackageName());
        int layoutResIdSplit = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 240), getContext().getPackageName());
        // layoutType must be read before the branch below, because setupToggleLayout and
        // setupSplitLayout both read it while building their views.
        layoutType = PrefsHelper.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 190), Base64DecryptUtils.decrypt(new byte[]{}, 71), 0);
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 239) + layoutType + HexDecryptUtils.decrypt(new byte[]{}, 11) + percent
                + Base64DecryptUtils.decrypt(new byte[]{}, 82) + layoutResId + Base64DecryptUtils.decrypt(new byte[]{}, 146) + layoutResIdSplit;
        Logger.logDebugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 142), msg);
        // Prefer the toggle layout, then the split layout, else the built-in default layout
        if (layoutResIdSplit > 0) {
            setupToggleLayout(context, percent, message, layoutResIdSplit);
        } else if (layoutResId > 0) {
            setupSplitLayout(context, percent, message, layoutResId);
        } else {
            setupDefaultLayout(context, percent, message);
        }
    }

    /**
     * Fallback layout: a centered window sized to its content, with both action buttons hidden
     * until a listener is set.
     */
    public final void setupDefaultLayout(Context context, int percent, String message) {
        String packageName = context.getPackageName();
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        int layoutId = context.getResources().getIdentifier(
                Base64DecryptUtils.decrypt(new byte[]{}, 130),
                HexDecryptUtils.decrypt(new byte[]{}, 205),
                context.getPackageName());
        // Inflating with a null root discards the root's XML layout params, so the WRAP_CONTENT
        // window size set above is what bounds the content.
        ViewGroup customView = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
        ((TextView) customView.findViewById(R.id.txt_kfdh)).setText(HexDecryptUtils.decrypt(new byte[]{}, 55));
        setContentView(customView);
        int baseResId = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 29), Base64DecryptUtils.decrypt(new byte[]{}, 123), packageName);
        getWindow().setBackgroundDrawableResource(baseResId);
        if (percent > 0) {
            DecimalFormat df = new DecimalFormat(HexDecryptUtils.decrypt(new byte[]{}, 119));
            int signId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 72), Base64DecryptUtils.decrypt(new byte[]{}, 251), context.getPackageName());
            // Dialog.findViewById searches the content view, so these lookups only work because
            // setContentView ran above; ids that match nothing yield null, hence the null checks.
            TextView txtSign = (TextView) findViewById(signId);
            if (txtSign != null) {
                // percent is divided by 100 before formatting, so an argument of 85 is formatted
                // from 0.85; a percent of 0 or less leaves this view as inflated.
                txtSign.setText(df.format(percent / 100.0) + Base64DecryptUtils.decrypt(new byte[]{}, 24));
            }
        }
        // message must be non-null here; an empty string skips the marquee setup and leaves the
        // view's inflated text.
        if (message.length() > 0) {
            int msgId = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 243), Base64DecryptUtils.decrypt(new byte[]{}, 68), context.getPackageName());
            TextView msg = (TextView) findViewById(msgId);
            if (msg != null) {
                msg.setHorizontallyScrolling(true);
                // A repeat limit of -1 makes a marquee repeat indefinitely, and a marquee only
                // runs while the TextView has focus, which is why focus is requested.
                msg.setMarqueeRepeatLimit(-1);
                msg.setClickable(true);
                msg.setFocusableInTouchMode(true);
                msg.requestFocus();
                msg.setText(message);
            }
        }
        int progressTextId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 176), HexDecryptUtils.decrypt(new byte[]{}, 219), context.getPackageName());
        progressText = (TextView) findViewById(progressTextId);
        int iconProgressId = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 107), Base64DecryptUtils.decrypt(new byte[]{}, 57), context.getPackageName());
        progressIcon = (ImageView) findViewById(iconProgressId);
        int closeButtonId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 120), HexDecryptUtils.decrypt(new byte[]{}, 54), context.getPackageName());
        // This local shadows the closeButton field, so in this layout the field itself stays
        // unassigned.
        ImageView closeButton = findViewById(closeButtonId);
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PromptDialog.this.dismiss();
                }
            });
        }
        int leftButtonId = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 46), HexDecryptUtils.decrypt(new byte[]{}, 179), context.getPackageName());
        leftButton = findViewById(leftButtonId);
        if (leftButton != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftClickListener != null) {
                        leftClickListener.onClick(v);
                    }
                }
            });
        }
        // Both buttons start hidden; setLeftClickListener and setRightClickListener make them
        // visible once a non-null listener is given.
        leftButton.setVisibility(View.GONE);
        int rightButtonId = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 193), Base64DecryptUtils.decrypt(new byte[]{}, 66), context.getPackageName());
        rightButton = findViewById(rightButtonId);
        if (rightButton != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightClickListener != null) {
                        rightClickListener.onClick(v);
                    }
                }
            });
        }
        rightButton.setVisibility(View.GONE);
        int titleId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 253), Base64DecryptUtils.decrypt(new byte[]{}, 1), context.getPackageName());
        // titleView is assigned only in this layout, so setTitle has no effect after the other two
        // setups.
        titleView = (TextView) findViewById(titleId);
    }

    /**
     * The argument is a fraction: 0.856 becomes (int) 85.6 = 85, because the cast truncates; zero
     * or negative values and missing views leave the progress views unchanged.
     */
    public void setProgress(float percent) {
        if (percent > 0 && progressText != null && progressIcon != null) {
            progressText.setText(Base64DecryptUtils.decrypt(new byte[]{}, 245) + (int) (percent * 100) + Base64DecryptUtils.decrypt(new byte[]{}, 99));
            progressText.setVisibility(View.VISIBLE);
            progressIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Layout with a body block, an icon above it and rows that can be reordered, sized differently
     * for landscape and portrait screens.
     */
    public final void setupSplitLayout(Context context, int percent, String message, int layoutResValue) {
        View view = LayoutInflater.from(getContext()).inflate(layoutResValue, null);
        // The inflated root must be a RelativeLayout, both for this cast and because the
        // RelativeLayout.LayoutParams set on its children below rely on it.
        RelativeLayout rl = (RelativeLayout) view;
        int bodyId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 181), Base64DecryptUtils.decrypt(new byte[]{}, 136), getContext().getPackageName());
        int closeButtonId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 116), HexDecryptUtils.decrypt(new byte[]{}, 94), getContext().getPackageName());
        bodyLayout = (LinearLayout) view.findViewById(bodyId);
        // The id stored as closeButtonId actually locates iconView, and the same id later serves
        // as the anchor that places closeButton to its right.
        iconView = (ImageView) view.findViewById(closeButtonId);
        messageView = (TextView) view.findViewById(getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 27), Base64DecryptUtils.decrypt(new byte[]{}, 2), getContext().getPackageName()));
        subMessageView = (TextView) view.findViewById(getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 240), HexDecryptUtils.decrypt(new byte[]{}, 76), getContext().getPackageName()));
        leftButton = view.findViewById(getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 202), HexDecryptUtils.decrypt(new byte[]{}, 219), getContext().getPackageName()));
        rightButton = view.findViewById(getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 227), Base64DecryptUtils.decrypt(new byte[]{}, 80), getContext().getPackageName()));
        closeButton = (ImageView) view.findViewById(getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 215), Base64DecryptUtils.decrypt(new byte[]{}, 220), getContext().getPackageName()));
        topAnchorId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 58), Base64DecryptUtils.decrypt(new byte[]{}, 247), getContext().getPackageName());
        bottomAnchorId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 204), HexDecryptUtils.decrypt(new byte[]{}, 40), getContext().getPackageName());
        primaryRow = (LinearLayout) view.findViewById(topAnchorId);
        secondaryRow = (LinearLayout) view.findViewById(bottomAnchorId);
        RelativeLayout.LayoutParams layoutParams;
        // With 0, secondaryRow is placed 10dp below primaryRow; with 1, primaryRow is placed below
        // secondaryRow, swapping their order; other values keep the XML order.
        if (layoutType == 0) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, topAnchorId);
            layoutParams.topMargin = DensityUtils2.dpToPx(context, 10);
            secondaryRow.setLayoutParams(layoutParams);
        } else if (layoutType == 1) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, bottomAnchorId);
            layoutParams.topMargin = DensityUtils2.dpToPx(context, 10);
            primaryRow.setLayoutParams(layoutParams);
        }
        if (percent > 0) {
            DecimalFormat df = new DecimalFormat(Base64DecryptUtils.decrypt(new byte[]{}, 118));
            // In this layout the formatted percent goes into subMessageView, again from percent /
            // 100.0.
            TextView percentView = subMessageView;
            if (percentView != null) {
                percentView.setText(df.format(percent / 100.0) + Base64DecryptUtils.decrypt(new byte[]{}, 5));
            }
        }
        if (message.length() > 0 && messageView != null) {
            messageView.setText(message);
            messageView.setHorizontallyScrolling(true);
            messageView.setMarqueeRepeatLimit(-1);
            messageView.setClickable(true);
            messageView.setFocusableInTouchMode(true);
            messageView.requestFocus();
            // Tapping the message re-requests focus, which restarts the marquee if focus has moved
            // to another view such as a button.
            messageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageView.setClickable(true);
                    messageView.setFocusableInTouchMode(true);
                    messageView.requestFocus();
                }
            });
        }
        // closeButton, leftButton and rightButton are dereferenced without checks, so the layout
        // must contain views with all three looked-up names.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromptDialog.this.dismiss();
            }
        });
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
                }
            }
        });
        // The default display's pixel size decides orientation: width greater than height is
        // treated as landscape.
        WindowManager wm = (WindowManager) getWindow().getWindowManager();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        int padd = DensityUtils2.dpToPx(getContext(), 60);
        int fixWidth = DensityUtils2.dpToPx(getContext(), 350);
        String logMsg = HexDecryptUtils.decrypt(new byte[]{}, 157) + fixWidth + HexDecryptUtils.decrypt(new byte[]{}, 184) + width + Base64DecryptUtils.decrypt(new byte[]{}, 154) + height;
        Logger.logDebugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 144), logMsg);
        if (width > height) {
            // The body is a near-square whose side is capped by the screen height: if dpToPx gives
            // 700 for 350dp and the height is 720, realHeight is 700; with 120 for 60dp the body
            // is 580 by 560 (less the 10dp value).
            int realHeight = fixWidth > height ? height : fixWidth;
            RelativeLayout.LayoutParams bodyLp = new RelativeLayout.LayoutParams(realHeight - padd, realHeight - padd - DensityUtils2.dpToPx(getContext(), 10));
            // A negative bottom margin of one padd pulls the centered body down relative to its
            // box, leaving room above it for the icon.
            bodyLp.bottomMargin = padd * -1;
            bodyLp.addRule(RelativeLayout.CENTER_IN_PARENT);
            bodyLayout.setLayoutParams(bodyLp);
            Logger.logDebugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 206), HexDecryptUtils.decrypt(new byte[]{}, 212) + realHeight);
            Logger.logDebugMessage(HexDecryptUtils.decrypt(new byte[]{}, 72), Base64DecryptUtils.decrypt(new byte[]{}, 75) + padd);
            int iconLeft = DensityUtils2.dpToPx(getContext(), 70);
            // The icon spans realHeight minus 70dp on each side: with realHeight 700 and 140 for
            // 70dp it is 420 wide and padd tall, placed above the body with a negative bottom
            // margin so it overlaps the body's top edge.
            int width1 = realHeight - (iconLeft * 2);
            int height1 = padd;
            RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(width1, height1);
            iconLp.bottomMargin = DensityUtils2.dpToPx(getContext(), -34);
            iconLp.topMargin = DensityUtils2.dpToPx(getContext(), 10);
            iconLp.addRule(RelativeLayout.ABOVE, bodyId);
            iconLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            iconView.setLayoutParams(iconLp);
            int iconSize = DensityUtils2.dpToPx(getContext(), 40);
            RelativeLayout.LayoutParams closeBtnLp = new RelativeLayout.LayoutParams(iconSize, iconSize);
            // closeButton is a 40dp square to the right of iconView, offset 10dp left and 18dp
            // down.
            closeBtnLp.addRule(RelativeLayout.RIGHT_OF, closeButtonId);
            closeBtnLp.leftMargin = DensityUtils2.dpToPx(getContext(), 10);
            closeBtnLp.topMargin = DensityUtils2.dpToPx(getContext(), 18);
            closeButton.setLayoutParams(closeBtnLp);
        } else {
            // Portrait: the body fills the width minus 30dp on each side with a fixed 350dp
            // height, and the icon sits above it inset 70dp on each side with a 22dp overlap.
            int left = DensityUtils2.dpToPx(getContext(), 30);
            RelativeLayout.LayoutParams bodyLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fixWidth);
            bodyLp.rightMargin = left;
            bodyLp.leftMargin = left;
            bodyLp.addRule(RelativeLayout.CENTER_IN_PARENT);
            bodyLayout.setLayoutParams(bodyLp);
            int iconLeft = DensityUtils2.dpToPx(getContext(), 70);
            RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padd);
            iconLp.rightMargin = iconLeft;
            iconLp.leftMargin = iconLeft;
            iconLp.bottomMargin = DensityUtils2.dpToPx(getContext(), -22);
            iconLp.addRule(RelativeLayout.ABOVE, bodyId);
            iconLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            iconView.setLayoutParams(iconLp);
        }
        // requestWindowFeature must precede setContentView; Android rejects feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The root fills the window, and applyWindowStyle then stretches the window to the full
        // screen so the centered body lands mid-screen.
        setContentView(rl, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        applyWindowStyle();
    }

    /**
     * Used only by the two inflated layouts, after their content is set; the default layout
     * instead keeps a content-sized window with its own background resource.
     */
    public final void applyWindowStyle() {
        // 获取当前窗口
        final Window window = getWindow();
        if (window != null) {
            // 全屏显示，并使窗口背后变暗
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // 清除窗口内容内边距
            View contentView = window.getDecorView();
            contentView.setPadding(0, 0, 0, 0);
            // 设置窗口布局为全屏，设置背景为透明色，设置Dim暗度为50%
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setDimAmount(0.5f);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // title must be non-null; an empty title keeps the current text, and nothing happens when
        // titleView was not found.
        if (title.length() > 0) {
            if (titleView != null) {
                titleView.setText(title);
            }
        }
    }

    /**
     * Hides the left button when the listener is null and shows it otherwise; leftButton must
     * exist, as this dereferences it without a check.
     */
    public void setLeftClickListener(View.OnClickListener listener) {
        if (listener == null) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
        }
        leftClickListener = listener;
    }

    /**
     * Mirrors setLeftClickListener for the right button; in the toggle layout hiding a button also
     * removes the user's way to select that side.
     */
    public void setRightClickListener(View.OnClickListener listener) {
        if (listener == null) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
        }
        rightClickListener = listener;
    }

    public TextView titleView;
    public TextView subMessageView;

    /**
     * Layout where left and right act as a two-way choice and confirmButton runs the listener for
     * the chosen side.
     */
    public final void setupToggleLayout(Context context, int percent, String message, int layoutResValue) {
        View view = LayoutInflater.from(getContext()).inflate(layoutResValue, null);
        RelativeLayout rl = (RelativeLayout) view;
        bodyLayout = view.findViewById(getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 49), HexDecryptUtils.decrypt(new byte[]{}, 236), getContext().getPackageName()));
        messageView = view.findViewById(getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 151), Base64DecryptUtils.decrypt(new byte[]{}, 33), getContext().getPackageName()));
        subMessageView = view.findViewById(getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 18), HexDecryptUtils.decrypt(new byte[]{}, 69), getContext().getPackageName()));

        leftButton =  view.findViewById(getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 37), Base64DecryptUtils.decrypt(new byte[]{}, 213), getContext().getPackageName()));
        rightButton =  view.findViewById(getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 80), Base64DecryptUtils.decrypt(new byte[]{}, 118), getContext().getPackageName()));
        closeButton = view.findViewById(getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 136), Base64DecryptUtils.decrypt(new byte[]{}, 160), getContext().getPackageName()));
        confirmButton = view.findViewById(getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 141), HexDecryptUtils.decrypt(new byte[]{}, 8), getContext().getPackageName()));
        int iconSelectedId = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 31), Base64DecryptUtils.decrypt(new byte[]{}, 37), getContext().getPackageName());
        int iconUnSelectedId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 94), HexDecryptUtils.decrypt(new byte[]{}, 164), getContext().getPackageName());
        final int layoutLid = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 109), Base64DecryptUtils.decrypt(new byte[]{}, 40), getContext().getPackageName());
        final int layoutRid = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 65), Base64DecryptUtils.decrypt(new byte[]{}, 13), getContext().getPackageName());
        // The two backgrounds show the selection by swapping the selected and unselected drawables
        // between them.
        final LinearLayout leftBackground = view.findViewById(layoutLid);
        final LinearLayout rightBackground = view.findViewById(layoutRid);

        // 0 preselects the left side and 1 the right; other values keep isLeftSelected at true but
        // leave both backgrounds as inflated.
        if (layoutType == 0) {
            isLeftSelected = true;
            leftBackground.setBackgroundResource(iconSelectedId);
            rightBackground.setBackgroundResource(iconUnSelectedId);
        } else if (layoutType == 1) {
            isLeftSelected = false;
            rightBackground.setBackgroundResource(iconSelectedId);
            leftBackground.setBackgroundResource(iconUnSelectedId);
        }
        if (percent > 0) {
            DecimalFormat df = new DecimalFormat(Base64DecryptUtils.decrypt(new byte[]{}, 105));
            View percentView = subMessageView;
            if (percentView != null) {
                // The text is a fixed prefix followed by the formatted percent / 100.0, so 85 is
                // formatted from 0.85.
                String p = df.format(percent / 100.0);
                ((TextView) percentView).setText(HexDecryptUtils.decrypt(new byte[]{}, 219) + p);
            }
        }

        // TextUtils.isEmpty accepts null, so unlike the other two layouts a null message is
        // allowed here.
        if (!TextUtils.isEmpty(message) && messageView != null) {
            messageView.setText(message);
            messageView.setHorizontallyScrolling(true);
            messageView.setMarqueeRepeatLimit(-1);
            messageView.setClickable(true);
            messageView.setFocusableInTouchMode(true);
            messageView.requestFocus();

            messageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageView.setClickable(true);
                    messageView.setFocusableInTouchMode(true);
                    messageView.requestFocus();
                }
            });
        }

        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // These replace any direct action: the left and right buttons only update isLeftSelected
        // and the backgrounds, and never call the caller's listeners.
        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isLeftSelected = true;
                leftBackground.setBackgroundResource(iconSelectedId);
                rightBackground.setBackgroundResource(iconUnSelectedId);
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isLeftSelected = false;
                rightBackground.setBackgroundResource(iconSelectedId);
                leftBackground.setBackgroundResource(iconUnSelectedId);
            }
        });
        // Logs the current choice, then calls only the listener for the selected side; a null
        // listener for that side makes confirm do nothing.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = HexDecryptUtils.decrypt(new byte[]{}, 131) + isLeftSelected;
                Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 229), msg);
                if (isLeftSelected) {
                    if (leftClickListener != null) {
                        leftClickListener.onClick(v);
                    }
                } else {
                    if (rightClickListener != null) {
                        rightClickListener.onClick(v);
                    }
                }
            }
        });

        WindowManager wm = (WindowManager) getWindow().getWindowManager();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        int padd = DensityUtils2.dpToPx(getContext(), 60);
        int fixWidth = DensityUtils2.dpToPx(getContext(), 350);
        String logMsg = HexDecryptUtils.decrypt(new byte[]{}, 86) + fixWidth + Base64DecryptUtils.decrypt(new byte[]{}, 84) + height + HexDecryptUtils.decrypt(new byte[]{}, 208) + width + Base64DecryptUtils.decrypt(new byte[]{}, 211) + padd;
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 46), logMsg);
        // Only landscape changes the layout here; portrait keeps the body's XML params and text
        // sizes.
        if (width > height) {
            TextView msg1 = view.findViewById(getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 206), Base64DecryptUtils.decrypt(new byte[]{}, 240), getContext().getPackageName()));
            TextView msg2 = view.findViewById(getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 89), Base64DecryptUtils.decrypt(new byte[]{}, 156), getContext().getPackageName()));
            if (msg1 != null && msg2 != null) {
                // setTextSize with a bare number uses scaled pixels (sp), so both texts become
                // 12sp when both views exist.
                msg1.setTextSize(12);
                msg2.setTextSize(12);
                Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 177), HexDecryptUtils.decrypt(new byte[]{}, 149));
            }
            int width2 =  (int) (height * 0.7);
            int height2 = DensityUtils2.dpToPx(getContext(), 280);
            if (width2 < height2) {
                width2 = height2;
            }
            int width3 = DensityUtils2.dpToPx(getContext(), 320);
            logMsg = HexDecryptUtils.decrypt(new byte[]{}, 232) + width3 + HexDecryptUtils.decrypt(new byte[]{}, 129) + width2;
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 10), logMsg);
            // The body gets a fixed 320dp width with content height and is centered, replacing its
            // XML layout params.
            RelativeLayout.LayoutParams toggleLp = new RelativeLayout.LayoutParams(width3, ViewGroup.LayoutParams.WRAP_CONTENT);
            toggleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
            bodyLayout.setLayoutParams(toggleLp);
        }
        // As in setupSplitLayout, the no-title feature is requested before the content is set, and
        // the window is then made full screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(rl, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        applyWindowStyle();
    }
}
