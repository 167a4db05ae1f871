/*
 * Checks getCurrentThreadType: it must be 3 on the test's own thread and -1 on a freshly created
 * thread. The worker stores either the result or a thrown RuntimeException, so an error on the
 * other thread surfaces as a failed equality instead of being lost.
 */
package com.vivo.mobilead.antifraud.thread;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HandlerThreadManagerTest {

    @Test
    public void threadTypeIsKnownOnlyForTheManagersOwnThreads() throws Exception {
        final HandlerThreadManager manager = HandlerThreadManager.getInstance();
        assertEquals(3, manager.getCurrentThreadType());

        final AtomicReference<Object> otherThread = new AtomicReference<>();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    otherThread.set(manager.getCurrentThreadType());
                } catch (RuntimeException e) {
                    otherThread.set(e);
                }
            }
        });
        worker.start();
        // join() has no timeout, so the reference is set before the assertion reads it.
        worker.join();
        // Both sides are boxed to Integer here, so a stored exception can never equal -1.
        assertEquals(-1, otherThread.get());
    }
}
