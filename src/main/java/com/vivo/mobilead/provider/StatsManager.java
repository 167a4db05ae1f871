/*
 * Caches up to four string values read through a ProviderClient, counts how often each lookup
 * returns a value or null, and periodically pushes those counts back through the same client.
 * Callers obtain the singleton with getInstance or getInstanceIfEnabled, then call a fetch method,
 * which posts a typed request to a HandlerThread and blocks on a shared lock for up to two
 * seconds. The worker queries the client, stores the result in a static field, bumps a counter and
 * notifies the lock. StatsObserver instances registered on content URIs re-post the same requests
 * when the underlying data changes.
 */
package com.vivo.mobilead.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class StatsManager {
    /**
     * Cached result of request type 0; it stays null until a query succeeds and is then served
     * without a new query.
     */
    private static String firstValue;
    /**
     * Cached result of request type 1, only overwritten by a non-null query result.
     */
    private static String secondValue;
    /**
     * Cached result of request type 2, only overwritten by a non-null query result.
     */
    private static String thirdValue;
    /**
     * Result of request type 4, overwritten on every query, including with null.
     */
    private static String fourthValue;

    /**
     * Each of the three observers is created at most once by registerObserver, and a non-null
     * field marks that the matching URI is already registered.
     */
    private static StatsObserver defaultObserver;
    private static StatsObserver nameObserver;
    private static StatsObserver packageObserver;

    private static ProviderClient reporter;

    /**
     * Volatile so the double-checked locking in getInstance never exposes a half-built instance.
     */
    private static volatile StatsManager instance;

    private static HandlerThread workerThread;
    private static Handler workerHandler;

    /**
     * Shared monitor: postAndWait waits on it and the worker thread notifies it when a request is
     * done.
     */
    private static Object lock = new Object();

    /**
     * Cached result of verifyEnabled; once true it is never recomputed.
     */
    private static boolean enabled;

    private static Context appContext;

    /**
     * Counter pairs per request type: Valued counts non-null results and Empty counts null
     * results; types 0, 1 and 2 are counted by the fetch methods, and types 8, 9 and 10 by the
     * worker after a query.
     */
    private static int countZeroValued;
    private static int countZeroEmpty;
    private static int countOneValued;
    private static int countOneEmpty;
    private static int countTwoValued;
    private static int countTwoEmpty;

    private static int countEightValued;
    private static int countEightEmpty;
    private static int countNineValued;
    private static int countNineEmpty;
    private static int countTenValued;
    private static int countTenEmpty;

    /**
     * Runs once, from getInstance, after appContext is set, because both the client and the
     * version lookup need it.
     */
    private StatsManager() {
        initWorker();
        reporter = new ProviderClient(appContext);
        // The returned version code is discarded, so this call has no effect on state.
        getVersionCode(appContext);
    }

    public static int getCountOneEmpty() {
        return countOneEmpty;
    }

    public static String setSecondValue(String value) {
        secondValue = value;
        return value;
    }

    public static String keepString(String value) {
        return value;
    }

    public static int getCountZeroEmpty() {
        return countZeroEmpty;
    }

    public static String setFirstValue(String value) {
        firstValue = value;
        return value;
    }

    /**
     * Joins the four counts with three fixed separator strings; for example, 3, 1, 2 and 0 give
     * "3", separator, "1", separator, "2", separator, "0".
     */
    private String buildSummary(int first, int second, int third, int fourth) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(first).append(
                HexDecryptUtils.decrypt(new byte[]{}, 0xe1)).append(second).append(
                HexDecryptUtils.decrypt(new byte[]{}, 0x8c)).append(third).append(
                Base64DecryptUtils.decrypt(new byte[]{}, 0xae)).append(fourth);
        return buffer.toString();
    }

    public static String getThirdValue() {
        return thirdValue;
    }

    public static String setFourthValue(String value) {
        fourthValue = value;
        return value;
    }

    // Counts a value of the given type as present or missing.
    private static void countReport(int type, String value) {
        // Types other than 0, 1, 2, 8, 9 and 10 fall through the switch and are not counted.
        switch (type) {
            case 0:
                if (value == null) {
                    countZeroEmpty++;
                } else {
                    ++countZeroValued;
                }
                break;
            case 1:
                if (value == null) {
                    countOneEmpty++;
                } else {
                    ++countOneValued;
                }
                break;
            case 2:
                if (value == null) {
                    countTwoEmpty++;
                } else {
                    ++countTwoValued;
                }
                break;
            case 8:
                if (value == null) {
                    countEightEmpty++;
                } else {
                    ++countEightValued;
                }
                break;
            case 9:
                if (value == null) {
                    countNineEmpty++;
                } else {
                    ++countNineValued;
                }
                break;
            case 10:
                if (value == null) {
                    countTenEmpty++;
                } else {
                    ++countTenValued;
                }
                break;
        }
    }

    /**
     * Unlike the other fetch methods, this never uses a cached value and never counts, so each
     * call queries again.
     */
    public String fetchFourthValue() {
        postAndWait(4, null);
        return fourthValue;
    }

    public static ProviderClient getReporter() {
        return reporter;
    }

    /**
     * Returns 0 when the package is not installed, because the exception is caught and versionCode
     * keeps its initial value.
     */
    private static int getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        int versionCode = 0;

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(Base64DecryptUtils.decrypt(new byte[]{}, 0xcc), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    private static void initWorker() {
        workerThread = new HandlerThread(HexDecryptUtils.decrypt(new byte[]{}, 0xd));
        workerThread.start();
        // The handler runs on the worker thread's looper, so queries never run on the thread that
        // called postAndWait.
        workerHandler = new Handler(workerThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == 11) {
                    // The type and argument arrive in the Bundle that postMessage builds; for
                    // types other than 1, 2 and 6 the argument key is absent, so argument is null.
                    int type = message.getData().getInt(HexDecryptUtils.decrypt(new byte[]{}, 0xb9));
                    String argument = message.getData().getString(HexDecryptUtils.decrypt(new byte[]{}, 0xe8));

                    try {
                        String result = StatsManager.getReporter().queryString(type, argument);
                        // Defaults to 9, the counter type for request 1; cases 0 and 2 replace it
                        // with 8 and 10 before reporting.
                        byte reportType = 9;
                        switch (type) {
                            case 0:
                                StatsManager.setFirstValue(result);
                                // A null result is stored here too, so a failed type-0 query
                                // leaves firstValue null and the next fetchFirstValue queries
                                // again.
                                reportType = 8;
                                StatsManager.report(reportType, StatsManager.getFirstValue());
                                break;
                            case 1:
                                if (result != null) {
                                    StatsManager.setSecondValue(result);
                                } else {
                                    Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 12),
                                            HexDecryptUtils.decrypt(new byte[]{}, 35));
                                }
                                // Reports the cached value rather than result, so a null query
                                // still counts as valued when an earlier value is cached.
                                StatsManager.report(reportType, StatsManager.getSecondValue());
                                break;
                            case 2:
                                if (result != null) {
                                    StatsManager.setThirdValue(result);
                                } else {
                                    Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 6),
                                            Base64DecryptUtils.decrypt(new byte[]{}, 122));
                                }
                                reportType = 10;
                                StatsManager.report(reportType, StatsManager.getThirdValue());
                                break;
                            case 3:
                                if (result != null) {
                                    // Types 3 and 5 only pass the result through keepString or
                                    // keepValue, which store nothing, so these requests have no
                                    // lasting effect beyond logging a null.
                                    StatsManager.keepString(result);
                                } else {
                                    Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 78),
                                            Base64DecryptUtils.decrypt(new byte[]{}, 64));
                                }
                                break;
                            case 4:
                                StatsManager.setFourthValue(result);
                                break;
                            case 5:
                                if (result != null) {
                                    StatsManager.keepValue(result);
                                } else {
                                    Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 99),
                                            Base64DecryptUtils.decrypt(new byte[]{}, 232));
                                }
                                break;
                        }
                    } catch (Exception e) {
                        Logger.error(
                                Base64DecryptUtils.decrypt(new byte[]{}, 119),
                                HexDecryptUtils.decrypt(new byte[]{}, 0xb9) + e.toString());
                    }

                    // Runs after the try block even when the query throws, so a waiting
                    // postAndWait is woken rather than left to its two-second timeout.
                    synchronized (StatsManager.getLock()) {
                        StatsManager.getLock().notify();
                    }
                } else {
                    Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 0x10),
                            Base64DecryptUtils.decrypt(new byte[]{}, 0xb7));
                }
            }
        };
    }

    public static String setThirdValue(String value) {
        thirdValue = value;
        return value;
    }

    public static String keepValue(String value) {
        return value;
    }

    /**
     * Recomputes only while the flag is false, so a negative result is re-checked on each call but
     * a positive one sticks.
     */
    public static boolean isEnabled() {
        if (!enabled) {
            verifyEnabled();
        }

        return enabled;
    }

    /**
     * Synchronized so that two concurrent callers cannot register the same observer twice; types
     * other than 0, 1 and 2 register nothing.
     */
    private static synchronized void registerObserver(Context context, int type, String name) {
        switch (type) {
            case 0:
                if (defaultObserver == null) {
                    // Passes the current instance, which is null if this runs before getInstance
                    // has finished, in which case the observer only logs on change.
                    defaultObserver = new StatsObserver(instance, 0, null);
                    ContentResolver resolver = context.getContentResolver();
                    Uri uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 250));
                    // Type 0 also watches descendant URIs, while types 1 and 2 watch only their
                    // exact URI.
                    resolver.registerContentObserver(uri, true, defaultObserver);
                }
                break;
            case 1:
                if (nameObserver == null) {
                    nameObserver = new StatsObserver(instance, 1, name);
                    ContentResolver resolver = context.getContentResolver();
                    // The observer URI for type 1 is a fixed prefix followed by the given name.
                    Uri uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 154) + name);
                    resolver.registerContentObserver(uri, false, nameObserver);
                }
                break;
            case 2:
                if (packageObserver == null) {
                    packageObserver = new StatsObserver(instance, 2, name);
                    ContentResolver resolver = context.getContentResolver();
                    // Type 2 uses the app's own package name in the URI, not the name argument,
                    // though that name is still stored in the observer.
                    Uri uri = Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 24) + context.getPackageName());
                    resolver.registerContentObserver(uri, false, packageObserver);
                }
                break;
        }

    }

    public static int getCountOneValued() {
        return countOneValued;
    }

    public static int getCountZeroValued() {
        return countZeroValued;
    }

    // Reads a value through a reflected static method; returns defaultValue when the lookup fails.
    private static String invokeOrDefault(String key, String defaultValue) {
        // The labeled block lets a failure at either step, class lookup or invocation, reach the
        // same logging and default-return code below.
        Throwable error;
        lookup:
        {
            Class<?> targetClass;
            try {
                targetClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 81));
            } catch (Throwable e) {
                error = e;
                break lookup;
            }
            String methodName = Base64DecryptUtils.decrypt(new byte[]{}, 97);

            try {
                // Invokes the static method with key and a fixed second string; defaultValue is
                // not passed, it is only returned on failure.
                return (String) targetClass.getMethod(methodName, String.class, String.class).invoke(targetClass, key,
                        HexDecryptUtils.decrypt(new byte[]{}, 0x5a));
            } catch (Throwable e) {
                error = e;
            }
        }

        // Logging is wrapped so that an error while logging cannot stop the default from being
        // returned.
        try {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 0xbd),
                    HexDecryptUtils.decrypt(new byte[]{}, 0x34) + error.getMessage());
        } catch (Throwable ignored) {
        }
        return defaultValue;
    }

    /**
     * Returns null when verifyEnabled fails, so callers must null-check before using the manager.
     */
    public static StatsManager getInstanceIfEnabled(Context context) {
        if (!isEnabled()) {
            return null;
        }
        return getInstance(context);
    }

    /**
     * Returns null only when no context has ever been supplied and this call passes null as well.
     */
    public static StatsManager getInstance(Context context) {
        if (appContext == null) {
            if (context == null) {
                return null;
            }

            // The first non-null context wins for the life of the process; the application context
            // is preferred so an activity is not held, with the given context as fallback.
            appContext = context.getApplicationContext();
            if (appContext == null) {
                appContext = context;
            }
        }

        if (instance == null) {
            synchronized (StatsManager.class) {
                if (instance == null) {
                    instance = new StatsManager();
                    // Called inside the lock, so the flush task is scheduled exactly once,
                    // together with creating the instance.
                    instance.scheduleFlush();
                }
            }
        }

        return instance;
    }

    public static void report(int type, String value) {
        countReport(type, value);
    }

    public String fetchSecondValue() {
        String value = secondValue;
        if (value == null) {
            // Only called while no value is cached; postAndWait blocks up to two seconds, and the
            // value may still be null afterwards if the worker is slow or the query fails.
            postAndWait(1, Base64DecryptUtils.decrypt(new byte[]{}, 0xe9));
            if (nameObserver == null) {
                registerObserver(appContext, 1, HexDecryptUtils.decrypt(new byte[]{}, 0xa7));
            }

            value = secondValue;
        }

        // Counts the result of this call as type 1, separately from the type 9 count that the
        // worker records after the query.
        countReport(1, value);
        return secondValue;
    }

    private static void verifyEnabled() {
        String firstKey = Base64DecryptUtils.decrypt(new byte[]{}, 7);
        String firstResult = HexDecryptUtils.decrypt(new byte[]{}, 0xcc);
        // The result of the first reflected lookup is compared with a constant, and the second
        // lookup is reached only when the first check fails.
        firstResult = invokeOrDefault(firstKey, firstResult);

        if (Base64DecryptUtils.decrypt(new byte[]{}, 0xcd).equals(firstResult)
                || Base64DecryptUtils.decrypt(new byte[]{}, 0xeb).equals(invokeOrDefault(
                HexDecryptUtils.decrypt(new byte[]{}, 0xf6), Base64DecryptUtils.decrypt(new byte[]{}, 0x76)))) {
            enabled = true;
        } else {
            enabled = false;
        }

    }

    public static int getCountEightEmpty() {
        return countEightEmpty;
    }

    public static int getCountEightValued() {
        return countEightValued;
    }

    public static int getCountNineEmpty() {
        return countNineEmpty;
    }

    public static int getCountNineValued() {
        return countNineValued;
    }

    public static int setCountZeroValued(int value) {
        countZeroValued = value;
        return value;
    }

    public static int setCountZeroEmpty(int value) {
        countZeroEmpty = value;
        return value;
    }

    public static int setCountOneValued(int value) {
        countOneValued = value;
        return value;
    }

    public static int setCountOneEmpty(int value) {
        countOneEmpty = value;
        return value;
    }

    public static int setCountTwoValued(int value) {
        countTwoValued = value;
        return value;
    }

    public static int setCountTenEmpty(int value) {
        countTenEmpty = value;
        return value;
    }

    public static int setCountTwoEmpty(int value) {
        countTwoEmpty = value;
        return value;
    }

    public static int setCountNineValued(int value) {
        countNineValued = value;
        return value;
    }

    public static int setCountNineEmpty(int value) {
        countNineEmpty = value;
        return value;
    }

    public static int setCountTenValued(int value) {
        countTenValued = value;
        return value;
    }

    public static int getCountTenEmpty() {
        return countTenEmpty;
    }

    /**
     * Posts without waiting; callers that need the result use postAndWait, while StatsObserver
     * calls this directly.
     */
    public void postMessage(int type, String argument) {
        Message message = workerHandler.obtainMessage();
        message.what = 11;
        Bundle data = new Bundle();
        data.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 0x30), type);
        // Only types 1, 2 and 6 carry a string argument; for the rest the argument is dropped.
        if (type == 1 || type == 2 || type == 6) {
            data.putString(Base64DecryptUtils.decrypt(new byte[]{}, 0x97), argument);
        }

        message.setData(data);
        workerHandler.sendMessage(message);
    }

    /**
     * Queries only while no value is cached, and registers the type-0 observer so later changes
     * refresh the value without blocking a caller.
     */
    public String fetchFirstValue() {
        String value = firstValue;
        if (value == null) {
            postAndWait(0, null);
            if (defaultObserver == null) {
                registerObserver(appContext, 0, null);
            }

            value = firstValue;
        }

        countReport(0, value);
        return firstValue;
    }

    public static String getFirstValue() {
        return firstValue;
    }

    // Posts a request to the worker thread and waits up to two seconds for it to finish.
    private void postAndWait(int type, String argument) {
        // Posting while holding the lock means the worker's notify, which needs the same lock, can
        // only run once wait has released it, so the notification cannot arrive before this thread
        // waits.
        synchronized (lock) {
            postMessage(type, argument);
            long startTime = SystemClock.uptimeMillis();

            try {
                lock.wait(2000L);
            } catch (InterruptedException e) {
                Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 0xee),
                        Base64DecryptUtils.decrypt(new byte[]{}, 0xc0));
            }

            long endTime = SystemClock.uptimeMillis();
            // Elapsed time of two seconds or more means the wait timed out rather than being
            // notified; the method returns either way and callers read whatever field value
            // exists.
            if (endTime - startTime >= 2000L) {
                Logger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 0x76),
                        HexDecryptUtils.decrypt(new byte[]{}, 0x78));
            }

        }
    }

    public static int setCountEightEmpty(int value) {
        countEightEmpty = value;
        return value;
    }

    public static int setCountEightValued(int value) {
        countEightValued = value;
        return value;
    }

    public static Object getLock() {
        return lock;
    }

    public static int getCountTenValued() {
        return countTenValued;
    }

    public static String getSecondValue() {
        return secondValue;
    }

    public static int getCountTwoValued() {
        return countTwoValued;
    }

    public static int getCountTwoEmpty() {
        return countTwoEmpty;
    }

    // Periodically sends the accumulated counters and resets them.
    private void scheduleFlush() {
        // A single thread runs the task, so two flushes never overlap.
        ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
        executor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // Skips the flush when all twelve counters are zero, so nothing is sent for idle
                // periods.
                if (getCountZeroValued() + getCountZeroEmpty() + getCountEightValued() + getCountEightEmpty() + (getCountOneValued() + getCountOneEmpty() + getCountNineValued() + getCountNineEmpty()) + (getCountTwoValued() + getCountTwoEmpty() + getCountTenValued() + getCountTenEmpty()) > 0) {
                    ContentValues[] valuesArray;
                    ContentValues values;
                    String firstSummary;
                    String secondSummary;
                    String thirdSummary;
                    (valuesArray = new ContentValues[1])[0] = values = new ContentValues();
                    // Counters are grouped by request: types 0 and 8, 1 and 9, then 2 and 10, each
                    // group becoming one summary string in the same row.
                    firstSummary = summaryOf(StatsManager.this, StatsManager.getCountZeroValued(), StatsManager.getCountZeroEmpty(), StatsManager.getCountEightValued(), StatsManager.getCountEightEmpty());
                    values.put(HexDecryptUtils.decrypt(new byte[]{}, 0xb2), firstSummary);
                    secondSummary = summaryOf(StatsManager.this, StatsManager.getCountOneValued(), StatsManager.getCountOneEmpty(), StatsManager.getCountNineValued(), StatsManager.getCountNineEmpty());
                    values.put(HexDecryptUtils.decrypt(new byte[]{}, 0xbe), secondSummary);
                    thirdSummary = summaryOf(StatsManager.this, StatsManager.getCountTwoValued(), StatsManager.getCountTwoEmpty(), StatsManager.getCountTenValued(), StatsManager.getCountTenEmpty());
                    values.put(HexDecryptUtils.decrypt(new byte[]{}, 0x87), thirdSummary);
                    // Sends the single row as request type 7 through the provider client.
                    StatsManager.getReporter().bulkInsert2(7, HexDecryptUtils.decrypt(new byte[]{}, 0xa2), valuesArray);
                    // The nested setters each return their argument, so the innermost 0 is passed
                    // up the chain and all six counters in each line end up zero.
                    StatsManager.setCountZeroValued(setCountZeroEmpty(setCountOneValued(setCountOneEmpty(StatsManager.setCountTwoValued(setCountTwoEmpty(0))))));
                    StatsManager.setCountEightValued(setCountEightEmpty(setCountNineValued(setCountNineEmpty(setCountTenValued(setCountTenEmpty(0))))));
                }

            }
        }, 10, 10, TimeUnit.MINUTES);
    }

    /**
     * Static bridge that lets the flush task, an anonymous inner class, call the private
     * buildSummary on a given manager.
     */
    public static String summaryOf(StatsManager manager, int first, int second, int third, int fourth) {
        return manager.buildSummary(first, second, third, fourth);
    }
}
