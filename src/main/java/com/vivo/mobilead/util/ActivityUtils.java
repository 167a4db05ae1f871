/*
 * Answers whether the Activity behind a context is still usable by walking the ContextWrapper
 * chain to the first Activity and checking that it is neither finishing nor destroyed, and runs
 * dialog callbacks on the UI thread only while that still holds. The checks differ for a context
 * with no Activity behind it: isAlive says no, isContextValid says yes for any non-null context,
 * and isActivityDestroyed says destroyed.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import com.vivo.mobilead.util.thread.ThreadUtils2;

/** Whether an Activity (or the Activity behind a context) is still alive, and dialogs shown only then. */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    private static Activity unwrap(Context context) {
        // Activity is itself a ContextWrapper, so the loop finds it at any depth. It ends with
        // null once a base context is not a wrapper or is null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean isValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActivityValid(Activity activity) {
        return isValid(activity);
    }

    public static boolean isAlive(Activity activity) {
        return isValid(activity);
    }

    public static boolean isAlive(Context context) {
        return isValid(unwrap(context));
    }

    public static boolean isContextValid(Context context) {
        Activity activity = unwrap(context);
        return activity == null ? context != null : isValid(activity);
    }

    public static boolean isActivityDestroyed(Context context) {
        Activity activity = unwrap(context);
        return activity == null || activity.isDestroyed();
    }

    public static void showWithCallback(final DialogShowCallback callback, final Context context) {
        if (callback == null) {
            return;
        }
        ThreadUtils2.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Validity is checked when the task runs on the UI thread, not at call time, so an
                // Activity that finishes in between has its callback skipped.
                if (isContextValid(context)) {
                    callback.show();
                }
            }
        });
    }

    public static void runWhenAttached(DialogShowCallback callback, Context context) {
        showWithCallback(callback, context);
    }

    public static void showDialogSafely(DialogShowCallback callback, Context context) {
        showWithCallback(callback, context);
    }
}
