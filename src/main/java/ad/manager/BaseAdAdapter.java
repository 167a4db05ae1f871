/*
 * Routes ad requests to per-format agent objects. loadAD, openAD, closeAD and clearTimeOutAd each
 * read the ad type from an AdInfo, turn it into an action number with a hashCode-then-equals
 * switch, and then usually call one method on the matching agent field. A type that no branch
 * accepts is reported back through adInfo.onAdError, while a matching type whose agent field is
 * null is skipped without any error. loadAD can put itself off on the main thread, either until
 * the init agent becomes enabled or for a one-off delay set through setDelayLoadAdTime. Subclasses
 * supply getName and checkAD and may override the empty lifecycle, application and input hooks.
 */
package ad.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.MotionEvent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.risk.listener.RiskComponent;
import app.risk.listener.RiskEventAdapter;
import app.risk.listener.RiskEventBase;
import app.risk.listener.RiskEventDispatcher;
import app.risk.listener.RiskEventHandler;
import app.risk.listener.RiskHandler;
import app.risk.listener.RiskStateHandler;
import ad.feed.view.AdData;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.HandlerUtils;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;

public abstract class BaseAdAdapter {
    /**
     * Set during construction by calling getLogTag, so an override runs before any subclass field
     * initializer and must not read subclass fields. The default yields the simple name
     * BaseAdAdapter.
     */
    public String TAG = getLogTag();
    /**
     * The agent fields are public and never assigned in this class, so every use below checks for
     * null first. baseInitAgent's enabled flag gates both loadAD and loadAdSource.
     */
    public RiskHandler baseInitAgent;
    public RiskStateHandler baseBannerAgent;
    public RiskEventDispatcher baseIntersitialAgent;
    public RiskEventBase baseSplashAgent;
    public RiskEventAdapter baseRewardVideoAgent;
    public RiskEventHandler baseMsgAgent;
    /**
     * Delay in seconds for the next loadAD, where 0 means load at once. The deferred retry inside
     * loadAD resets it to 0.
     */
    private int delayLoadAdTime = 0;

    /**
     * Takes effect on the next loadAD call. A value set while a retry is already pending is
     * overwritten with 0 when that retry runs.
     */
    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    public String getLogTag() {
        return BaseAdAdapter.class.getSimpleName();
    }

    public abstract String getName();

    /**
     * The default reports success without doing any setup.
     */
    public boolean init(Activity activity) {
        return true;
    }

    /**
     * This class never calls it, so when the check runs depends on the caller.
     */
    public abstract void checkAD(AdInfo adInfo);

    /**
     * Empty by default; loadAD and openAD in this class do not call it.
     */
    public void loadAndShowAD(AdInfo adInfo) {
    }

    public void loadAdSource(AdDataHolder adDataHolder) {
        // Dispatches only while an init agent exists but is not yet enabled. With no init agent,
        // or with an enabled one, nothing happens. The callback passed overrides nothing.
        if (baseInitAgent != null && !baseInitAgent.enabled) {
            baseInitAgent.dispatch(adDataHolder, new RiskHandler.Callback2() {
            });
        }
    }

    public void loadAD(final AdInfo adInfo) {
        Logger.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 229) + adInfo.getAdType());
        String type = adInfo.getAdType();
        // && binds tighter than ||, so this defers when the init agent exists and is disabled, or
        // when any nonzero delay is set. Example: with the agent enabled and a delay of 3, the
        // retry runs after 3000 ms. With the agent disabled and a delay of 3, the retry runs after
        // 2000 ms, and the delay is still cleared.
        if (baseInitAgent != null && !baseInitAgent.enabled || delayLoadAdTime != 0) {
            Logger.logDebug(TAG, adInfo.getAdName() + Base64DecryptUtils.decrypt(new byte[]{}, 254) + adInfo.getAdType());
            HandlerUtils.runOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    // the set delay holds for one load
                    delayLoadAdTime = 0;
                    // The retry re-enters loadAD with the same AdInfo. A still-disabled init agent
                    // therefore makes it poll every 2000 ms until enabled. With only a delay set,
                    // the second pass dispatches at once because the delay is now 0.
                    loadAD(adInfo);
                }
            }, baseInitAgent != null && !baseInitAgent.enabled ? 2000 : delayLoadAdTime * 1000);
            // Returning here makes the deferred call the only dispatch for this request.
            return;
        }
        dispatchAdAction(type, adInfo);
    }

    /**
     * Called only from loadAD, once no deferral is needed.
     */
    private void dispatchAdAction(String type, AdInfo adInfo) {
        int action;
        // The type is mapped in two steps: hashCode picks a branch, then equals against the
        // decoded constant confirms it. A different string with a colliding hash therefore gets
        // -1. A null type throws on hashCode.
        switch (type.hashCode()) {
            case -1643404568:
                action = type.equals(HexDecryptUtils.decrypt(new byte[]{}, 116)) ? 0 : -1;
                break;
            case -1396342996:
                action = type.equals(HexDecryptUtils.decrypt(new byte[]{}, 131)) ? 1 : -1;
                break;
            case -985760068:
                action = type.equals(HexDecryptUtils.decrypt(new byte[]{}, 218)) ? 2 : -1;
                break;
            case -895866265:
                action = type.equals(HexDecryptUtils.decrypt(new byte[]{}, 194)) ? 3 : -1;
                break;
            case 108417:
                action = type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 126)) ? 4 : -1;
                break;
            case 3091780:
                action = type.equals(HexDecryptUtils.decrypt(new byte[]{}, 6)) ? 5 : -1;
                break;
            case 3226745:
                action = type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 19)) ? 6 : -1;
                break;
            case 112202875:
                action = type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 57)) ? 7 : -1;
                break;
            case 115328330:
                action = type.equals(HexDecryptUtils.decrypt(new byte[]{}, 150)) ? 8 : -1;
                break;
            case 433879839:
                action = type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 217)) ? 9 : -1;
                break;
            case 797318756:
                action = type.equals(HexDecryptUtils.decrypt(new byte[]{}, 211)) ? 10 : -1;
                break;
            default:
                action = -1;
                break;
        }
        // Several actions share an agent but call different methods on it. Actions 6 and 10 both
        // end in baseMsgAgent.onDestroy. A null agent is skipped, while -1 reports an error
        // through adInfo.
        switch (action) {
            case 0:
                if (baseMsgAgent != null) {
                    baseMsgAgent.onCreate(adInfo);
                }
                break;
            case 1:
                if (baseBannerAgent != null) {
                    baseBannerAgent.onDestroy(adInfo);
                }
                break;
            case 2:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onResume(adInfo);
                }
                break;
            case 3:
                if (baseSplashAgent != null) {
                    baseSplashAgent.onResume(adInfo);
                }
                break;
            case 4:
                if (baseMsgAgent != null) {
                    baseMsgAgent.onStart(adInfo);
                }
                break;
            case 5:
                if (baseMsgAgent != null) {
                    baseMsgAgent.onPause(adInfo);
                }
                break;
            case 6:
            case 10:
                if (baseMsgAgent != null) {
                    baseMsgAgent.onDestroy(adInfo);
                }
                break;
            case 7:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.onDestroy(adInfo);
                }
                break;
            case 8:
                if (baseMsgAgent != null) {
                    baseMsgAgent.onStop(adInfo);
                }
                break;
            case 9:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onStart(adInfo);
                }
                break;
            default:
                // The error code passed is an empty string, and the message comes from the
                // decoder.
                adInfo.onAdError("", Base64DecryptUtils.decrypt(new byte[]{}, 22));
                break;
        }
    }


    /**
     * Recognises six hash branches, and any other type ends in onAdError. Only the banner and
     * splash agents receive the host view.
     */
    public void openAD(AdInfo adInfo, AdViewHost adViewHost) {
        Logger.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 228) + adInfo.getAdType());
        String type = adInfo.getAdType();
        int action;
        switch (type.hashCode()) {
            case -1643404568:
                action = type.equals(HexDecryptUtils.decrypt(new byte[]{}, 80)) ? 0 : -1;
                break;
            case -1396342996:
                action = type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 59)) ? 1 : -1;
                break;
            case -985760068:
                action = type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 99)) ? 2 : -1;
                break;
            case -895866265:
                action = type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 97)) ? 3 : -1;
                break;
            case 112202875:
                action = type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 27)) ? 4 : -1;
                break;
            case 433879839:
                action = type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 215)) ? 5 : -1;
                break;
            default:
                action = -1;
                break;
        }
        switch (action) {
            // Action 0 is accepted but does nothing, so no error is reported for that type.
            case 0:
                break;
            case 1:
                if (baseBannerAgent != null) {
                    baseBannerAgent.onResume(adInfo, adViewHost);
                }
                break;
            case 2:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onStop(adInfo);
                }
                break;
            case 3:
                if (baseSplashAgent != null) {
                    baseSplashAgent.onStart(adInfo, adViewHost);
                }
                break;
            case 4:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.onResume(adInfo);
                }
                break;
            case 5:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onCreate(adInfo);
                }
                break;
            default:
                adInfo.onAdError("", HexDecryptUtils.decrypt(new byte[]{}, 56));
                break;
        }
    }

    /**
     * These hooks are empty; the base class keeps no per-activity state for them to update.
     */
    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {

    }

    /**
     * Has five branches. The splash agent is closed through a no-argument onPause, while the other
     * agents receive adInfo.
     */
    public void closeAD(AdInfo adInfo) {
        Logger.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 8) + adInfo.getAdType());
        String type = adInfo.getAdType();
        int action;
        switch (type.hashCode()) {
            case -1396342996:
                action = type.equals(HexDecryptUtils.decrypt(new byte[]{}, 110)) ? 0 : -1;
                break;
            case -985760068:
                action = type.equals(HexDecryptUtils.decrypt(new byte[]{}, 249)) ? 1 : -1;
                break;
            case -895866265:
                action = type.equals(HexDecryptUtils.decrypt(new byte[]{}, 222)) ? 2 : -1;
                break;
            case 112202875:
                action = type.equals(HexDecryptUtils.decrypt(new byte[]{}, 88)) ? 3 : -1;
                break;
            case 433879839:
                action = type.equals(HexDecryptUtils.decrypt(new byte[]{}, 61)) ? 4 : -1;
                break;
            default:
                action = -1;
                break;
        }
        // The cases are listed out of numeric order, which is harmless because each case ends in
        // break.
        switch (action) {
            case 3:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.onPause(adInfo);
                }
                break;
            case 2:
                if (baseSplashAgent != null) {
                    baseSplashAgent.onPause();
                }
                break;
            case 0:
                if (baseBannerAgent != null) {
                    baseBannerAgent.onPause(adInfo);
                }
                break;
            case 4:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onDestroy(adInfo);
                }
                break;
            case 1:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onPause(adInfo);
                }
                break;
            default:
                adInfo.onAdError("", Base64DecryptUtils.decrypt(new byte[]{}, 153));
                break;
        }
    }

    /**
     * Thirteen hash branches map onto five agent fields. Instead of a per-format method, the
     * chosen agent receives the ad id through the shared RiskComponent initialize.
     */
    public void clearTimeOutAd(AdInfo adInfo) {
        Logger.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 114) + adInfo.getAdType());
        String type = adInfo.getAdType();
        int action;
        switch (type.hashCode()) {
            case -2143881299:
                action = type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 5)) ? 0 : -1;
                break;
            case -1733298371:
                action = type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 196)) ? 1 : -1;
                break;
            case -1396342996:
                action = type.equals(HexDecryptUtils.decrypt(new byte[]{}, 194)) ? 2 : -1;
                break;
            case -985760068:
                action = type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 90)) ? 3 : -1;
                break;
            case -895866265:
                action = type.equals(HexDecryptUtils.decrypt(new byte[]{}, 76)) ? 4 : -1;
                break;
            case 108417:
                action = type.equals(HexDecryptUtils.decrypt(new byte[]{}, 242)) ? 5 : -1;
                break;
            case 3091780:
                action = type.equals(HexDecryptUtils.decrypt(new byte[]{}, 123)) ? 6 : -1;
                break;
            case 3226745:
                action = type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 87)) ? 7 : -1;
                break;
            case 112202875:
                action = type.equals(HexDecryptUtils.decrypt(new byte[]{}, 163)) ? 8 : -1;
                break;
            case 115328330:
                action = type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 142)) ? 9 : -1;
                break;
            case 433879839:
                action = type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 184)) ? 10 : -1;
                break;
            case 797318756:
                action = type.equals(HexDecryptUtils.decrypt(new byte[]{}, 27)) ? 11 : -1;
                break;
            case 2027751386:
                action = type.equals(HexDecryptUtils.decrypt(new byte[]{}, 111)) ? 12 : -1;
                break;
            default:
                action = -1;
                break;
        }
        // Declared as the common RiskComponent type so that one initialize call covers every
        // format.
        RiskComponent agent;
        switch (action) {
            case 0:
            case 1:
            case 5:
            case 6:
            case 7:
            case 11:
            case 12:
                agent = baseMsgAgent;
                break;
            // Routes to the same agent as the grouped cases above it.
            case 9:
                agent = baseMsgAgent;
                break;
            case 8:
                agent = baseRewardVideoAgent;
                break;
            case 4:
                agent = baseSplashAgent;
                break;
            case 2:
                agent = baseBannerAgent;
                break;
            case 3:
            case 10:
                agent = baseIntersitialAgent;
                break;
            // An unknown type reports an error and returns before the null check below.
            default:
                adInfo.onAdError("", Base64DecryptUtils.decrypt(new byte[]{}, 116));
                return;
        }
        // A known type with no agent assigned does nothing and reports no error.
        if (agent == null) {
            return;
        }
        agent.initialize(adInfo.getAdId());
    }

    /**
     * Returns null by default, so callers must handle null when an adapter provides no native ad.
     */
    public AdData getNativeAd(AdInfo adInfo) {
        return null;
    }

    public void applicationOnCreate(Application application) {

    }

    public void applicationAttachBaseContext(Application application, Context base) {

    }

    public boolean onBackPressed() {
        return false;
    }

    public void dispatchTouchEvent(MotionEvent event) {

    }

    /**
     * Every call points the splash agent's handler at the current baseInitAgent just before
     * reportEvent, so it picks up the latest init agent even if that field has changed. The four
     * strings are passed through unchanged. Without a splash agent, only a debug log with a stack
     * trace is written.
     */
    public void openSplash(String functionName, String functionValue, String functionTarget, String eventName) {
        if (baseSplashAgent != null) {
            baseSplashAgent.handler = baseInitAgent;
            baseSplashAgent.reportEvent(functionName, functionValue, functionTarget, eventName);
        } else {
            Logger.logDebugWithStack(TAG, HexDecryptUtils.decrypt(new byte[]{}, 156));
        }
    }
}
