package app.network;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import app.config.xml.SplashAdManager;

import android.app.Activity;
import android.text.TextUtils;

/**
 * The consent and login settings the server sends. The address that serves them is hidden, so nothing loads
 * them here: the agreement flag stays -1 (not loaded) and login checks stay off. The agreement pages are the
 * ones the primary config names; they open as the age-rating tip's page does.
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

    /** The primary config's keys for the agreement pages (the code names none: plain names). */
    public static final String USER_AGREEMENT_KEY = "user_agreement";
    public static final String PRIVACY_POLICY_KEY = "privacy_policy";
    public static final String CHILD_PRIVACY_POLICY_KEY = "child_privacy_policy";

    public void openUserAgreement(Activity activity, int companyIndex) {
        openPage(activity, USER_AGREEMENT_KEY, companyIndex);
    }

    public void openPrivacyPolicy(Activity activity, int companyIndex) {
        openPage(activity, PRIVACY_POLICY_KEY, companyIndex);
    }

    public void openChildPrivacyPolicy(Activity activity, int companyIndex) {
        openPage(activity, CHILD_PRIVACY_POLICY_KEY, companyIndex);
    }

    private void openPage(Activity activity, String key, int companyIndex) {
        String url = SplashAdManager.getInstance().getExtra(key);
        if (TextUtils.isEmpty(url)) {
            Logger.logDebug("RemoteConfig", "no " + key + " page in the config for " + companyIndex);
            return;
        }
        SplashAdManager.getInstance().showDialog(activity, url);
    }
}
