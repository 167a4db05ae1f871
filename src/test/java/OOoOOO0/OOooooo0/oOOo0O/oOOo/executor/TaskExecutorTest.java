/*
 * Checks two ways of running work later: TaskExecutor's singleton runs a posted runnable, which
 * the test sees through a latch it waits on, and HandlerUtils holds a main-thread runnable until
 * the Robolectric main looper's clock passes its delay.
 */
package OOoOOO0.OOooooo0.oOOo0O.oOOo.executor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.HandlerUtils;

@RunWith(RobolectricTestRunner.class)
public class TaskExecutorTest {

    @Test
    public void postRunsTheRunnableOnAPoolThread() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        TaskExecutor.getInstance().post(ran::countDown);
        // await returns false once five seconds pass without a count-down, so a runnable that
        // never runs fails the assertion instead of hanging the run.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void mainThreadRunnableWaitsForItsDelay() {
        AtomicBoolean ran = new AtomicBoolean();
        HandlerUtils.runOnMainThreadDelayed(() -> ran.set(true), 1000);
        // 500 ms of the 1000 ms delay pass here, so the runnable must not have run yet.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertFalse(ran.get());
        // Another 600 ms brings the clock to 1100 ms, past the 1000 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        assertTrue(ran.get());
    }
}
