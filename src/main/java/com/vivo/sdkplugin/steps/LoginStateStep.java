/*
 * One login step that checks a capability through PluginAuthManager. If the capability is reported
 * as available, it calls notifySuccess so the chain moves on. Otherwise it opens a client activity
 * through JumpUtils, and the step itself does not report success in that branch.
 */
package com.vivo.sdkplugin.steps;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.LoginContext;
import com.vivo.unionsdk.account.PluginAuthManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class LoginStateStep implements Step {
    /**
     * Builds a two-entry map, one entry holding 1002 as a string, appends it to a base URL, and
     * passes both the URL and the same map to jumpToClientActivity with the host app's package
     * name.
     */
    private void openClientPage(StepContext stepContext) {
        // Assumes the context is a LoginContext; any other StepContext throws ClassCastException
        // here.
        LoginContext loginContext = (LoginContext) stepContext;
        Activity activity = loginContext.getActivity();
        HashMap<String, String> params = new HashMap<String, String>();
        String value = String.valueOf(1002);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 88), value);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 252),
            Base64DecryptUtils.decrypt(new byte[]{}, 147));
        JumpUtils.jumpToClientActivity(activity, UrlHelpers.appendParams(
                HexDecryptUtils.decrypt(new byte[]{}, 122), params),
            activity.getPackageName(), params);
    }

    @Override
    public void execute(StepContext stepContext) {
        LOG.d(Base64DecryptUtils.decrypt(new byte[] {}, 51),
                Base64DecryptUtils.decrypt(new byte[] {}, 112));
        // The same decrypted value used as the first log argument above is passed here as the
        // capability name.
        if (PluginAuthManager.getInstance().checkApkAbility2(
                Base64DecryptUtils.decrypt(new byte[] {}, 51))) {
            LOG.d(HexDecryptUtils.decrypt(new byte[] {}, 240),
                    HexDecryptUtils.decrypt(new byte[] {}, 15));
            stepContext.notifySuccess();
        } else {
            LOG.d(Base64DecryptUtils.decrypt(new byte[] {}, 194),
                    Base64DecryptUtils.decrypt(new byte[] {}, 141));
            // Not supported here: continue in the client activity
            openClientPage(stepContext);
        }
    }
}
