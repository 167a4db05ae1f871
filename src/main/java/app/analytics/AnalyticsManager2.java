/*
 * A singleton that passes listener registration, initialization and named events on to
 * ActionManager, and drives the UsageTimer objects held in usageTimers through the host's
 * lifecycle. pauseAll makes each timer add the time since its last tick to its counters. resumeAll
 * resets each timer's tick baseline. onActivityResumed calls each timer's onResume only when the
 * resumed activity's local class name matches the value from SplashAdManager.
 */
package app.analytics;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.KvStore;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;

import app.action.core.ActionManager;
import app.analytics2.DataCallback;
import app.analytics2.StringCallback;
import app.config.xml.SplashAdManager;
import app.singleton.Singleton;

import android.app.Activity;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

public class AnalyticsManager2 extends Singleton {

    /**
     * Keyed by integer; nothing in this class adds entries, and each bulk method below returns at
     * once while the map is empty.
     */
    public final HashMap<Integer, UsageTimer> usageTimers = new HashMap<>();


    public AnalyticsManager2() {
        new HashMap<>();
        new HashMap<>();
    }

    public static AnalyticsManager2 instance() {
        return (AnalyticsManager2) getInstance(AnalyticsManager2.class);
    }


    /**
     * Writes the count to KvStore under a key built by HexDecryptUtils.
     */
    public void setCount(int count) {
        KvStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 155), count);
    }


    public void addListener(DataCallback listener) {
        ActionManager.getInstance().addListener(listener);
    }

    public void setListener(String key, StringCallback stringCallback) {
        ActionManager.getInstance().registerCallback(key, stringCallback);
    }


    public void init() {
        ActionManager.getInstance().runSafely();
    }


    public void destroyAll() {
        if (usageTimers.size() <= 0) {
            return;
        }
        for (UsageTimer timer : usageTimers.values()) {
            timer.onDestroy();
        }
    }

    /**
     * Each timer's onPause calls accumulate, so the seconds since its last tick are added to its
     * counters and written to KvStore.
     */
    public void pauseAll() {
        if (usageTimers.size() <= 0) {
            return;
        }
        for (UsageTimer timer : usageTimers.values()) {
            timer.onPause();
        }
    }

    /**
     * markTick moves the baseline to the current elapsed realtime, so time spent paused is not
     * counted by the next accumulate.
     */
    public void resumeAll() {
        if (usageTimers.size() <= 0) {
            return;
        }
        for (UsageTimer timer : usageTimers.values()) {
            timer.markTick();
        }
    }

    public void onActivityResumed(final Activity activity) {
        if (activity == null) return;
        String name = activity.getLocalClassName();
        // Timers are resumed only when this activity's local class name equals the splash value; a
        // null activity or any other activity leaves them untouched.
        if (TextUtils.equals(name, SplashAdManager.getInstance().getSplashUrl())) {
            if (usageTimers.size() <= 0) {
                return;
            }
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 113), Base64DecryptUtils.decrypt(new byte[]{}, 82));
            for (UsageTimer timer : usageTimers.values()) {
                timer.onResume();
            }
        }
    }

    public void event(String name, HashMap<String, String> paramMap) {

        ActionManager.getInstance().broadcastEvent(name, paramMap);
    }
}
