/*
 * Runnable scheduled by BasePayAgent after a successful payment: it asks OrderManager to retry the
 * order for its pay URL and passes a PayCallback that cleans up once the retry finishes.
 */
package com.Soltefen.pay;

import ads.quota.OrderManager;

public class PayCheckTask implements Runnable {

    public final String payUrl;

    public PayCheckTask(BasePayAgent agent, String endpoint) {
        // Only the endpoint is kept, as payUrl, which PayCallback reads back through this task.
        payUrl = endpoint;
    }

    @Override
    public void run() {
        OrderManager.getInstance().retryOrderTask(payUrl, new PayCallback(this));
    }
}
