/*
 * Reports a result code from the request to UnionSessionManager's message listener, but only when
 * doExec is called with silent set. The request's result text is parsed as an integer, and that
 * number is what the listener receives.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.account.UnionSessionManager;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.utils.LOG;

public class ResultCallback extends Callback {

    public ResultCallback() {
        super(50202);
    }

    @Override
    public void doExec(Context context, boolean silent) {
        // With silent false, nothing is parsed or reported.
        if(!silent){
            return;
        }
        // 104 when reading or parsing the result fails, 103 on any other throwable
        int code = 103;
        try {
            String action = getParam(HexDecryptUtils.decrypt(new byte[]{}, 59));
            String resultCode = getParam(HexDecryptUtils.decrypt(new byte[]{}, 76));
            LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 29), Base64DecryptUtils.decrypt(new byte[]{}, 181) + action +Base64DecryptUtils.decrypt(new byte[]{}, 14)+resultCode);
            // For example "0" gives 0, while null or "abc" makes Integer.valueOf throw
            // NumberFormatException, which is reported as 104.
            code = Integer.valueOf(resultCode);
        } catch (Exception e) {
            code = 104;
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 18), Base64DecryptUtils.decrypt(new byte[]{}, 209) + e);
        } finally {
            // The finally block sends exactly one notification on every path. If an Error escapes
            // the try block, the code sent is still 103.
            UnionSessionManager.getInstance().notifyMessageListener(code);
        }
    }
}
