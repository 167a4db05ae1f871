package app.permission.splash;

import ad.manager.AdManager2;
import ads.quota.PaySdk;
import app.config.xml.SplashAdManager;
import app.network.RemoteConfig;
import app.sdk.boot.lifecycle.SdkManager;
import app.sdk.core.base.state.HjState;

/**
 * What the float menu, the privacy reminder and the banner ask of the host: its config values, its
 * agreement pages, more games and ads by placement.
 */
public class AdManager {

    private static final AdManager sInstance = new AdManager();

    public static AdManager getInstance() {
        return sInstance;
    }

    public String getConfigVigameValue(String key) {
        return SplashAdManager.getInstance().getExtra(key);
    }

    public void openUserAgreement() {
        RemoteConfig.getInstance().openUserAgreement(SdkManager.getSdk().getCurrentActivity(), 0);
    }

    public void openPrivacyPolicy() {
        RemoteConfig.getInstance().openPrivacyPolicy(SdkManager.getSdk().getCurrentActivity(), 0);
    }

    public void openMoreGame() {
        PaySdk.getInstance().openMoreGame();
    }

    /** Whether the host runs in single-HJ mode, i.e. has set its HJ state. */
    public boolean isSingleHJ() {
        return HjState.current != null;
    }

    public void openAd(String placement) {
        AdManager2.getManager().showAdByPlacement(placement);
    }
}
