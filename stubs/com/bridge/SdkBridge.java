// Stand-in for the host's pay-request bridge: hands the order to the pay bridge stand-in, which answers it unpaid unless a test set it paid.
package com.bridge;

import ads.quota.PayParams;

import com.paybridge.PayBridge;

/**
 * Stand-in for the host's pay request bridge: an order handed over as JSON goes to the pay service
 * stand-in, which answers it unpaid unless a test set it paid.
 */
public final class SdkBridge {

    private SdkBridge() {
    }

    public static void requestPay(String orderJson) {
        PayParams params = new PayParams();
        params.setExtra(orderJson);
        PayBridge.answer(params);
    }
}
