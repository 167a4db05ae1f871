/*
 * The launch screen lays out the splash view and routes every lifecycle callback to a
 * LifecycleTracker, which also serves as its Lifecycle. It then waits on the consent prompt. On
 * agreement, the start after consent runs once per process, and when it reports finished the
 * tracker may show an ad before the game Activity is opened and the splash closes. On refusal the
 * splash simply closes.
 */
package com.host;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import app.config.xml.SplashAdManager;
import app.permission.PermissionCallback;
import app.permission.PermissionHelper;
import app.permission.splash.LifecycleTracker;
import app.version.callback.CompleteListener;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * The launcher: shows the splash, asks for consent (ProtocolDialogActivity), runs the start that waits for it,
 * then opens the game's Activity. Refusing closes it.
 */
public class AdSplashActivity extends Activity implements LifecycleOwner {
    private static final String TAG = "AdSplashActivity";
    /** The engine's Activity (a stand-in here). */
    public static final String GAME_ACTIVITY = "com.host.GameActivity";

    /**
     * Made first in onCreate; every lifecycle callback and getLifecycle go through it, so it must
     * exist before any of them runs.
     */
    private LifecycleTracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker = new LifecycleTracker(this);
        tracker.onCreate(savedInstanceState, this);
        // Whether the loading indicator shows comes from the splash manager's own setting.
        setContentView(SplashAdManager.getInstance().createSplashViewSimple(this, SplashAdManager.getInstance().isLoadingVisible()));
        PermissionHelper.requestPermission(this, 0, new PermissionCallback() {
            @Override
            public void onAgreed() {
                Logger.logDebug(TAG, "consent given");
                // On a later launch in the same process, startAfterConsent skips its work and
                // calls this listener at once.
                HostApplication.startAfterConsent(getApplicationContext(), new CompleteListener() {
                    @Override
                    public void onFinish() {
                        // Called before openGame, which finishes this Activity.
                        tracker.showAdIfNeeded(true);
                        openGame();
                    }
                });
            }

            @Override
            public void onRejected() {
                Logger.logDebug(TAG, "consent refused");
                finish();
            }
        });
    }

    private void openGame() {
        Intent intent = new Intent();
        // The game Activity is addressed by class name only; GameActivityHooks in HostApplication
        // matches the same name to recognise it.
        intent.setComponent(new ComponentName(this, GAME_ACTIVITY));
        startActivity(intent);
        // Finishing the splash removes it from the back stack, so Back from the game does not
        // return to it.
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        tracker.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.onResume(this);
    }

    @Override
    protected void onPause() {
        // When the Activity goes down (pause, stop, destroy) the tracker is told before super;
        // when it comes up (start, resume) it is told after.
        tracker.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        tracker.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        tracker.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        tracker.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        tracker.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public Lifecycle getLifecycle() {
        return tracker.getLifecycle();
    }
}
