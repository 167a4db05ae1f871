/*
 * Routes ad requests from the engine to per-format controllers of one ad SDK: banner, native,
 * native message, splash, interstitial, reward video and floating icon. init() must run first. It
 * creates every controller, ties the current activity's lifecycle to pause, resume and destroy
 * calls on them, and registers the SDK init callback. Until the SDK reports a successful init,
 * splash requests wait in splashParam and other loads wait in adParamMap, and onInitFinished
 * replays them. loadAD, openAD and closeAD each map the ad type string to a local index, then call
 * the controller that owns that format.
 */
package ad.nativead.splash;

import ad.manager.AdDataHolder;
import ad.manager.AdInfo;
import ad.manager.AdManager2;
import ad.manager.AdViewHost;
import ad.manager.BaseAdAdapter;
import app.ad.core.AdSdkInitializer;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import app.sdk.boot.lifecycle.SdkManager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide instance reached through getInstance. Its controller fields stay null until init()
 * runs, and the other methods use them without null checks, so init() has to come first.
 */
public class AdManager extends BaseAdAdapter {
    /**
     * Prefix added to every log message this class writes.
     */
    public static String TAG = Base64DecryptUtils.decrypt(new byte[] {

    }, 241);
    private final int RESUME = 1;
    private BannerAdController mVivoAgent;
    private NativeAdManager mVivoNativeAgent;
    private NativeAdController mVivoNativeMAgent;
    private SplashAdLoader mVivoSplashAgent;
    private InterstitialAdHelper mVivoPlaqueAgent;
    private RewardVideoHelper mVivoVideoAgent;
    private FloatIconAdManager mVivoIconAgent;
    private static AdManager mInstance;
    /**
     * Splash request waiting for the SDK to finish initialising. Only the latest one is kept, and
     * it is set back to null after onInitFinished replays it.
     */
    private AdInfo splashParam;
    private boolean isFirstSplash = true;
    /**
     * Loads that arrived before init, keyed by ad id as text. A second request with the same id
     * replaces the first, so ad id 7 queued twice is loaded once, with the later AdInfo.
     */
    private Map<String, AdInfo> adParamMap = new HashMap<>();

    /**
     * Creates the instance on the first call and returns the same one after that.
     */
    public static AdManager getInstance() {
        if (mInstance == null) {
            mInstance = new AdManager();
        }
        return mInstance;
    }

    /**
     * Drops a timed-out ad from every controller, because the caller does not say which format it
     * belongs to. The interstitial and reward helpers use their own removal methods rather than
     * clearTimeOutAd.
     */
    public void clearTimeOutAd(AdInfo adInfo) {
        mVivoAgent.clearTimeOutAd(adInfo);
        mVivoSplashAgent.clearTimeOutAd(adInfo);
        mVivoNativeAgent.clearTimeOutAd(adInfo);
        mVivoNativeMAgent.clearTimeOutAd(adInfo);
        mVivoIconAgent.clearTimeOutAd(adInfo);
        mVivoPlaqueAgent.removeFromMap(adInfo);
        mVivoVideoAgent.releaseRewardAd(adInfo);
    }

    public void closeAD(AdInfo adInfo) {
        String adType = adInfo.getAdType();
        Log.i(Base64DecryptUtils.decrypt(new byte[] {

        }, 30),TAG + Base64DecryptUtils.decrypt(new byte[] {

        }, 201) + adType + HexDecryptUtils.decrypt(new byte[] {

        }, 86) + adInfo.getAdSource());
        // ad type strings are decrypted at runtime, so they are matched by hash code first
        int typeIndex;
        // Each case confirms with equals because different strings can share a hash. A type whose
        // hash matches but whose text differs gets -1, and the second switch then does nothing.
        switch (adType.hashCode()) {
            case -1396342996:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[] {

                }, 100)) ? 0 : -1;
                break;
            case -985760068:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[] {

                }, 115)) ? 1 : -1;
                break;
            case 3226745:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[] {

                }, 247)) ? 4 : -1;
                break;
            case 112202875:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[] {

                }, 102)) ? 3 : -1;
                break;
            case 433879839:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[] {

                }, 191)) ? 2 : -1;
                break;
            default:
                typeIndex = -1;
                break;
        }
        // Index 0 closes a banner, 1 and 2 close through the interstitial helper, 3 finishes a
        // reward video and 4 closes the float icon. These indexes are local to this method and
        // differ from loadAD's and openAD's, though the banner hash -1396342996 is the same in all
        // three.
        switch (typeIndex) {
            case 0:

                mVivoAgent.closeBanner(adInfo);

                break;
            case 3:

                mVivoVideoAgent.finishRewardAd(adInfo);

                break;
            case 1:
            case 2:

                mVivoPlaqueAgent.closeAdAndRemove(adInfo);

                break;
            case 4:

                mVivoIconAgent.closeIconAd(adInfo);

                break;
            default:
                break;
        }
    }

    /**
     * Offers the touch to the native message controller first, and to the banner only if the first
     * returned false. No other controller receives touches.
     */
    public void dispatchTouchEvent(MotionEvent ev) {
        if (mVivoNativeMAgent.dispatchTouchEvent(ev)) {

            return;
        }
        if (mVivoAgent.dispatchTouchEvent(ev)) {

            return;

        }
    }

    @Override
    public String getName() {
        return "vivo";
    }

    /** The vivo ads report their state through their own listeners. */
    @Override
    public void checkAD(AdInfo adInfo) {
    }

    @Override
    public boolean init(Activity activity) {
        // The activity argument is not used; setup is the same as the no-argument init().
        return init();
    }

    /** The engine's ad source names the vivo app id: the SDK starts with it. */
    @Override
    public void loadAdSource(AdDataHolder adDataHolder) {
        initSDK(adDataHolder);
    }

    /**
     * Builds every controller before any callback is registered, so a lifecycle or init callback
     * that fires later always finds them set.
     */
    public boolean init() {
        mVivoAgent = new BannerAdController();
        mVivoNativeAgent = new NativeAdManager();
        mVivoNativeMAgent = new NativeAdController();
        mVivoIconAgent = new FloatIconAdManager();
        mVivoSplashAgent = new SplashAdLoader();
        mVivoPlaqueAgent = new InterstitialAdHelper();
        mVivoVideoAgent = new RewardVideoHelper();
        SdkManager.getSdk().getApplication().registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(@NonNull Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(@NonNull Activity activity) {
                        // Only the activity that SdkManager reports as current drives the
                        // controllers; resumes of any other activity are ignored.
                        if (SdkManager.getSdk().getCurrentActivity() == activity) {
                            AdManager.this.onResume();
                        }
                    }

                    @Override
                    public void onActivityPaused(@NonNull Activity activity) {
                        // Same current-activity filter as the resume callback, applied to pauses.
                        if (SdkManager.getSdk().getCurrentActivity() == activity) {
                            AdManager.this.onPause();
                        }
                    }

                    @Override
                    public void onActivityStopped(@NonNull Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(@NonNull Activity activity) {
                        // Destroy work runs only when the current activity is the one being
                        // destroyed.
                        if (SdkManager.getSdk().getCurrentActivity() == activity) {
                            AdManager.this.onDestroy();
                        }
                    }
                }
        );

        // Fires once the SDK is ready and drains both waiting stores.
        AdSdkInitializer.getInstance().setInitCallback(new AdSdkInitializer.InitCallback2() {
            @Override
            public void onInitFinished() {
                // The waiting splash is replayed first, so it starts loading before any queued
                // banner or interstitial.
                if (splashParam != null) {
                    loadSplashParam(splashParam);
                    splashParam = null;
                }
                // Each queued ad goes through loadAD again, which now passes the init check and
                // dispatches by type.
                for (Map.Entry<String, AdInfo> entry : adParamMap.entrySet()) {
                    AdInfo adInfo = entry.getValue();
                    if (adInfo != null) {
                        loadAD(adInfo);
                    }
                }
                // Cleared after the loop rather than inside it, because removing entries during
                // the for-each would break the iteration.
                adParamMap.clear();
            }
        });
        return true;
    }

    public void initSDK(AdDataHolder adConfig) {
        // Skips init once the SDK reports success. The app id comes from the holder's primary
        // value.
        if (!AdSdkInitializer.getInstance().isInitSuccess()) {
            String appId = adConfig.getPrimaryValue();
            AdSdkInitializer.getInstance().init(AdManager2.getManager().getApplication(), appId);
        }
    }

    /**
     * Ignores null. Before the SDK is ready the request is queued in adParamMap and replayed by
     * onInitFinished.
     */
    public void loadAD(AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        if(!AdSdkInitializer.getInstance().isInitSuccess()) {
            Log.i(Base64DecryptUtils.decrypt(new byte[] {

            }, 197),TAG + Base64DecryptUtils.decrypt(new byte[] {

            }, 247) + adInfo.getAdType());
            adParamMap.put(String.valueOf(adInfo.getAdId()),adInfo);
            return;
        }
        String adType = adInfo.getAdType();
        Log.i(HexDecryptUtils.decrypt(new byte[] {

        }, 120),TAG + HexDecryptUtils.decrypt(new byte[] {

        }, 243) + adType);
        int typeIndex;
        // Same hash-then-equals lookup as closeAD, here over twelve type hashes.
        switch (adType.hashCode()) {
            case -2143881299:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[] {

                }, 180)) ? 4 : -1;
                break;
            case -1733298371:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[] {

                }, 50)) ? 3 : -1;
                break;
            case -1643404568:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[] {

                }, 53)) ? 6 : -1;
                break;
            case -1396342996:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[] {

                }, 36)) ? 1 : -1;
                break;
            case -985760068:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[] {

                }, 119)) ? 7 : -1;
                break;
            case -895866265:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[] {

                }, 29)) ? 0 : -1;
                break;
            case 108417:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[] {

                }, 136)) ? 2 : -1;
                break;
            case 3226745:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[] {

                }, 247)) ? 11 : -1;
                break;
            case 112202875:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[] {

                }, 130)) ? 9 : -1;
                break;
            case 115328330:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[] {

                }, 0)) ? 5 : -1;
                break;
            case 433879839:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[] {

                }, 78)) ? 8 : -1;
                break;
            case 2027751386:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[] {

                }, 198)) ? 10 : -1;
                break;
            default:
                typeIndex = -1;
                break;
        }
        // Index 0 loads a splash with its ad id as text, 1 a banner, 2 to 4 native, 5 and 6 native
        // message, 7 and 8 interstitial, 9 reward video and 11 float icon.
        switch (typeIndex) {
            case 0:

                mVivoSplashAgent.loadSplash(String.valueOf(adInfo.getAdId()), adInfo, null);

                break;
            case 1:

                mVivoAgent.loadBanner(adInfo);

                break;
            case 2:
            case 3:
            case 4:

                mVivoNativeAgent.loadAD(adInfo);

                break;
            case 5:
            case 6:

                mVivoNativeMAgent.loadMsg(adInfo);

                break;
            case 7:
            case 8:

                mVivoPlaqueAgent.loadAd(adInfo);

                break;
            case 9:

                mVivoVideoAgent.loadRewardAd(adInfo);

                break;
            case 11:

                mVivoIconAgent.loadIconAD(adInfo);

                break;
            default:
                break;
        }
    }

    /**
     * Returns whether the reward video helper has an overlay showing; no other format is checked.
     */
    public boolean onBackPressed() {
        return mVivoVideoAgent.isOverlayShown();
    }

    /**
     * Only the native and icon controllers get destroy calls. It is reached from
     * onActivityDestroyed of the current activity.
     */
    public void onDestroy() {
        mVivoNativeAgent.onDestroy();
        mVivoIconAgent.onDestroy();
    }

    /**
     * Pause goes to the video, splash and both native controllers; the banner, interstitial and
     * icon controllers get no call.
     */
    public void onPause() {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[] {

        }, 92),TAG + HexDecryptUtils.decrypt(new byte[] {

        }, 8));
        mVivoVideoAgent.onAdShown();
        mVivoSplashAgent.onPause();
        mVivoNativeAgent.onPause();
        mVivoNativeMAgent.onPause();
    }

    /**
     * Mirrors onPause for the same four controllers.
     */
    public void onResume() {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[] {

        }, 204),TAG + HexDecryptUtils.decrypt(new byte[] {

        }, 65));
        mVivoVideoAgent.onAdCompleted();
        mVivoSplashAgent.onResume();
        mVivoNativeAgent.onResume();
        mVivoNativeMAgent.onResume();
    }

    /**
     * Shows an ad in the given host. Here index 0 is splash, 1 is native message shown as splash,
     * 2 banner, 3 and 4 interstitial, 5 reward video and 6 float icon. Unlike loadAD, it makes no
     * SDK-ready check.
     */
    public void openAD(AdInfo adInfo, AdViewHost adViewHost) {
        String adType = adInfo.getAdType();
        Log.i(HexDecryptUtils.decrypt(new byte[] {

        }, 219),TAG + Base64DecryptUtils.decrypt(new byte[] {

        }, 198) + adType + HexDecryptUtils.decrypt(new byte[] {

        }, 27) + adInfo.getAdSource());
        int typeIndex;
        switch (adType.hashCode()) {
            case -1643404568:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[] {

                }, 178)) ? 1 : -1;
                break;
            case -1396342996:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[] {

                }, 225)) ? 2 : -1;
                break;
            case -985760068:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[] {

                }, 164)) ? 3 : -1;
                break;
            case -895866265:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[] {

                }, 44)) ? 0 : -1;
                break;
            case 3226745:
                typeIndex = adType.equals(HexDecryptUtils.decrypt(new byte[] {

                }, 148)) ? 6 : -1;
                break;
            case 112202875:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[] {

                }, 11)) ? 5 : -1;
                break;
            case 433879839:
                typeIndex = adType.equals(Base64DecryptUtils.decrypt(new byte[] {

                }, 239)) ? 4 : -1;
                break;
            default:
                typeIndex = -1;
                break;
        }
        switch (typeIndex) {
            case 0:

                mVivoSplashAgent.openSplash(adInfo, adViewHost);

                break;
            case 1:

                mVivoNativeMAgent.openSplash(adInfo, adViewHost);

                break;
            case 2:

                mVivoAgent.openBanner(adInfo, adViewHost);

                break;
            case 3:
            case 4:

                mVivoPlaqueAgent.showAd(adInfo, adViewHost);

                break;
            case 5:

                mVivoVideoAgent.showRewardAd(adInfo, adViewHost);

                break;
            case 6:

                mVivoIconAgent.openIconAd(adInfo, adViewHost);

                break;
            default:
                break;
        }
    }

    /**
     * When the SDK is not ready, stores the request, tags it with a fixed extra and starts init
     * with the AdInfo's own app id. A second call before init ends replaces the stored request.
     * The type argument is not read.
     */
    public void openSplash(AdInfo adInfo, String type) {
        if (!AdSdkInitializer.getInstance().isInitSuccess()) {
            splashParam = adInfo;
            adInfo.putExtra(HexDecryptUtils.decrypt(new byte[] {

            }, 147), HexDecryptUtils.decrypt(new byte[] {

            }, 240));
            AdSdkInitializer.getInstance().init(AdManager2.getManager().getApplication(), adInfo.getAppId());
        } else {
            loadSplashParam(adInfo);
        }
    }

    /** Loads a splash request: the splash agent for the splash type, else the native agent. */
    private void loadSplashParam(AdInfo adInfo) {
        if (TextUtils.equals(adInfo.getAdType(), HexDecryptUtils.decrypt(new byte[] {

        }, 215))) {
            mVivoSplashAgent.loadSplash(String.valueOf(adInfo.getAdId()), adInfo, null);
        } else {
            mVivoNativeMAgent.loadMsg(adInfo);
        }
    }

    /**
     * Builds an AdInfo from six map entries: the four arguments under fixed keys plus two fixed
     * key-value pairs. It then takes the same wait-or-load path as the other openSplash.
     */
    public void openSplash(String adId, String appId, String posId, String adType) {
        HashMap<String, String> map = new HashMap<>();
        map.put(HexDecryptUtils.decrypt(new byte[] {

        }, 207), adId);
        map.put(HexDecryptUtils.decrypt(new byte[] {

        }, 238), appId);
        map.put(HexDecryptUtils.decrypt(new byte[] {

        }, 20), posId);
        map.put(Base64DecryptUtils.decrypt(new byte[] {

        }, 4), adType);
        map.put(Base64DecryptUtils.decrypt(new byte[] {

        }, 247), Base64DecryptUtils.decrypt(new byte[] {

        }, 157));
        map.put(HexDecryptUtils.decrypt(new byte[] {

        }, 60), HexDecryptUtils.decrypt(new byte[] {

        }, 35));
        AdInfo adInfo = new AdInfo(map);
        // Init here uses the appId argument instead of a holder value or the AdInfo's own app id.
        if (!AdSdkInitializer.getInstance().isInitSuccess()) {
            splashParam = adInfo;
            AdSdkInitializer.getInstance().init(AdManager2.getManager().getApplication(), appId);
        } else {
            if (adType.equals(Base64DecryptUtils.decrypt(new byte[] {

            }, 48))) {
                mVivoSplashAgent.loadSplash(adId, adInfo, null);
            } else {
                // Creates the native message controller on demand, so non-splash types load even
                // before init() has built it. The splash branch has no such check.
                if (mVivoNativeMAgent == null) {
                    mVivoNativeMAgent = new NativeAdController();
                }
                mVivoNativeMAgent.loadMsg(adInfo);
            }
        }
    }
}
