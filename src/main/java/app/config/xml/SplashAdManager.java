package app.config.xml;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.DeviceUtils;
import app.sdk.boot.lifecycle.SdkManager;
import app.util.system.AppUtils;
import com.vellavan.LoadingView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The host's splash settings: the launcher (splash) Activity and its orientation from the manifest,
 * the notice from the app config, extras, keywords and the age-rating tip from the primary XML config.
 */
public final class SplashAdManager {
    private static final SplashAdManager instance = new SplashAdManager();

    /** The primary config's keys for the age-rating tip and the page behind it (the code names neither: plain names). */
    public static final String AGE_TIP_KEY = "age_tip";
    public static final String AGE_TIP_PAGE_KEY = "age_tip_page";

    private boolean loadingVisible = true;

    public static SplashAdManager getInstance() {
        return instance;
    }

    private ActivityInfo launcherInfo() {
        Context context = SdkManager.getSdk().getAppContext();
        PackageManager pm = context.getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            return null;
        }
        try {
            return pm.getActivityInfo(launch.getComponent(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Class name of the launcher (splash) Activity. */
    public String getSplashUrl() {
        ActivityInfo info = launcherInfo();
        return info == null ? "" : info.name;
    }

    /** The screen orientation the launcher Activity is declared with. */
    public int getAdCount() {
        ActivityInfo info = launcherInfo();
        return info == null ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : info.screenOrientation;
    }

    public int getLayoutStyle() {
        return getAdCount();
    }

    public String getNotice() {
        return ConfigLoader.notice;
    }

    public String getExtra(String key) {
        XmlConfigParser info = SdkManager.getSdk().getPrimaryInfo();
        return info == null ? "" : info.getValue(key, "");
    }

    public String[] getKeywords() {
        XmlConfigParser info = SdkManager.getSdk().getPrimaryInfo();
        if (info == null) {
            return null;
        }
        ArrayList<String> names = info.names;
        return names.toArray(new String[0]);
    }

    /** Which age-rating tip the consent screen shows (1 to 3; else none), from the primary config. */
    public int getTimeout() {
        return AppUtils.getConfigInt(AGE_TIP_KEY);
    }

    public boolean isLoadingVisible() {
        return loadingVisible;
    }

    /** The page behind the age-rating tip, as the primary config names it (empty: none). */
    public String resolveButtonLabel(Context context, int flag) {
        return getExtra(AGE_TIP_PAGE_KEY);
    }

    public void showDialog(Activity activity, String url) {
        openUrl(activity, url);
    }

    public void setupWindow(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideSystemUi(activity);
    }

    public void hideSystemUi(Activity activity) {
        DeviceUtils.setImmersiveMode(activity);
    }

    public static void openUrl(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The app's icon in the middle of the screen, with the loading view under it while loading. */
    public View createSplashViewSimple(Activity activity, boolean showLoading) {
        FrameLayout layout = new FrameLayout(activity);
        layout.setBackgroundColor(0xFF1E3A5F);
        ImageView icon = new ImageView(activity);
        icon.setImageDrawable(activity.getApplicationInfo().loadIcon(activity.getPackageManager()));
        layout.addView(icon, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        if (showLoading) {
            // LoadingView lays out its rings under an exact size only
            int height = (int) (activity.getResources().getDisplayMetrics().density * 40);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(height * 5, height, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            params.bottomMargin = 96;
            layout.addView(new LoadingView(activity), params);
        }
        return layout;
    }
}
