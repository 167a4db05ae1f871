/*
 * Exercises OrderPayManager's order flow with the host started and this test class registered on
 * the default EventBus, so every TaggedArgs the manager posts lands in posted. An unpaid order
 * must post code 11 with the order id as its second argument and leave nothing to consume. A paid
 * order, set through PayBridge, can be consumed once and then yields an empty string. The last
 * test points the order check at a MockWebServer that answers a state of none, and expects the
 * PaySdk sub-result callback to carry the order id with result code 1. tearDown unregisters the
 * class and resets the paid flag between tests.
 */
package ads.quota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.permission.splash.TaggedArgs;

import com.host.HostApplication;
import com.pay.channel.order.OrderPayChannel;
import com.paybridge.PayBridge;
import com.rentatec.agh.xxy.wqe.xxx.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderPayManagerTest {
    private final List<TaggedArgs> posted = new ArrayList<>();

    @Subscribe
    public void onTaggedArgs(TaggedArgs args) {
        posted.add(args);
    }

    @Before
    public void setUp() {
        // The consent callback is empty; the tests only need the host to be started.
        HostApplication.startAfterConsent(RuntimeEnvironment.getApplication(), () -> { });
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        PayBridge.setPaid(false);
    }

    @Test
    public void unpaidOrderIsPostedAsFailed() {
        // This overload takes no pay type, yet getPayParams afterwards reports OrderPayChannel's
        // type.
        OrderPayManager.getInstance().orderPay("order-1", 600, "extra-1");

        assertEquals(OrderPayChannel.PAY_TYPE, OrderPayManager.getInstance().getPayParams().getPayType());
        assertFalse(posted.isEmpty());
        assertEquals(11, posted.get(0).getCode());
        // getArgs()[1] holds the order id.
        assertEquals("order-1", posted.get(0).getArgs()[1]);
        // An unpaid order leaves nothing to consume, so consumeOrderLocked returns an empty string
        // rather than null.
        assertEquals("", OrderPayManager.getInstance().consumeOrderLocked("order-1"));
    }

    @Test
    public void paidOrderIsConsumedOnce() {
        PayBridge.setPaid(true);
        OrderPayManager.getInstance().orderPay("order-2", 600, OrderPayChannel.PAY_TYPE, "extra-2");

        assertFalse(posted.isEmpty());
        // The first consume returns a non-empty value and the second an empty string, so each paid
        // order can be consumed only once.
        assertTrue(OrderPayManager.getInstance().consumeOrderLocked("order-2").length() > 0);
        assertEquals("", OrderPayManager.getInstance().consumeOrderLocked("order-2"));
    }

    @Test
    public void orderCheckThatFindsNoPaymentReportsTheOrderUnpaid() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"state\":\"none\"}"));
        server.start();
        final CountDownLatch latch = new CountDownLatch(1);
        final PayParams[] result = new PayParams[1];
        PaySdk.getInstance().addPaySubResultCallback(new PaySdk.PaySubResultCallback() {
            @Override
            public void onPaySubResult(PayParams payParams) {
                result[0] = payParams;
                latch.countDown();
            }
        });
        // The base address for the order check is set through Utils before checkOrderId runs; the
        // assertion below checks only that the path starts with it.
        Utils.setProperty("", server.url("/check/").toString());

        OrderPayManager.getInstance().checkOrderId("order-3");

        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertEquals("order-3", result[0].getPayNo());
        assertEquals(1, result[0].getResultCode());
        assertTrue(server.takeRequest().getPath().startsWith("/check/"));
        server.shutdown();
    }
}
