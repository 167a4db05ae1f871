/*
 * Bundles the inputs of one paid-copy check (callback, activity, app id, client token, account
 * name and token) and runs them through three steps via StepContext. The getters expose these
 * inputs, since a step receives only the context object. A step passes control on by calling
 * notifySuccess, and one that does not call it ends the chain. Once the last step passes,
 * PluginAuthManager is told of the success.
 */
package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.steps.LoginStateStep;
import com.vivo.sdkplugin.steps.ParamCheckStep;
import com.vivo.sdkplugin.steps.ServerVerifyStep;
import com.vivo.sdkplugin.steps.StepContext;
import com.vivo.unionsdk.account.PluginAuthManager;
import com.vivo.unionsdk.open.AuthenticCallback;

import java.util.Arrays;

/** The paid-copy check without the service app: check the params, the login state, then ask the server. */
public class LoginContext extends StepContext {
    private final AuthenticCallback callback;
    private final Activity activity;
    private final String appId;
    private final String clientToken;
    private final String accountName;
    private final String token;

    private LoginContext(AuthenticCallback callback, Activity activity, String appId, String clientToken, String accountName, String token) {
        // The list order is the execution order, and nothing runs until start is called.
        super(Arrays.asList(new ParamCheckStep(), new LoginStateStep(), new ServerVerifyStep()));
        this.callback = callback;
        this.activity = activity;
        this.appId = appId;
        this.clientToken = clientToken;
        this.accountName = accountName;
        this.token = token;
    }

    /**
     * Factory over the private constructor; the returned context still has to be started.
     */
    public static LoginContext create(AuthenticCallback callback, Activity activity, String appId, String clientToken, String accountName, String token) {
        return new LoginContext(callback, activity, appId, clientToken, accountName, token);
    }

    /** The server confirmed the purchase. */
    @Override
    protected void onAllStepsPassed() {
        PluginAuthManager.getInstance().notifySuccess();
    }

    public AuthenticCallback getCallback() {
        return callback;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppId() {
        return appId;
    }

    public String getClientToken() {
        return clientToken;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getToken() {
        return token;
    }
}
