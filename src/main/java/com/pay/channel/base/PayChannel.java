/*
 * Defines the contract for a channel that handles login, user info, logout, permission prompts,
 * sharing and initialization state. Subclasses must implement the abstract methods. Every other
 * method is an optional hook: it does nothing, returns null, or returns false unless a subclass
 * overrides it. Activity lifecycle callbacks such as onCreate, onResume and onDestroy are empty
 * hooks with the same pattern.
 */
package com.pay.channel.base;

import ads.core.callback.ResponseData;
import ads.core.callback.ResponseListener;
import app.sdk.boot.lifecycle.SdkManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import java.util.HashMap;

public abstract class PayChannel {


    public void openApplication() {
    }

    public abstract int getType();

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void login(ResponseListener responseListener);

    /**
     * The default body never invokes responseListener, so a caller waiting for a login result
     * through this overload gets no callback unless a subclass overrides it.
     */
    public void login(int coinType, ResponseListener responseListener) {

    }

    public abstract ResponseData getLoginResult();

    public void setUserInfo(HashMap<String, String> userInfo) {

    }

    public abstract void updateUserInfo(ResponseListener responseListener);

    public abstract void updateUserInfo(ResponseListener responseListener, int coinType);

    public abstract ResponseData getUserInfo();

    public abstract boolean isLogined();

    public abstract void logout();

    public abstract void askPeopleForSomething(int switchNo, String[] permission, String title, String message, ResponseListener responseListener);

    public void openWxCustomer(String corpId, String url, ResponseListener listener) {
    }

    public void shareWithDialog(HashMap<String, String> info, ResponseListener responseListener) {

    }

    public abstract void share(HashMap<String, String> info, ResponseListener responseListener);

    public void invite(HashMap<String, String> info) {

    }

    public void invite(HashMap<String, String> info, ResponseListener responseListener) {

    }

    /**
     * Returns a boxed Boolean whose default is false, so invite support is off unless a subclass
     * enables it.
     */
    public Boolean inviteEnable() {
        return false;
    }

    public void launchMiniProgram(String userId, String path) {

    }

    public void showText(String text) {
        // Uses the application context from SdkManager rather than an Activity, so a toast can be
        // shown without a current screen. Android still requires the call to run on a thread with
        // a Looper, normally the main thread.
        Toast.makeText(SdkManager.getSdk().getAppContext(), text, android.widget.Toast.LENGTH_SHORT).show();
    }

    /**
     * The default ignores context and never runs initFinish.
     */
    public void init(Context context, final Runnable initFinish) {
    }

    /**
     * Returns null by default, so callers must handle a null map.
     */
    public HashMap<String, String> getBaseInfo() {
        return null;
    }

    public abstract boolean isInited();

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onCreate(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    /**
     * Null by default, like getBaseInfo.
     */
    public String getAppid() {
        return null;
    }

    public abstract boolean isSupport();
}
