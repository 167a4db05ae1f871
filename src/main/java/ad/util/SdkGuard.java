/*
 * Holds a lazily created singleton around an AtomicInteger counter compared against limit.
 * incrementCounter reports event 9130064 once the count reaches the limit, and resetCounter clears
 * the count. The constructor Base64-decodes the static prefix and suffix strings in place and
 * returns early when configs is already set. Several checks defer to shouldSkip or initSdk.
 */
package ad.util;

import ad.crypto.Md5Util;
import app.env.Environment2;

import android.os.Build;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class SdkGuard
{
    /**
     * Overwritten with their decoded form during construction, so they must hold Base64 text in
     * the URL-safe alphabet beforehand; an empty string decodes to empty.
     */
    public static String encodedPrefix = "";
    public static String encodedSuffix = "";

    public static volatile SdkGuard instance;
    public static volatile String[] configs;

    public volatile boolean initialized = false;

    /**
     * Counts operations since the last reset; it is atomic so concurrent increments are not lost.
     */
    public final AtomicInteger counter = new AtomicInteger(0);

    /**
     * Starts at -1; isLimitReached only compares the counter once limit is zero or more.
     */
    public int limit = -1;

    public volatile int statusCode = -1;
    public volatile int errorCode = -1;

    static {
        Environment2.getInstance().getHelper().logStatus(
                Base64DecryptUtils.decrypt(new byte[0], 250),
                HexDecryptUtils.decrypt(new byte[0], 132));
        // class initialization always aborts here
        if (true) {
            throw null;
        }
    }

    public SdkGuard()
    {
        try
        {
            byte[] encodedBytesPre = Base64.decode(encodedPrefix, 10);
            encodedPrefix = new String(encodedBytesPre, Md5Util.CHARSET);

            byte[] encodedBytesSuf = Base64.decode(encodedSuffix, 10);
            encodedSuffix = new String(encodedBytesSuf, Md5Util.CHARSET);

            if(configs != null)
            {
                return;
            }
            Environment2.getInstance().getHelper().logStatus(
                    HexDecryptUtils.decrypt(new byte[0], 117),
                    HexDecryptUtils.decrypt(new byte[0], 100));
        }
        catch (Exception e)
        {
            return;
        }
        throw null;
    }

    /**
     * Double-checked locking. The volatile field lets threads that skip the synchronized block see
     * a fully constructed instance, and the second null check stops two threads from both
     * constructing one.
     */
    public static SdkGuard getInstance()
    {
        if (SdkGuard.instance == null)
        {
            synchronized (SdkGuard.class)
            {
                if (SdkGuard.instance == null)
                {
                    SdkGuard.instance = new SdkGuard();
                }
            }
        }
        return SdkGuard.instance;
    }


    /**
     * Returns false once the counter has reached the limit; otherwise it defers to shouldSkip.
     */
    public boolean checkKey(String key) {
        if (!this.isLimitReached()) {
            this.shouldSkip();
            throw null;
        }
        return false;
    }

    public String logMessage(String inputMessage) {
        // On API level 31 and above it defers to shouldSkip. Below that it logs the message with a
        // fixed prefix and returns it unchanged.
        if(Build.VERSION.SDK_INT >= 31) {
            this.shouldSkip();
            throw null;
        }

        String prefix = Base64DecryptUtils.decrypt(new byte[0], 101);
        String tag = HexDecryptUtils.decrypt(new byte[0], 254);
        Logger.logWarning(tag, prefix + inputMessage);
        return inputMessage;
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public int initSdk() {
        Environment2.getInstance().getHelper().logCount(Base64DecryptUtils.decrypt(new byte[0], 242), 0);
        throw null;
    }

    public boolean isReady() {
        this.initSdk();
        throw null;
    }

    public void resetCounter() {
        this.counter.set(0);
    }

    public void incrementCounter() {
        // Compares the value after incrementing. With limit 3, the third and every later call
        // report until resetCounter. While limit is still -1, every call reports, since any count
        // is at least -1.
        int count = this.counter.incrementAndGet();
        if(count >= this.limit) {
            EventReporter.reportEvent(9130064);
        }

    }

    public boolean isLimitReached() {
        if (this.limit < 0)
        {
            Environment2.getInstance().getHelper().logCount(
                    HexDecryptUtils.decrypt(new byte[0], 146), 3);
            throw null;
        }
        // With limit 3, counts 0 to 2 give false and 3 or more give true; a limit of 0 gives true
        // immediately.
        return this.counter.get() >= this.limit;
    }

    public boolean isDisabled() {
        this.initSdk();
        throw null;
    }

    public final boolean shouldSkip() {
        this.initSdk();
        throw null;
    }

}
