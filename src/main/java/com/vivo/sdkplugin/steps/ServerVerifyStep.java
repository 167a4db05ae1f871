/*
 * Runs server-side verification by copying appId, client token, token and account name from the
 * LoginContext into a VerifyRequest. It sends the request through UnionSessionManager with the
 * host package name. The result code then decides the outcome: 0 continues the chain, -500 opens a
 * client activity, and any other code goes to the callback's verifyFailed.
 */
package com.vivo.sdkplugin.steps;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.LoginContext;
import com.vivo.sdkplugin.callback.MessageListener;
import com.vivo.sdkplugin.request.VerifyRequest;
import com.vivo.unionsdk.account.UnionSessionManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class ServerVerifyStep implements Step {

    @Override
    public void execute(StepContext stepContext) {
        LOG.d(
            HexDecryptUtils.decrypt(new byte[]{}, 212),
            Base64DecryptUtils.decrypt(new byte[]{}, 28));
        // Declared final so the anonymous listener below can use the context inside onResult.
        final LoginContext loginContext = (LoginContext) stepContext;
        Activity activity = loginContext.getActivity();
        // A null activity throws NullPointerException here, since this step does not check it
        // itself.
        String packageName = activity.getPackageName();
        VerifyRequest verifyRequest = new VerifyRequest();
        // Values are put as they are, so an empty or null token is not filtered here.
        HashMap<String, String> params = new HashMap<String, String>();
        String appId = loginContext.getAppId();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 203), appId);
        String clientToken = loginContext.getClientToken();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 233), clientToken);
        String token = loginContext.getToken();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 123), token);
        String openId = loginContext.getAccountName();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 220), openId);
        verifyRequest.setParams(params);
        // execute never reports an outcome itself; only onResult calls notifySuccess, jumps or
        // calls verifyFailed.
        UnionSessionManager.getInstance().bindCommand(verifyRequest, new MessageListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == 0) {
                    loginContext.notifySuccess();
                } else if (resultCode == -500) {
                    // Hand the flow over to the client activity
                    Activity activity = loginContext.getActivity();
                    // Same shape as LoginStateStep.openClientPage: 1002 under one key, a second
                    // fixed pair, then the map is appended to a base URL and also passed directly.
                    HashMap<String, String> params = new HashMap<String, String>();
                    String value = String.valueOf(1002);
                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 145), value);
                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 10),
                        Base64DecryptUtils.decrypt(new byte[]{}, 28));
                    JumpUtils.jumpToClientActivity(activity, UrlHelpers.appendParams(
                        HexDecryptUtils.decrypt(new byte[]{}, 230), params),
                        activity.getPackageName(), params);
                } else {
                    // Any code other than 0 or -500, for example 1 or -1, lands here, and the step
                    // chain is not continued.
                    loginContext.getCallback().verifyFailed(resultCode);
                }
            }
        }, packageName);
    }
}
