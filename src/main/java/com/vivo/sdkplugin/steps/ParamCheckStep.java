/*
 * Validates a LoginContext by checking six inputs in a fixed order and stopping at the first one
 * that is empty or null. If none is missing it calls notifySuccess. Otherwise it logs a message
 * built from that input's code and reports failure through PluginAuthManager with code 100, not
 * through the step context.
 */
package com.vivo.sdkplugin.steps;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.LoginContext;
import com.vivo.unionsdk.account.PluginAuthManager;
import com.vivo.unionsdk.utils.LOG;

public class ParamCheckStep implements Step {

    @Override
    public void execute(StepContext stepContext) {
        LOG.d(Base64DecryptUtils.decrypt(new byte[] {}, 16),
                HexDecryptUtils.decrypt(new byte[] {}, 59));
        LoginContext loginContext = (LoginContext) stepContext;
        // An empty string means no problem was found. Because the else-if chain stops at the first
        // match, only one code is ever set: an empty appId together with a null callback yields
        // just the appId code.
        String errorCode = "";
        if (TextUtils.isEmpty(loginContext.getAppId())) {
            errorCode = HexDecryptUtils.decrypt(new byte[] {}, 199);
        } else if (loginContext.getActivity() == null) {
            errorCode = HexDecryptUtils.decrypt(new byte[] {}, 52);
        } else if (loginContext.getCallback() == null) {
            errorCode = HexDecryptUtils.decrypt(new byte[] {}, 207);
        } else if (TextUtils.isEmpty(loginContext.getClientToken())) {
            errorCode = Base64DecryptUtils.decrypt(new byte[] {}, 142);
        } else if (TextUtils.isEmpty(loginContext.getToken())) {
            errorCode = HexDecryptUtils.decrypt(new byte[] {}, 236);
        } else if (TextUtils.isEmpty(loginContext.getAccountName())) {
            errorCode = HexDecryptUtils.decrypt(new byte[] {}, 93);
        }

        if (TextUtils.isEmpty(errorCode)) {
            LOG.i(Base64DecryptUtils.decrypt(new byte[] {}, 44),
                    HexDecryptUtils.decrypt(new byte[] {}, 119));
            stepContext.notifySuccess();
        } else {
            // The specific code only reaches the log; notifyFailed always receives 100, whichever
            // check failed.
            String errorMessage = Base64DecryptUtils.decrypt(new byte[] {}, 12)
                    + errorCode;
            LOG.i(Base64DecryptUtils.decrypt(new byte[] {}, 117), errorMessage);
            PluginAuthManager.getInstance().notifyFailed(100);
        }

    }
}
