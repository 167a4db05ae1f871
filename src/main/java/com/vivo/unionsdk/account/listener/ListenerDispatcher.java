/*
 * Holds one process-wide integer stage plus a list of listeners, and tells each listener when the
 * stage changes. A listener added later first gets the stages reached so far, replayed on the UI
 * thread. init passes a context and activity info to the stack monitor, which getActivity then
 * queries. The stage starts at 1.
 */
package com.vivo.unionsdk.account.listener;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.unionsdk.account.listener.tracker.ActivityStackMonitor;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class ListenerDispatcher {

    private List<ActivityEventListener> listeners;
    private int state;
    private ActivityStackMonitor tracker;

    public static class InstanceHolder {

        /**
         * Holder idiom: the instance is built when InstanceHolder is first initialised, and JVM
         * class initialisation makes that thread-safe.
         */
        private static final ListenerDispatcher INSTANCE0 = new ListenerDispatcher();

        public static ListenerDispatcher getInstance() {
            return INSTANCE0;
        }
    }

    public static ListenerDispatcher getInstance() {
        return InstanceHolder.getInstance();
    }

    private ListenerDispatcher() {
        state = 1;
        listeners = new ArrayList<ActivityEventListener>();
        tracker = new ActivityStackMonitor();
    }

    public int getState() {
        return state;
    }

    public void removeListener(ActivityEventListener l) {
        // Removing a listener that is not present does nothing.
        listeners.remove(l);
    }

    // Replays the stages reached so far to a newly added listener on the UI thread.
    private void dispatchStagesTo(final ActivityEventListener listener) {
        // Captured now, so the replay reflects the stage at add time even if setState runs before
        // the task does.
        final int currentState = state;
        ThreadUtils.runOnUiThread(new SafetyTask() {

            @Override
            public void doTask() {
                // Replay by stage: 2 or 6 sends 1,2; 3 or 5 sends 1,2,3; 4 sends 1,2,3,4; any
                // other value sends only 1. Stages 5 and 6 are never sent themselves.
                listener.onStateChanged(1);
                if (currentState == 2 ||
                    currentState == 6) {
                    listener.onStateChanged(2);
                }
                if (currentState == 3 ||
                    currentState == 5) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                }
                if (currentState == 4) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                    listener.onStateChanged(4);
                }
            }
        });
    }

    public void init(Context context, SparseArray<ActivityInfo> sparseArray) {
        tracker.registerCallbacks(context);
        tracker.mergeActivities(sparseArray);
    }

    public Activity getActivity() {
        return tracker.getCurrentActivity();
    }

    public void addListener(ActivityEventListener l) {
        // A duplicate add leaves the list unchanged but still replays the stages to that listener.
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
        dispatchStagesTo(l);
    }

    public void setState(int state) {
        // Setting the current stage again only logs; listeners are not called.
        if (this.state == state) {
            LOG
                .d(Base64DecryptUtils.decrypt(new byte[]{}, 241),
                    Base64DecryptUtils.decrypt(new byte[]{}, 63) + state);
            return;
        }
        this.state = state;

        LOG
            .d(Base64DecryptUtils.decrypt(new byte[]{}, 205),
                Base64DecryptUtils.decrypt(new byte[]{}, 103) + state);

        // Iterates over a copy, so a listener may add or remove listeners during the call without
        // a ConcurrentModificationException; this loop runs on the caller's thread, unlike the
        // replay.
        for (ActivityEventListener l : new ArrayList<ActivityEventListener>(listeners)) {
            l.onStateChanged(state);
        }
    }
}
