/*
 * Checks that a finished paid order through OrderPayChannel is queried with the pay service and
 * then consumed. The host start-up runs before each test, and PayBridge's paid flag is cleared
 * after each so later tests start unpaid.
 */
package com.Soltefen.pay;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import ads.quota.PayParams;

import com.host.HostApplication;
import com.pay.channel.order.OrderPayChannel;
import com.paybridge.PayBridge;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BasePayAgentTest {

    @Before
    public void start() {
        HostApplication.startAfterConsent(RuntimeEnvironment.getApplication(), () -> { });
    }

    @After
    public void tearDown() {
        PayBridge.setPaid(false);
    }

    @Test
    public void paidPayIsCheckedWithTheServiceAndConsumed() {
        PayBridge.setPaid(true);
        PayParams params = new PayParams();
        params.setPayNo("order-5");
        // answer fills params from the bridge; its pay URL is read back as the trade key used for
        // the queries below.
        PayBridge.answer(params);
        String trade = params.getPayUrl();
        params.setPayType(OrderPayChannel.PAY_TYPE);

        new OrderPayChannel().onPayFinish(params);
        // Right after onPayFinish, the order is still known to the bridge.
        assertNotNull(PayBridge.queryOrder(trade));

        // Running the main looper two seconds ahead lets the tasks queued for that span finish and
        // consume the order, so the query then returns null.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(PayBridge.queryOrder(trade));
    }
}
