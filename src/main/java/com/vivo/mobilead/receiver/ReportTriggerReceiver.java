/*
 * Flushes pending reports through ReportManager on the first broadcast that finds a network type
 * other than 0. Each broadcast is logged. That first success marks the instance as reported,
 * unregisters the network receiver and flushes. Later broadcasts to the same instance only log a
 * warning.
 */
package com.vivo.mobilead.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.VADLog;

public class ReportTriggerReceiver extends BroadcastReceiver {

    /**
     * Per instance rather than static, so a newly created receiver starts unreported.
     */
    private boolean reported = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        VADLog.i(HexDecryptUtils.decrypt(new byte[]{}, 250), Base64DecryptUtils.decrypt(new byte[]{}, 64));

        if (reported) {
            VADLog.w(HexDecryptUtils.decrypt(new byte[]{}, 194), HexDecryptUtils.decrypt(new byte[]{}, 181));
            return;
        }

        if (NetworkUtils.getNetworkType(GalbeTecHelper.from().getContext()) != 0) {
            VADLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 126), HexDecryptUtils.decrypt(new byte[]{}, 118));
            // Set before unregistering and flushing, so even if flushPending throws, later
            // broadcasts to this instance do not retry.
            reported = true;
            ReportManager.getInstance().unregisterNetworkReceiver();
            ReportManager.getInstance().flushPending();
        }
    }
}
