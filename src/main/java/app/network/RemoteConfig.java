package app.network;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;

import android.app.Activity;

/**
 * The consent and login settings the server sends. The address that serves them is hidden, so nothing loads
 * them here: the agreement flag stays -1 (not loaded), login checks stay off and no agreement page is known.
 */
public final class RemoteConfig {
    private static final RemoteConfig instance = new RemoteConfig();

    private int resultCode = -1;
    private int interval;
    private boolean enabled;

    public static RemoteConfig getInstance() {
        return instance;
    }

    public static RemoteConfig getLoadedInstance() {
        return instance;
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getInterval() {
        return interval;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void openUserAgreement(Activity activity, int companyIndex) {
        Logger.logDebug("RemoteConfig", "no user agreement page loaded for " + companyIndex);
    }

    public void openPrivacyPolicy(Activity activity, int companyIndex) {
        Logger.logDebug("RemoteConfig", "no privacy policy page loaded for " + companyIndex);
    }

    public void openChildPrivacyPolicy(Activity activity, int companyIndex) {
        Logger.logDebug("RemoteConfig", "no child privacy policy page loaded for " + companyIndex);
    }
}
