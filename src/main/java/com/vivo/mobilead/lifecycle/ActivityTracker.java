/*
 * Keeps a process-wide record of which activities are alive and whether the app is visible, driven
 * by Android activity lifecycle callbacks. register passes the inner callback object to an
 * ActivityVisibilityMonitor, which installs it on the Application and may first replay the states
 * of activities that already exist. Each callback updates the name stack, the paused flag and the
 * started count. It then passes the event to the registered ActivityCallback listeners and, when
 * the small-card checks pass, to the ad listener. isTopActivity and getTopActivityName read the
 * same name stack, so they only reflect activities seen after register.
 */
package com.vivo.mobilead.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.manager.PlaybackManager;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.smallcard.AdActivityListener;
import com.vivo.mobilead.smallcard.SmallCardManager;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.ActivityStateHelper;
import com.vivo.mobilead.util.VADLog;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 跟踪应用的Activity，并在前后台可见状态发生变化时进行回调。
 * 同时注册Application级别的生命周期，监听AppResume和AppPaused
 */
public class ActivityTracker {

    // Activity栈，栈顶表示最新启动的Activity.
    private final LinkedList<String> activityNames;
    /**
     * A CopyOnWriteArrayList, so calling addCallback or removeCallback during a dispatch loop does
     * not break it; the loop keeps iterating the list as it was when it began.
     */
    private final List<ActivityCallback> stateChangeListeners;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set true only when the paused activity is the top of the name stack, and reset to false on
     * every resume; it is also pushed to PlaybackManager as the foreground flag.
     */
    private boolean isPaused = false;
    /**
     * Number of activities between onActivityStarted and onActivityStopped; reaching zero in
     * onActivityStopped is treated as the app going to the background.
     */
    private int startCount = 0;
    /**
     * Raised when the started count reaches zero and cleared by the next start, marking a
     * background phase that a new start ends.
     */
    private boolean isPendingChange = false;
    /**
     * Last activity passed to onActivityResumed; nothing here clears it on pause or destroy.
     */
    private Activity currentActivity = null;
    private ActivityStateHelper stateHelper;
    private static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 218);

    /**
     * The single callback object for all lifecycle events; ActivityVisibilityMonitor both
     * registers it on the Application and calls it directly while replaying existing activity
     * states.
     */
    private final Application.ActivityLifecycleCallbacks mLifeCallbacks =
        new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                VADLog.d(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 187));
                trackActivity(activity);
                for (ActivityCallback listener : stateChangeListeners) {
                    listener.onActivityCreated(activity, savedInstanceState);
                }
                // The ad listener is told only when it is set, SmallCardManager accepts this
                // activity and the small-card feature is enabled; the same three-step gate repeats
                // in each lifecycle method.
                if (mAdListener != null) {
                    if (SmallCardManager.getInstance().shouldShowCard(activity)) {
                        if (GalbeTecHelper.from().isSmallCardEnabled()) {
                            mAdListener.onActivityCreated(activity);
                        }
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startCount++;

                // A start after the count reached zero ends the background phase, so the pending
                // flag is cleared once here.
                if (isPendingChange) {
                    VADLog.d(TAG, HexDecryptUtils.decrypt(new byte[]{}, 81));
                    isPendingChange = false;
                }

                for (ActivityCallback listener : stateChangeListeners) {
                    listener.onActivityStarted(activity);
                }
                if (mAdListener != null) {
                    if (SmallCardManager.getInstance().shouldShowCard(activity)) {
                        if (GalbeTecHelper.from().isSmallCardEnabled()) {
                            mAdListener.onActivityStarted(activity);
                        }
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                VADLog.d(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 68));

                // Any resume marks the app visible, whichever activity it is.
                isPaused = false;
                if (visibilityListener != null) {
                    visibilityListener.onResumed();
                }

                PlaybackManager.getInstance().onResume();
                // Reads the flag just cleared, so the foreground value passed here is always true.
                PlaybackManager.getInstance().setForeground(!isPaused());
                currentActivity = activity;

                for (ActivityCallback listener : stateChangeListeners) {
                    listener.onActivityResumed(activity);
                }
                if (mAdListener != null) {
                    if (SmallCardManager.getInstance().shouldShowCard(activity)) {
                        if (GalbeTecHelper.from().isSmallCardEnabled()) {
                            mAdListener.onActivityResumed(activity);
                        }
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                VADLog.d(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 127));

                // Only a pause of the stack's top activity counts as the app being hidden; pausing
                // an activity lower in the stack leaves isPaused unchanged. An empty stack also
                // counts as top.
                if (isTopActivity(activity)) {
                    isPaused = true;
                    if (visibilityListener != null) {
                        visibilityListener.onPaused();
                    }

                    PlaybackManager.getInstance().onPause();
                    PlaybackManager.getInstance().setForeground(!isPaused());
                    // Unlike the other events, the ad listener hears about a pause only when it is
                    // the top activity's.
                    if (mAdListener != null) {
                        if (SmallCardManager.getInstance().shouldShowCard(activity)) {
                            if (GalbeTecHelper.from().isSmallCardEnabled()) {
                                mAdListener.onActivityPaused(activity);
                            }
                        }
                    }
                }
                // General listeners get every pause, top or not.
                for (ActivityCallback listener : stateChangeListeners) {
                    listener.onActivityPaused(activity);
                }

            }

            @Override
            public void onActivityStopped(Activity activity) {
                VADLog.d(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 83));
                startCount--;
                for (ActivityCallback listener : stateChangeListeners) {
                    listener.onActivityStopped(activity);
                    // The zero check sits inside the listener loop, so onBackground fires once per
                    // listener, and with no listeners the pending flag is not raised. Example:
                    // with two started activities the first stop leaves the count at 1 and nothing
                    // more; the second makes it 0 and each listener gets onActivityStopped then
                    // onBackground.
                    if (startCount == 0) {
                        VADLog.d(TAG, HexDecryptUtils.decrypt(new byte[]{}, 0x3e));
                        isPendingChange = true;
                        listener.onBackground();
                    }
                }
                if (mAdListener != null) {
                    if (SmallCardManager.getInstance().shouldShowCard(activity)) {
                        if (GalbeTecHelper.from().isSmallCardEnabled()) {
                            mAdListener.onActivityStopped(activity);
                        }
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                VADLog.d(TAG, HexDecryptUtils.decrypt(new byte[]{}, 156));
                if (stateHelper != null) {
                    stateHelper.onActivityDestroyed();
                    throw null;
                }

                untrackActivity(activity);
                // When the last tracked name is removed, NetworkUtils.release is called, tying
                // that cleanup to the stack becoming empty.
                if (activityNames.size() == 0) {
                    VADLog.d(TAG, HexDecryptUtils.decrypt(new byte[]{}, 0x5c));
                    NetworkUtils.release();
                }

                for (ActivityCallback listener : stateChangeListeners) {
                    listener.onActivityDestroyed(activity);
                }
                if (mAdListener != null) {
                    if (SmallCardManager.getInstance().shouldShowCard(activity)) {
                        if (GalbeTecHelper.from().isSmallCardEnabled()) {
                            mAdListener.onActivityDestroyed(activity);
                        }
                    }
                }
            }
        };
    private final Map<Activity, Boolean> resumedActivities = new LinkedHashMap<>();
    private ActivityVisibilityMonitor visibilityMonitor = new ActivityVisibilityMonitor();
    private VisibilityListener visibilityListener;
    private AdActivityListener mAdListener;

    /**
     * Private, so the only instance is the one built in SingletonHolder.
     */
    private ActivityTracker() {
        activityNames = new LinkedList<>();
        stateChangeListeners = new CopyOnWriteArrayList<>();
    }

    public static ActivityTracker getInstance() {
        return SingletonHolder.get();
    }

    /**
     * 向Activity栈中添加一个Activity的类名
     *
     * @param activity The instance of {@link Activity}
     */
    private void trackActivity(Activity activity) {
        // The key is the simple class name, replaced through resolveActivityName when an intent
        // exists; activities without a usable simple name are not tracked.
        if (activity != null && activity.getClass() != null && !TextUtils.isEmpty(activity.getClass()
            .getSimpleName())) {
            String name = activity.getClass().getSimpleName();
            Intent intent = activity.getIntent();
            if (intent != null) {
                name = resolveActivityName(intent, name);
            }

            // Appended at the end, so the last element is the most recently created activity,
            // which is what isTopActivity and getTopActivityName read.
            activityNames.add(name);
        }
    }

    /**
     * 如果向Activity栈中添加了一个Activity名字，那么这个方法可以在Activity销毁的时候，
     * 将这个Activity的名字从Activity栈中移除。
     *
     * @param activity The instance of Activity
     */
    private void untrackActivity(Activity activity) {
        if (activity != null && activity.getClass() != null && !TextUtils.isEmpty(activity.getClass()
            .getSimpleName())) {
            String name = activity.getClass().getSimpleName();
            Intent intent = activity.getIntent();
            if (intent != null) {
                name = resolveActivityName(intent, name);
            }
            // Removes the last match, so with two instances of the same activity, destroying
            // either drops the newer entry; since entries are plain names the count stays right.
            activityNames.removeLastOccurrence(name);
        }
    }

    /**
     * Reads a string extra from the intent; when it is non-empty, returns the text after the last
     * occurrence of a second string, or the whole extra when that string is absent (lastIndexOf
     * gives -1, plus 1 is 0). Otherwise it returns defaultValue.
     */
    private static String resolveActivityName(Intent intent, String defaultValue) {
        String cmpName = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 0x71));
        if (!TextUtils.isEmpty(cmpName)) {
            return cmpName.substring(
                cmpName.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 120)) + 1);
        }
        return defaultValue;
    }

    /**
     * A null app is ignored, and the monitor's registered flag turns every call after the first
     * into a no-op.
     */
    public void register(Application app) {
        if (app == null) {
            return;
        }

        visibilityMonitor.register(app, mLifeCallbacks);
    }


    /**
     * Null is ignored and duplicates are not checked, so adding the same callback twice delivers
     * each event to it twice.
     */
    public void addCallback(ActivityCallback callback) {
        if (callback != null)
            stateChangeListeners.add(callback);
    }

    /**
     * Only one visibility listener is kept; a new one replaces the old, and null removes it.
     */
    public void setVisibilityListener(VisibilityListener listener) {
        visibilityListener = listener;
    }

    public void setAdListener(AdActivityListener listener) {
        mAdListener = listener;
    }

    public void removeCallback(ActivityCallback callback) {
        if (callback != null)
            stateChangeListeners.remove(callback);
    }

    /**
     * 判断一个Activity是否在Activity栈的栈顶（即当前正在显示的Activity）
     *
     * @param activity The instance of {@link Activity}
     * @return <code>true</code>：表示参数activity是当前显示的activity; <code>false</code>：表示参数activity不是当前显示的activity；
     */
    public boolean isTopActivity(Activity activity) {
        // An empty stack or an activity without a usable name is reported as top, which makes
        // onActivityPaused treat the pause as the app being hidden.
        if (activityNames.size() == 0) {
            return true;
        }

        if (activity == null || activity.getClass() == null || TextUtils.isEmpty(activity.getClass()
            .getSimpleName())) {
            return true;
        }

        String name = activity.getClass().getSimpleName();
        Intent intent = activity.getIntent();
        if (intent != null) {
            name = resolveActivityName(intent, name);
        }
        // Compares the resolved name with the last stack entry: stack [Main, Detail] gives true
        // for Detail and false for Main. An empty resolved name gives false.
        return TextUtils.isEmpty(name) ? false : name.equals(activityNames.get(activityNames.size() - 1));
    }


    public Activity getCurrentActivity() {
        return this.currentActivity;
    }

    /**
     * Returns the live list rather than a copy, so changes made by callers alter the tracker's
     * stack.
     */
    public LinkedList<String> getActivityNames() {
        return this.activityNames;
    }

    /**
     * 获取栈顶Activity名字，表示当前可见Activity名字
     *
     * @return Activity名字
     */
    public String getTopActivityName() {
        // Returns an empty string rather than null when nothing is tracked.
        if (activityNames.isEmpty()) {
            return "";
        } else {
            return activityNames.getLast();
        }
    }

    /**
     * 返回当前应用是否处于不可见状态（即应用退到后台了。）
     *
     * @return <code>true</code>：不可见状态; <code>false</code>：仍处于可见状态
     */
    public boolean isPaused() {
        return isPaused;
    }

    /**
     * The instance is created when this holder class is first loaded, which the JVM does once
     * under its class-initialization lock.
     */
    public static class SingletonHolder {
        private static final ActivityTracker INSTANCE = new ActivityTracker();

        public static ActivityTracker get() {
            return INSTANCE;
        }
    }

    /**
     * onResumed is called on every activity resume; onPaused is called only when the top activity
     * pauses.
     */
    public interface VisibilityListener {
        void onResumed();

        void onPaused();
    }
}
