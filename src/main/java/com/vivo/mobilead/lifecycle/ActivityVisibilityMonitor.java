/*
 * Wraps one ActivityLifecycleCallbacks object and registers it on the Application once. Before
 * that, it replays the states of activities that already exist so the wrapped callbacks do not
 * miss them. The replay reads an activity map through reflection and drives two counters through
 * markCreated, markResumed, scheduleStop and markDestroyed. Only the first start and the first
 * resume reach the callbacks. A stop is reported through a delayed main-looper message that a
 * later resume cancels. In the shown code the counters are driven only by the replay and that
 * message; live events go straight to the callbacks.
 */
package com.vivo.mobilead.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.ActivityUtils;
import com.vivo.mobilead.util.VADLog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ActivityVisibilityMonitor {
    /**
     * 同一个Application中注册的多个Activity实例需要累计启动、恢复、暂停、停止状态计数~
     */
    private int startCount = 0;
    /**
     * Raised by markResumed and lowered by scheduleStop; a drop to zero posts the delayed stop.
     */
    private int resumeCount = 0;
    /**
     * Gate forwarding: a count reaching one reaches the callbacks only while its flag is set.
     * markPaused and markStopped set the flags again.
     */
    private boolean firstResume = true, firstStart = true;
    /**
     * AtomicBoolean(注册单例监听)
     */
    private final AtomicBoolean registered = new AtomicBoolean(false);
    private Application.ActivityLifecycleCallbacks callbacks = null;
    /**
     * Message code 1 is the delayed stop; if the activity is still valid when it fires, a pause
     * and then a stop are reported, each under its own counter check.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Activity activity = (Activity) msg.obj;
            if (msg.what == 1 && ActivityUtils.isValid(activity)) {
                markPaused(activity);
                markStopped(activity);
            }
        }
    };

    @SuppressWarnings("unchecked")
    private void syncActivityStates() {
        try {
            Class<?> API = Class.forName(Base64DecryptUtils.decrypt(new byte[]{84, 67, 74, 71, 78, 70, 115, 121, 86, 110, 103, 90, 97, 82, 107, 51, 100, 104, 86, 104, 67, 72, 52, 88, 89, 120, 112, 79, 74, 108, 81, 120, 85, 68, 81, 61, 10}, 0x2d));

            // Invokes a static no-argument method (null receiver) to get an instance, then reads a
            // private map field from it.
            Object instance = API.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 217)).invoke(null);
            Field mapField = API.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 0x96));
            mapField.setAccessible(true);
            Map<Object, Object> activityMap = (Map<Object, Object>) mapField.get(instance);
            // With a null or empty map there is nothing to replay; register still goes on to
            // install the callbacks.
            if (activityMap == null || activityMap.size() <= 0) {
                VADLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 0xdc), Base64DecryptUtils.decrypt(new byte[]{}, 0x36));
                return;
            }
            // Each map value must hold an activity and paused and stopped flags in declared fields
            // of its own class; a missing field throws and ends the whole replay.
            for (Object entry : activityMap.values()) {
                Class<?> entryClass = entry.getClass();
                Field activityField = entryClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 0x7b));
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(entry);
                Field pausedField = entryClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 0xf8));
                pausedField.setAccessible(true);
                boolean paused = pausedField.getBoolean(entry);
                Field stoppedField = entryClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 0x81));
                stoppedField.setAccessible(true);
                boolean stopped = stoppedField.getBoolean(entry);

                VADLog.d(HexDecryptUtils.decrypt(new byte[]{}, 0xfe), Base64DecryptUtils.decrypt(new byte[]{}, 0x9e)
                    + activity + Base64DecryptUtils.decrypt(new byte[]{}, 0x63) + paused + Base64DecryptUtils.decrypt(new byte[]{}, 0x90) + stopped);
                // Each case replays from create so the counters stay balanced: running gives
                // create and resume, paused adds a scheduled stop, stopped also adds destroy.
                // Example: one paused activity takes startCount to 1 and resumeCount to 1 then 0,
                // and posts a stop 700 ms later.
                if (!paused && !stopped) {
                    markCreated(activity);
                    markResumed(activity);
                } else if (paused && !stopped) {
                    markCreated(activity);
                    markResumed(activity);
                    scheduleStop(activity);
                } else {
                    markCreated(activity);
                    markResumed(activity);
                    scheduleStop(activity);
                    markDestroyed(activity);
                }
            }
        } catch (Throwable e) {
            // Any reflection failure is logged and swallowed, so register still installs the
            // callbacks afterwards.
            VADLog.d(HexDecryptUtils.decrypt(new byte[]{}, 0x78), HexDecryptUtils.decrypt(new byte[]{}, 0x10), e);
        }
    }

    public ActivityVisibilityMonitor register(Context context, Application.ActivityLifecycleCallbacks
        callbacks) {
        // Only the first call acts; later calls return this without replacing the stored
        // callbacks. The callbacks are stored before the replay because the mark methods forward
        // to this.callbacks.
        if (!registered.get()) {
            registered.set(true);
            // 注册监听
            this.callbacks = callbacks;
            // 首先同步一下activity的状态, 以免visibility漏监听
            syncActivityStates();
            Context appCtx = context.getApplicationContext();
            // Live events are installed only when the application context is an Application;
            // otherwise the monitor stays marked as registered but gets no live events.
            if (appCtx instanceof Application) {
                ((Application) appCtx).registerActivityLifecycleCallbacks(this.callbacks);
            }
        }
        return this;
    }

    /**
     * 分发Stop信号(延迟消息)
     */
    public void scheduleStop(Activity activity) {
        // Pre-decrement: with one resumed activity the count goes 1 to 0 and posts the message;
        // with two it goes to 1 and nothing is posted.
        if (--resumeCount == 0) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = activity;
            // 掩盖因页面快速切换所带来的闪烁, 无需切换数据
            handler.sendMessageDelayed(msg, 700);
        }
    }

    /**
     * 分发resume信号(计数变为1时同步首次resume状态，否则取消延迟的stop消息)
     */
    public void markResumed(Activity activity) {
        resumeCount++;
        // Only the step to one resume matters; the first ever forwards onActivityResumed, while
        // later ones cancel a pending delayed stop instead of reporting again.
        if (resumeCount == 1) {
            if (firstResume) {
                if (ActivityUtils.isValid(activity)) {
                    if (callbacks != null)
                        callbacks.onActivityResumed(activity);
                }
                firstResume = false;
            } else {
                handler.removeMessages(1);
            }
        }
    }

    /**
     * 启动都在resume之前(首次)
     */
    public void markCreated(Activity activity) {
        startCount++;
        // Only the first start forwards created then started, with a null saved-state bundle.
        if (startCount == 1 && firstStart) {
            if (ActivityUtils.isValid(activity)) {
                if (callbacks != null) {
                    callbacks.onActivityCreated(activity, null);
                    callbacks.onActivityStarted(activity);
                }
            }
            firstStart = false;
        }
    }

    /**
     * 关闭在处理完stop时
     */
    public void markDestroyed(Activity activity) {
        // Lowers the start count, then tries the stop report, which fires only if the count is now
        // zero and firstResume is set.
        startCount--;
        markStopped(activity);
    }

    /**
     * 暂停考虑生命周期回调
     */
    public void markPaused(Activity activity) {
        // A pause is forwarded only when no resume is outstanding; setting firstResume lets the
        // next resume be reported again.
        if (resumeCount == 0) {
            firstResume = true;
            if (ActivityUtils.isValid(activity)) {
                if (callbacks != null)
                    callbacks.onActivityPaused(activity);
            }
        }
    }

    /**
     * 关闭主要考虑生命周期回调
     */
    public void markStopped(Activity activity) {
        // Needs no started activity and firstResume set, which markPaused provides, so on the
        // delayed-message path the pause must run before the stop; setting firstStart lets the
        // next start be reported.
        if (startCount == 0 && firstResume) {
            firstStart = true;
            if (ActivityUtils.isValid(activity)) {
                if (callbacks != null)
                    callbacks.onActivityStopped(activity);
            }
        }
    }
}
