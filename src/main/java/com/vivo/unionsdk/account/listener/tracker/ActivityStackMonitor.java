/*
 * Extends the lifecycle tracker to remember which resumed activity counts as current, and turns
 * activity events into states on the shared ListenerDispatcher. Resumes of activities that
 * ActivityFilter accepts set primaryKey, and other resumes set secondaryKey. getCurrentActivity
 * reads the map through those two keys. mergeActivities seeds the map from another tracker and
 * subscribes this monitor to the dispatcher, and onStateChanged unsubscribes it on event 2.
 */
package com.vivo.unionsdk.account.listener.tracker;

import android.app.Activity;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.account.listener.ActivityEventListener;
import com.vivo.unionsdk.account.listener.ListenerDispatcher;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

public class ActivityStackMonitor extends ActivityTracker implements ActivityEventListener {
    /**
     * Hash code of the last resumed activity whose class ActivityFilter.shouldFilter accepts, or
     * of a resumed entry adopted by mergeActivities; it starts at 0.
     */
    private int primaryKey;
    private int secondaryKey;

    public void mergeActivities(SparseArray<ActivityInfo> sparseArray) {
        for (int i = 0; i < sparseArray.size(); i++) {
            int keyAt = sparseArray.keyAt(i);
            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 139), HexDecryptUtils.decrypt(new byte[]{}, 242) + keyAt);
            // Entries already tracked win, so only unseen hash codes are copied; among copied
            // entries in state 3 (resumed), the last in ascending key order becomes primaryKey.
            if (this.activities.get(keyAt) == null) {
                this.activities.put(keyAt, sparseArray.valueAt(i));
                if (sparseArray.valueAt(i).mState == 3) {
                    this.primaryKey = keyAt;
                }
            }
        }
        ListenerDispatcher.getInstance().addListener(this);
    }

    public Activity getCurrentActivity() {
        ActivityInfo activityInfo = this.activities.get(this.primaryKey);
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 212), HexDecryptUtils.decrypt(new byte[]{}, 75) + this.primaryKey + HexDecryptUtils.decrypt(new byte[]{}, 254) + activityInfo);
        if (activityInfo != null) {
            return activityInfo.mActivity;
        }
        // Falls back to the last resumed non-filtered activity when the primary was destroyed or
        // never set; null when neither key maps to an entry.
        ActivityInfo fallbackInfo = this.activities.get(this.secondaryKey);
        if (fallbackInfo != null) {
            return fallbackInfo.mActivity;
        }
        return null;
    }

    @Override // com.vivo.unionsdk.account.listener.tracker.ActivityTracker
    public void recordState(Activity activity, int state) {
        int hashCode = activity.hashCode();
        // Taken before super.recordState adds the entry, so it is true for the first event after
        // the map emptied, typically an onActivityCreated.
        boolean wasEmpty = this.activities.size() == 0;
        boolean primaryPaused = false;
        boolean primaryStopped = false;
        if (state == 3) {
            if (ActivityFilter.shouldFilter(activity.getClass().getCanonicalName())) {
                LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 112), HexDecryptUtils.decrypt(new byte[]{}, 161));
                this.primaryKey = hashCode;
            } else {
                LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 54), HexDecryptUtils.decrypt(new byte[]{}, 129));
                this.secondaryKey = hashCode;
            }
        } else {
            // Only pause (4) and stop (5) of the primary activity are flagged; other activities
            // and states leave both flags false.
            int currentKey = this.primaryKey;
            if (currentKey == hashCode && state == 5) {
                LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 157), Base64DecryptUtils.decrypt(new byte[]{}, 18));
                primaryStopped = true;
            } else if (currentKey == hashCode && state == 4) {
                LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 114), HexDecryptUtils.decrypt(new byte[]{}, 172));
                primaryPaused = true;
            }
        }
        LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 10), HexDecryptUtils.decrypt(new byte[]{}, 55) + hashCode + Base64DecryptUtils.decrypt(new byte[]{}, 199) + state);
        super.recordState(activity, state);
        int dispatcherState = ListenerDispatcher.getInstance().getState();
        // In dispatcher state 1 the map is still updated above, but no state is pushed.
        if (dispatcherState == 1) {
            return;
        }
        // Several setState calls can run for one event, in this order; e.g. creating the first
        // activity pushes 3, resuming a filtered one pushes 4, and destroying the last tracked one
        // pushes 6.
        if (wasEmpty) {
            ListenerDispatcher.getInstance().setState(3);
        }
        if (primaryStopped) {
            ListenerDispatcher.getInstance().setState(7);
        }
        if (primaryPaused) {
            ListenerDispatcher.getInstance().setState(5);
        } else if (state == 3 && ActivityFilter.shouldFilter(activity.getClass().getCanonicalName())) {
            ListenerDispatcher.getInstance().setState(4);
        }
        if (this.activities.size() == 0) {
            ListenerDispatcher.getInstance().setState(6);
        }
    }

    @Override // com.vivo.unionsdk.account.listener.ActivityEventListener
    public void onStateChanged(int event) {
        // The monitor stops listening, then pushes 3 if anything is tracked, and 4 as well if the
        // primary entry is still present.
        if (event == 2) {
            ListenerDispatcher.getInstance().removeListener(this);
            if (this.activities.size() > 0) {
                ListenerDispatcher.getInstance().setState(3);
            }
            if (this.activities.get(this.primaryKey) != null) {
                ListenerDispatcher.getInstance().setState(4);
            }
        }
    }
}
