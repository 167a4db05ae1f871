/*
 * Base class for vendor id readers. A subclass overrides getId or getIdentifier, and
 * getIdentifier(long) runs that lookup on a fresh single-thread executor and waits no longer than
 * the given time. A subclass that overrides neither reports "".
 */
package com.vivo.mobilead.antifraud.collector.provider;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** Reads a vendor's device id (a subclass gives getId or getIdentifier); the read is given up after a timeout. */
public abstract class IdProvider {

    public String getId() {
        return "";
    }

    public String getIdentifier() {
        return getId();
    }

    /**
     * A timeout, an interruption or an exception from the lookup each yield "", as does a null
     * result. shutdownNow then interrupts a lookup that is still running. For example, with 500 ms
     * and a lookup that takes 2 s, the caller gets "" after about 500 ms.
     */
    public final String getIdentifier(long timeoutMillis) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            Future<String> id = executor.submit(new Callable<String>() {
                @Override
                public String call() {
                    return getIdentifier();
                }
            });
            String value = id.get(timeoutMillis, TimeUnit.MILLISECONDS);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        } finally {
            executor.shutdownNow();
        }
    }
}
