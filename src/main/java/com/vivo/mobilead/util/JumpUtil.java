/*
 * Carries out an ad click and returns one of the RESULT_ codes. jump(context, adData, model) is
 * the core, and the other jump, directJump and jumpFromH5 entry points delegate to it. open is the
 * one place that starts an activity, and a false from it makes jump try the next choice.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.AdNativeInfo;
import com.vivo.mobilead.download.DownloadTaskManager;
import com.vivo.mobilead.model.AdModel;

/**
 * Where a click on an ad leads: its deep link when an app can open it, else (for an app ad) the
 * download of its app, else its landing page; links opened with a VIEW intent. The result says which.
 */
public final class JumpUtil {
    /**
     * RESULT_FAILED is also what an intercepting listener produces, so 0 does not always mean that
     * nothing could be opened.
     */
    public static final int RESULT_FAILED = 0;
    public static final int RESULT_DEEP_LINK = 1;
    public static final int RESULT_DOWNLOAD = 2;
    public static final int RESULT_LANDING_PAGE = 3;

    /** Told before and after a click's jump; returning true from onJumpIntercept stops the jump. */
    public interface OnJumpListener {
        void onJumpFinish(AdItem2 item);

        boolean onJumpIntercept(AdItem2 item);
    }

    private JumpUtil() {
    }

    public static boolean isDirectJump(AdData adData) {
        return adData != null && !TextUtils.isEmpty(adData.getDeepLink());
    }

    public static int directJump(Context context, AdData adData, int from, AdModel model) {
        // A deep link that opens returns here; otherwise the full jump runs, which starts again
        // with the deep link.
        if (isDirectJump(adData) && open(context, adData.getDeepLink())) {
            return RESULT_DEEP_LINK;
        }
        return jump(context, adData, model);
    }

    public static int jumpFromH5(Context context, AdData adData, AdModel model) {
        return jump(context, adData, model);
    }

    public static int jump(AdModel model, Context context, AdData adData, int scene) {
        return jump(context, adData, model);
    }

    public static int jump(AdModel model, Context context, AdData adData, OnJumpListener listener) {
        AdItem2 item = adData == null ? null : adData.getNormalAd();
        // An intercepted jump returns before anything opens and without onJumpFinish. Otherwise
        // onJumpFinish runs whatever the result, with a null item when adData is null.
        if (listener != null && listener.onJumpIntercept(item)) {
            return RESULT_FAILED;
        }
        int result = jump(context, adData, model);
        if (listener != null) {
            listener.onJumpFinish(item);
        }
        return result;
    }

    public static int jump(Context context, AdData adData, AdModel model) {
        if (context == null || adData == null) {
            return RESULT_FAILED;
        }
        // For example, a deep link whose app is missing makes open fail, so an app ad goes on to
        // the download and other ads go to the landing page.
        if (isDirectJump(adData) && open(context, adData.getDeepLink())) {
            return RESULT_DEEP_LINK;
        }
        AdNativeInfo info = adData.getStrategy();
        // The download is tried only for app ads with a strategy, and it counts only when the
        // download manager accepts the click.
        if (adData.isAppAd() && info != null && DownloadTaskManager.getInstance().handleClick(adData)) {
            return RESULT_DOWNLOAD;
        }
        if (openLandingPage(context, adData, model)) {
            return RESULT_LANDING_PAGE;
        }
        return RESULT_FAILED;
    }

    /** Opens the ad's landing page; tells whether an app took it. */
    public static boolean openLandingPage(Context context, AdData adData, AdModel model) {
        return adData != null && adData.getAdControl() != null && open(context, adData.getAdControl().getLandingUrl());
    }

    static boolean open(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // An Activity can start the intent in its own task; any other context needs
        // FLAG_ACTIVITY_NEW_TASK or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            VADLog.w("JumpUtil", "no app opens " + url);
            return false;
        }
    }
}
