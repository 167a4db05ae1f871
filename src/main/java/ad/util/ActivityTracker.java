/*
 * Records, per task, the latest lifecycle state of each activity so the code can tell which
 * activity in a task came last and whether it stopped or was torn down for a configuration change.
 * Each lifecycle callback stores a state number under the activity's hashCode in an
 * insertion-ordered map for its task id: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6
 * destroyed while changing configuration. onActivityCreated reads the task's last entry before
 * recording the new activity. The shared tracker is obtained through getInstance.
 */
package ad.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Keyed by task id; each value maps an activity hashCode to its last state number, kept in the
     * order each activity was first recorded.
     */
    public SparseArray<LinkedHashMap<Integer, Integer>> taskStates = new SparseArray<>();
    public volatile static ActivityTracker instance;
    /**
     * Set when an activity is created right after a stopped one in the same task, and reset to 0
     * when that activity is destroyed.
     */
    public int lastActivityHash;

    public int getLastActivityHash() {
        return lastActivityHash;
    }

    /**
     * Creates and stores an empty map on first use for a task, so callers never get null.
     */
    public final LinkedHashMap<Integer, Integer> getTaskStates(Activity activity) {
        LinkedHashMap<Integer, Integer> lastActivities = taskStates.get(activity.getTaskId());
        if (lastActivities == null) {
            lastActivities = new LinkedHashMap<>();
            taskStates.put(activity.getTaskId(), lastActivities);
        }
        return lastActivities;
    }

    public final void logEvent(Activity activity, String eventTag) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        logEvent(activity, Base64DecryptUtils.decrypt(new byte[]{}, 220));
        setState(activity, 2);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Checks the task's previous entry before the new activity is added: a state-6 entry
        // belongs to an instance being recreated, which gets a new hashCode, so its stale entry is
        // dropped; a state-5 entry marks the new activity's hash as lastActivityHash.
        Map.Entry<Integer, Integer> lastEntry = getLastEntry(activity);
        if (lastEntry != null) {
            if (lastEntry.getValue() == 6) {
                getTaskStates(activity).remove(lastEntry.getKey());
            } else if (lastEntry.getValue() == 5) {
                lastActivityHash = activity.hashCode();
            }
        }
        logEvent(activity, HexDecryptUtils.decrypt(new byte[]{}, 203));
        setState(activity, 1);
    }

    /**
     * LinkedHashMap has no direct last-entry accessor, so the whole map is walked; null for an
     * empty task. Re-putting an existing key does not move it, so this is the activity recorded
     * first most recently, not the one updated last.
     */
    public final Map.Entry<Integer, Integer> getLastEntry(Activity activity) {
        Map.Entry<Integer, Integer> lastEntry = null;
        Iterator<Map.Entry<Integer, Integer>> iterator = getTaskStates(
                activity).entrySet().iterator();
        while (iterator.hasNext()) {
            lastEntry = iterator.next();
        }
        return lastEntry;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // A configuration change leaves the entry marked 6 so the next onActivityCreated in the
        // task can remove it; any other destroy removes it now.
        if (activity.isChangingConfigurations()) {
            setState(activity, 6);
        } else {
            getTaskStates(activity).remove(activity.hashCode());
        }
        if (activity.hashCode() == lastActivityHash) {
            lastActivityHash = 0;
        }
        logEvent(activity, Base64DecryptUtils.decrypt(new byte[]{}, 255));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        logEvent(activity, Base64DecryptUtils.decrypt(new byte[]{}, 227));
        setState(activity, 3);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    /**
     * Overwrites the state in place; the entry keeps the position it got when first inserted.
     */
    public final void setState(Activity activity, int state) {
        getTaskStates(activity).put(activity.hashCode(), state);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        logEvent(activity, HexDecryptUtils.decrypt(new byte[]{}, 199));
        setState(activity, 4);
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        logEvent(activity, HexDecryptUtils.decrypt(new byte[]{}, 97));
        setState(activity, 5);
    }
}
