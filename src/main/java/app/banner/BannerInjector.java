/*
 * Finds a known ad view in the current activity's content tree, shrinks the space under it, and
 * places a plain coloured bar in the freed strip. init records which ad classes can be loaded and
 * posts a scan to the main thread. scanActivity walks the tree through scanViewTree, whose
 * callback calls attachBanner and then addToParent, and opens an ad through AdManager when the bar
 * is added. Every piece of state is static and shared, so the flags written by init decide what
 * later scans match. bannerInserted stops any further match once one container has been reported.
 */
package app.banner;

import app.permission.splash.AdManager;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import app.sdk.core.base.state.HjState;
import app.config.xml.SplashAdManager;
import app.sdk.boot.lifecycle.SdkManager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class BannerInjector {

    /**
     * Bound to the main looper, so posted work runs on the UI thread even when init is called from
     * another thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only by init, using classExists; A and the single-HJ flag select which ViewGroup class
     * names match, and B and C select which leaf view names match.
     */
    public static boolean sdkPresentA = false;
    public static boolean sdkPresentB = false;
    public static boolean sdkPresentC = false;
    /**
     * Only ever set to true, never reset, so it stays on after a later init where the condition no
     * longer holds.
     */
    public static boolean singleHjEnabled = false;
    /**
     * Set before the callback runs and never cleared, so at most one container is reported per
     * process, even if attaching the bar then fails.
     */
    public static boolean bannerInserted = false;

    public static boolean initialized = false;
    /**
     * Held in dp and converted to pixels only in attachBanner, using the activity's display
     * density.
     */
    public static int bannerHeight = 0;

    static {
        HexDecryptUtils.decrypt(new byte[]{}, 6);
        HexDecryptUtils.decrypt(new byte[]{}, 192);
        HexDecryptUtils.decrypt(new byte[]{}, 172);
        Base64DecryptUtils.decrypt(new byte[]{}, 195);
        HexDecryptUtils.decrypt(new byte[]{}, 80);
        HexDecryptUtils.decrypt(new byte[]{}, 244);
        HexDecryptUtils.decrypt(new byte[]{}, 141);
    }

    public static void init(final Activity activity, int height) {
        // On this early return initialized stays false, so initWithMargin will call init again
        // later.
        if (activity == null || activity.getResources() == null) {
            Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 224),
                    Base64DecryptUtils.decrypt(new byte[]{}, 137));
            return;
        }

        initialized = true;
        bannerHeight = height;

        sdkPresentA = classExists(Base64DecryptUtils.decrypt(new byte[]{}, 151));
        sdkPresentB = classExists(HexDecryptUtils.decrypt(new byte[]{}, 220));
        sdkPresentC = classExists(HexDecryptUtils.decrypt(new byte[]{}, 18));

        boolean isSingleHJ = AdManager.getInstance().isSingleHJ();
        // Both must hold: a non-null HjState.current and AdManager reporting single-HJ mode.
        if (HjState.current != null && isSingleHJ) {
            singleHjEnabled = true;
        }
        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 135),
                HexDecryptUtils.decrypt(new byte[]{}, 70) + sdkPresentA
                + Base64DecryptUtils.decrypt(new byte[]{}, 60) + sdkPresentB
                + HexDecryptUtils.decrypt(new byte[]{}, 231) + singleHjEnabled
                + Base64DecryptUtils.decrypt(new byte[]{}, 93) + sdkPresentC);
        // The scan is posted rather than run inline so that view access happens on the main
        // thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                startScan(activity);
            }
        });
    }

    public static void startScan(Activity activity) {
        scanActivity(activity);
    }

    public static boolean attachBannerView(View targetView, Activity activity) {
        return attachBanner(targetView, activity);
    }

    // Walks the view tree until a known ad container is found, then reports it once.
    public static void scanViewTree(View rootView, ViewGroupCallback callback) {
        // Each child is scanned before its later siblings, depth first; once bannerInserted is
        // set, every remaining recursive call returns at the check below.
        if (rootView == null) {
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 182),
                    HexDecryptUtils.decrypt(new byte[]{}, 71));
            return;
        }
        if (bannerInserted) {
            return;
        }
        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 98),
                Base64DecryptUtils.decrypt(new byte[]{}, 166) + bannerInserted);
        if (rootView instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) rootView;
            int count = vg.getChildCount();
            String cn = vg.getClass().getName();
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 222),
                    HexDecryptUtils.decrypt(new byte[]{}, 4) + cn
                    + Base64DecryptUtils.decrypt(new byte[]{}, 67) + count);
            // The branches are exclusive: when sdkPresentA is true, the single-HJ class names are
            // never compared, even if singleHjEnabled is also true.
            if (sdkPresentA) {
                if (HexDecryptUtils.decrypt(new byte[]{}, 47).equals(cn)) {
                    Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 179),
                            Base64DecryptUtils.decrypt(new byte[]{}, 117));
                    bannerInserted = true;
                    // The matched ViewGroup is passed itself, with true, and its children are not
                    // scanned.
                    callback.onGroupFound(vg, true);
                    return;
                }
            } else if (singleHjEnabled) {
                if (HexDecryptUtils.decrypt(new byte[]{}, 205).equals(cn)
                        || HexDecryptUtils.decrypt(new byte[]{}, 130).equals(cn)) {
                    Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 122),
                            HexDecryptUtils.decrypt(new byte[]{}, 28));
                    bannerInserted = true;
                    callback.onGroupFound(vg, true);
                    return;
                }
            }

            // A ViewGroup that does not match is still searched through its children.
            for (int i = 0; i < count; i++) {
                scanViewTree(vg.getChildAt(i), callback);
            }
        } else {
            String vn = rootView.getClass().getName();
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 65),
                    HexDecryptUtils.decrypt(new byte[]{}, 182) + vn);
            // Leaf views are compared only against the B name, or the C name when B's class is
            // absent, and B takes precedence.
            if (sdkPresentB) {
                if (HexDecryptUtils.decrypt(new byte[]{}, 69).equals(vn)) {
                    Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 44),
                            Base64DecryptUtils.decrypt(new byte[]{}, 132));
                    bannerInserted = true;
                    // The leaf's parent is reported with false, so the later margin and bar apply
                    // around the parent and not the leaf.
                    callback.onGroupFound((ViewGroup) rootView.getParent(), false);
                }
            } else if (sdkPresentC) {
                if (Base64DecryptUtils.decrypt(new byte[]{}, 78).equals(vn)) {
                    Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 82),
                            HexDecryptUtils.decrypt(new byte[]{}, 177));
                    bannerInserted = true;
                    callback.onGroupFound((ViewGroup) rootView.getParent(), false);
                }
            }
        }
    }

    @NonNull
    public static TextView createBanner(Activity activity, int width, int height) {
        // The extra may be null or empty, and then the default colour below is kept.
        String color = SplashAdManager.getInstance().getExtra(HexDecryptUtils.decrypt(new byte[]{}, 251));
        int bgColor = 0xFFE6E4E4;
        if (!TextUtils.isEmpty(color)) {
            // A prefix is added when the value lacks it, so that Color.parseColor gets a form it
            // accepts.
            String c = color.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 164))
                    ? color : Base64DecryptUtils.decrypt(new byte[]{}, 104) + color;
            try {
                // On a malformed value parseColor throws IllegalArgumentException, which is
                // logged, and bgColor keeps the default.
                bgColor = Color.parseColor(c);
            } catch (Exception e) {
                Logger.logDebugMessage(HexDecryptUtils.decrypt(new byte[]{}, 225),
                        Base64DecryptUtils.decrypt(new byte[]{}, 49) + e);
            }
        }
        TextView bar = new TextView(activity);
        bar.setBackgroundColor(bgColor);
        // Both sizes are in pixels; attachBanner passes the target's current width and the
        // converted height.
        bar.setWidth(width);
        bar.setHeight(height);
        return bar;
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 50 dp at density 2.75 gives
        // 137.5 + 0.5 = 138.
        return (int) (dp * density + 0.5f);
    }

    public static void scanActivity(final Activity activity) {
        // Only the content area under android.R.id.content is searched, not the decor or the
        // status bar.
        final View root = activity.findViewById(android.R.id.content);
        if (root == null) {
            Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 53),
                    HexDecryptUtils.decrypt(new byte[]{}, 56));
            return;
        }
        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 94),
                HexDecryptUtils.decrypt(new byte[]{}, 158) + String.valueOf(root.getClass()));
        // View.post queues the scan as a later UI-thread message instead of running it inside this
        // call.
        root.post(new Runnable() {
            @Override
            public void run() {
                scanView(root, new ViewGroupCallback() {
                    @Override
                    public void onGroupFound(ViewGroup viewGroup, boolean isDirectA) {
                        // Guards against a null parent from the leaf branch of scanViewTree.
                        if (viewGroup == null) return;
                        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 24),
                                Base64DecryptUtils.decrypt(new byte[]{}, 64)
                                + String.valueOf(viewGroup.getClass()));
                        boolean success = attachBannerView(viewGroup, activity);
                        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 81),
                                HexDecryptUtils.decrypt(new byte[]{}, 94) + success);
                        // The ad is opened only when addToParent actually added the bar.
                        if (success) {
                            AdManager.getInstance().openAd(HexDecryptUtils.decrypt(new byte[]{}, 73));
                        }
                    }
                });
            }
        });
    }

    public static boolean classExists(String className) {
        try {
            // Class.forName also initializes the class it loads, which runs its static
            // initializers.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 43),
                    HexDecryptUtils.decrypt(new byte[]{}, 143) + e);
            return false;
        }
    }

    public static boolean attachBanner(View target, Activity activity) {
        if (target == null) {
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 140),
                    HexDecryptUtils.decrypt(new byte[]{}, 91));
            return false;
        }
        int px = dpToPx(activity, bannerHeight);
        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 38),
                Base64DecryptUtils.decrypt(new byte[]{}, 231) + px);

        // Without margin params the method returns before changing anything, so no gap is left
        // without a bar.
        if (!(target.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return false;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) target.getLayoutParams();
        // The bottom margin equals the bar's height, reserving a strip under the target that the
        // bar then fills.
        lp.bottomMargin = px;
        target.setLayoutParams(lp);
        target.invalidate();

        // getWidth is 0 before the target has been laid out, and the bar then gets that width.
        TextView bannerBar = createBanner(activity, target.getWidth(), px);
        ViewParent parent = target.getParent();
        // The bar goes into the target's own parent, next to the target, not inside it.
        return addToParent(parent, bannerBar);
    }

    public static boolean addToParent(ViewParent parent, TextView bannerBar) {
        if (parent == null) {
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 45),
                    HexDecryptUtils.decrypt(new byte[]{}, 247));
            return false;
        }

        Base64DecryptUtils.decrypt(new byte[]{}, 138);
        String name = parent.getClass().getName();
        ViewGroup.MarginLayoutParams lp = null;
        // The exact class-name test runs before the instanceof checks, so a matching parent gets
        // its params here even if it is also a FrameLayout.
        if (Base64DecryptUtils.decrypt(new byte[]{}, 228).equals(name)) {
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 153),
                    Base64DecryptUtils.decrypt(new byte[]{}, 196));
            FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // Bottom gravity places the bar over the strip freed by the target's new bottom
            // margin.
            fp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            lp = fp;
        } else if (parent instanceof FrameLayout) {
            Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 9),
                    Base64DecryptUtils.decrypt(new byte[]{}, 182));
            FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            fp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            lp = fp;
        } else if (parent instanceof ConstraintLayout) {
            Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 153),
                    Base64DecryptUtils.decrypt(new byte[]{}, 186));
            ConstraintLayout.LayoutParams cp = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            // Only the bottom edge is constrained to the parent.
            cp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            lp = cp;
        } else if (parent instanceof LinearLayout) {
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 154),
                    HexDecryptUtils.decrypt(new byte[]{}, 171));
            LinearLayout.LayoutParams lpLl = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // In a LinearLayout, addView appends the bar after the target, and gravity only
            // affects its cross-axis position.
            lpLl.gravity = Gravity.BOTTOM;
            lp = lpLl;
        } else {
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 189),
                    Base64DecryptUtils.decrypt(new byte[]{}, 211));
        }

        // Reached only from the unrecognised-parent branch, which leaves lp null.
        if (lp == null) {
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 117),
                    Base64DecryptUtils.decrypt(new byte[]{}, 171));
            return false;
        }

        // FrameLayout, ConstraintLayout and LinearLayout are all ViewGroups, so this check can
        // only fail for a parent matched by class name alone.
        if (parent instanceof ViewGroup) {
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 103),
                    Base64DecryptUtils.decrypt(new byte[]{}, 173));
            ((ViewGroup) parent).addView(bannerBar, lp);
            return true;
        } else {
            Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 229),
                    Base64DecryptUtils.decrypt(new byte[]{}, 20));
            return false;
        }
    }

    public static void initWithMargin(int margin) {
        // initialized becomes true only after init received a usable activity, so this call
        // retries until one is available.
        if (initialized) {
            return;
        }
        Activity activity = SdkManager.getSdk().getCurrentActivity();
        // The margin is stored as bannerHeight in dp.
        init(activity, margin);
    }

    public static void scanView(View view, ViewGroupCallback callback) {
        scanViewTree(view, callback);
    }

    public interface ViewGroupCallback {
        /**
         * isDirectA is true when the matched ViewGroup itself is passed, and false when it is the
         * parent of a matched leaf view; scanActivity's callback ignores it.
         */
        void onGroupFound(ViewGroup group, boolean isDirectA);
    }
}
