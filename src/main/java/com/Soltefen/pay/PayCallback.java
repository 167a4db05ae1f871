/*
 * Completion callback for a retried order: when OrderManager finishes the retry with an enabled
 * task, it removes the pay URL from a decoded value list and drops the order for that task's
 * endpoint and URL.
 */
package com.Soltefen.pay;

import ads.quota.OrderManager;
import app.dialog.callback.FinishCallback;
import app.model.AppInfo;
import app.model.TaskInfo;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class PayCallback implements FinishCallback {
    public final PayCheckTask payCheckTask;

    public PayCallback(PayCheckTask checkTask) {
        payCheckTask = checkTask;
    }

    @Override
    public void onFinish(TaskInfo info, AppInfo appInfo) {
        // A null or disabled task leaves the stored value and order in place.
        if (info == null || !info.isEnabled()) {
            return;
        }

        OrderManager.getInstance().removeValue(HexDecryptUtils.decrypt(new byte[]{}, 237), payCheckTask.payUrl);

        OrderManager.getInstance().removeOrder(info.getEndpoint(), payCheckTask.payUrl);
    }
}
