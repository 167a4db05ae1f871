/*
 * Mirrors the app's activity lifecycle into a SparseArray keyed by each activity's hashCode,
 * holding an ActivityInfo with its latest state. An anonymous ActivityLifecycleCallbacks turns
 * each callback into a recordState call with codes 1 to 6, from created to destroyed. Events
 * arrive only between registerCallbacks and unregisterCallbacks.
 */
package com.vivo.unionsdk.account.listener.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

public class ActivityTracker {
    /**
     * Public and shared with subclasses, which read and fill it directly; getActivities returns
     * this same instance, not a copy.
     */
    public SparseArray<ActivityInfo> activities = new SparseArray<>();
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityCreated(Activity activity, Bundle bundle) {
            ActivityTracker.this.recordState(activity, 1);
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityStarted(Activity activity) {
            ActivityTracker.this.recordState(activity, 2);
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityResumed(Activity activity) {
            ActivityTracker.this.recordState(activity, 3);
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityPaused(Activity activity) {
            ActivityTracker.this.recordState(activity, 4);
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityStopped(Activity activity) {
            ActivityTracker.this.recordState(activity, 5);
        }

        // Saving instance state is not recorded, so entries keep their previous state.
        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityDestroyed(Activity activity) {
            ActivityTracker.this.recordState(activity, 6);
        }
    };

    /**
     * Both methods go through the application of the given context and the same callback object,
     * so any context of the app can undo an earlier registration.
     */
    public void registerCallbacks(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    public void unregisterCallbacks(Context context) {
        ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    /**
     * Destroyed (6) drops the entry. Any other state updates an existing entry in place or creates
     * one, so an activity first seen at resume is still tracked, with state 3.
     */
    public void recordState(Activity activity, int state) {
        int hashCode = activity.hashCode();
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 99), HexDecryptUtils.decrypt(new byte[]{}, 221) + hashCode + Base64DecryptUtils.decrypt(new byte[]{}, 186) + state);
        if (state == 6) {
            this.activities.remove(hashCode);
        } else if (this.activities.get(hashCode) != null) {
            this.activities.get(hashCode).mState = state;
        } else {
            this.activities.put(hashCode, new ActivityInfo(activity, state));
        }
    }

    public SparseArray<ActivityInfo> getActivities() {
        return this.activities;
    }
}
