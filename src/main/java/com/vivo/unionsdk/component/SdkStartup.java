/*
 * Startup hooks for the SDK. One schedules a manifest check when self-check is on. The other
 * verifies at run time that two shared client interfaces still carry their expected canonical
 * names.
 */
package com.vivo.unionsdk.component;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.account.UnionSessionManager;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

public class SdkStartup {

    /**
     * 自检开启且非动态环境时，在工作线程中执行清单检查
     */
    public static void runDynamicInit(Context context) {
        // Both conditions must hold. The method returns without waiting for ManifestChecker, and
        // the log line records the dynamic-environment flag.
        if (UnionSessionManager.getInstance().isSelfCheck() && !Helpers.isDynamicEnv()) {
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 13), HexDecryptUtils.decrypt(new byte[]{}, 206) + Helpers.isDynamicEnv());
            ThreadUtils.runOnWorkerThread(new ManifestChecker(context));
        }
    }

    public static void verifyClientInterfaces() {
        // Each check compares an interface's canonical name with a fixed expected string. If
        // either differs, startup stops with a RuntimeException instead of continuing.
        boolean isSdkClientMatch = TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 49), ISdkClient.class.getCanonicalName());
        boolean isClientPolicyMatch = TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 168), IClientPolicy.class.getCanonicalName());
        if (!isSdkClientMatch || !isClientPolicyMatch) {
            throw new RuntimeException(HexDecryptUtils.decrypt(new byte[]{}, 164));
        }
    }
}
