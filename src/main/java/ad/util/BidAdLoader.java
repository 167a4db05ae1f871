/*
 * Reads bid parameters from a loosely typed map and queues bid results or load failures onto one
 * background handler thread, where they are reported through AdEventBridge (event 1408005 with the
 * bid price, or 1408004) and followed by showAdIfReady. loadBidAd and loadAdWithMap pull integers
 * (default -1) and a string (default "") out of the map on the caller's thread, and loadAd fixes
 * the second integer at -1 itself. cacheResult separately turns an integer into a string through
 * ResultFetcher and stores it in a static map under the caller's key.
 */
package ad.util;

import app.env.Environment2;
import ad.event.AdCallbackHolder;
import ad.event.AdEventBridge;
import ad.model.AdRequest;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.pi.IBidding;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BidAdLoader {
    /**
     * Maps a caller-supplied string to the value ResultFetcher derives from an integer; written
     * only by cacheResult, with no locking.
     */
    public static final Map<String, String> cache = new HashMap();
    public static final String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 105);
    public static final Set<String> pendingKeys = new HashSet<>();

    /**
     * The handler's looper belongs to a HandlerThread started once, when this nested class is
     * first initialized on the first post, so queued work runs in order off the UI thread.
     */
    public static class MainHandlerHolder {
        public static final Handler handler;

        static {
            HandlerThread thread = new HandlerThread(HexDecryptUtils.decrypt(new byte[]{}, 62));
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    /**
     * Reads two integers (default -1) and a string (default "") on the calling thread, then queues
     * dispatchAd on the handler thread.
     */
    public static void loadBidAd(final Map<String, Object> map, final String adSlot, final AdRequest request, final AdCallbackHolder callback, final IBidding bidding) {
        final int statusOrDefault = getIntOrDefault(map, HexDecryptUtils.decrypt(new byte[]{}, 167));
        final int bidPriceOrDefault = getIntOrDefault(map, Base64DecryptUtils.decrypt(new byte[]{}, 61));
        final String stringOrEmpty = getStringOrEmpty(map, Base64DecryptUtils.decrypt(new byte[]{}, 172));
        postToMain(statusOrDefault, bidPriceOrDefault, stringOrEmpty, adSlot, request, callback, bidding);
    }

    /**
     * The second value is fixed at -1, the same default getIntOrDefault gives for a missing key.
     */
    public static void loadAd(int i, AdRequest request, String adSlot, AdCallbackHolder adCallback, IBidding adView) {
        postAdLoad(i, -1, request, adSlot, adCallback, adView);
    }

    /**
     * A null or empty key is ignored; a ResultException is logged and nothing is stored; an
     * existing entry for the same key is overwritten.
     */
    public static void cacheResult(String str, int i) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            String cacheKey = toCacheKey(i);
            Logger.logFormatted(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 211), cacheKey);
            cache.put(str, cacheKey);
        } catch (ResultFetcher.ResultException e) {
            Logger.logError(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 54) + e.getMessage(), e);
        }
    }

    public static String toCacheKey(int i) throws ResultFetcher.ResultException {
        return ResultFetcher.fetchResult(String.valueOf(i));
    }

    public static void postToMain(int status, int bidPrice, String str, String adSlot, AdRequest request, AdCallbackHolder adCallback, IBidding adView) {
        MainHandlerHolder.handler.post(new Runnable() {
            @Override
            public void run() {
                BidAdLoader.dispatchAd(status, bidPrice, str, adSlot, request, adCallback, adView);
                throw null;
            }
        });
    }

    public static void reportLoadFailure(int i, int i2, AdRequest request, String adSlot, AdCallbackHolder adCallback, IBidding adView) {
        // Reports event 1408004 for the callback holder, then calls showAdIfReady.
        AdEventBridge.reportEvent(1408004, adCallback);
        showAdIfReady();
        throw null;
    }

    public static void dispatchAd(int status, int bidPrice, String str, String adSlot, AdRequest request, AdCallbackHolder adCallback, IBidding adView) {
        reportAndShow(status, bidPrice, str, adSlot, request, adCallback, adView);
        throw null;
    }

    /**
     * Yields "" for a null map, a missing key, or a non-String value, so an Integer 5 stored under
     * the key gives "" rather than "5".
     */
    public static String getStringOrEmpty(Map<String, Object> map, String key) {
        Object value;
        return (map == null || (value = map.get(key)) == null || !(value instanceof String)) ? "" : (String) value;
    }

    public static void reportAndShow(int status, int bidPrice, String str, String adSlot, AdRequest request, AdCallbackHolder adCallback, IBidding adView) {
        // The bid price goes out with event 1408005 and may be -1 when the map lacked it.
        AdEventBridge.reportEventWithInt(1408005, adCallback, bidPrice);
        showAdIfReady();
        throw null;
    }

    public static boolean showAdIfReady() {
        Environment2.getInstance().getHelper().getValue(HexDecryptUtils.decrypt(new byte[]{}, 164), 0);
        throw null;
    }

    public static void loadAdWithMap(Map<String, Object> map, AdRequest request, String adSlot, AdCallbackHolder callback, IBidding listener) {
        postAdLoad(getIntOrDefault(map, HexDecryptUtils.decrypt(new byte[]{}, 242)), getIntOrDefault(map, Base64DecryptUtils.decrypt(new byte[]{}, 172)), request, adSlot, callback, listener);
    }

    /**
     * Yields -1 for a null map, a missing key, or a non-Integer value, so a Long 3 or the String
     * "3" both give -1.
     */
    public static int getIntOrDefault(Map<String, Object> map, String key) {
        Object value;
        return (map == null || (value = map.get(key)) == null || !(value instanceof Integer)) ? -1 : (Integer) value;
    }

    /**
     * Runs reportLoadFailure on the handler thread with the captured arguments.
     */
    public static void postAdLoad(int i, int i2, AdRequest request, String adSlot, AdCallbackHolder adCallback, IBidding adView) {
        MainHandlerHolder.handler.post(new Runnable() {
            @Override
            public void run() {
                reportLoadFailure(i, i2, request, adSlot, adCallback, adView);
                throw null;
            }
        });
    }
}
