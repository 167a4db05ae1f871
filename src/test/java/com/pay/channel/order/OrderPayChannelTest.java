/*
 * Checks that starting the app after consent registers OrderPayChannel with PaySdk under its
 * PAY_TYPE and initialises it. startAfterConsent gets an empty callback because only the pay
 * registry is checked.
 */
package com.pay.channel.order;

import static org.junit.Assert.assertTrue;

import ads.quota.PaySdk;

import com.Soltefen.pay.BasePayAgent;
import com.host.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderPayChannelTest {

    @Test
    public void startAddsTheChannelAsAnInitedPayAgent() {
        HostApplication.startAfterConsent(RuntimeEnvironment.getApplication(), () -> { });

        BasePayAgent agent = PaySdk.getInstance().getPayAgent(OrderPayChannel.PAY_TYPE);

        assertTrue(agent instanceof OrderPayChannel);
        // Registration alone is not enough: the agent must also report that it has been
        // initialised.
        assertTrue(agent.isInited());
    }
}
