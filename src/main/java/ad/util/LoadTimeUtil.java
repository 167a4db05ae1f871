/*
 * Helpers for ad requests. They check whether a URL's host is one of the ad servers, and convert a
 * request's expiry onto the elapsedRealtime clock. They also log when such a deadline has passed,
 * and classify requests by type codes and app install state.
 */
package ad.util;

import ad.app.info.AppInfoProvider;
import ad.config.AdSettings;
import ad.constants.AdPlacementType;
import ad.log.AdLogger;
import ad.model.AdRequest;
import ad.model.AdTarget;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.util.GDTLogger;

import java.util.concurrent.ConcurrentHashMap;

public class LoadTimeUtil {

    static {
        new ConcurrentHashMap<>();
    }

    public static int logLoad(String methodName, AdTarget adTarget, AdPlacementType pType) {
        AdLogger.log(pType, methodName, adTarget);
        throw null;
    }

    /**
     * Matches against a fixed URL's host first, then the configured primary and backup server
     * URLs; each of those two is skipped when empty.
     */
    public static boolean isSameHost(String oriHost) {
        String serverUrl = AdSettings.getServerUrl();
        String backupServerUrl = AdSettings.getBackupServerUrl();
        String host = Uri.parse(oriHost).getHost();
        return host.equals(Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 206)).getHost())
                || !TextUtils.isEmpty(serverUrl) && host.equals(Uri.parse(serverUrl).getHost())
                || !TextUtils.isEmpty(backupServerUrl) && host.equals(Uri.parse(backupServerUrl).getHost());
    }

    // Maps the request's wall-clock timestamp onto the elapsedRealtime clock.
    public static long computeBaseTime(AdRequest request) {
        // Example: elapsedRealtime 5000, now 1,000,000 and expiry 1,060,000 give 5000 - 1,000,000
        // + 1,060,000 = 65,000, which is 60 s ahead on the uptime clock. A missing or
        // already-passed expiry returns the current elapsedRealtime.
        long baseTime = SystemClock.elapsedRealtime();
        if (request == null) {
            return baseTime;
        }

        long expireTime = request.getExpireTime();
        if (request.hasExpireTime()) {
            long systemTime = System.currentTimeMillis();
            if (expireTime > systemTime) {
                return baseTime - systemTime + expireTime;
            }
        }
        return baseTime;
    }
    /**
     * The timeout is on the elapsedRealtime clock, as produced by computeBaseTime, and a value of
     * zero or less counts as having no deadline. The overdue time is logged as hours, minutes and
     * seconds, so 3,725,000 ms logs as 1 h, 2 min, 5 s.
     */
    public static boolean logIfExpired(long timeout) {
        long uptime = SystemClock.elapsedRealtime();
        if (uptime > timeout && timeout > 0) {
            long expired = uptime - timeout;
            GDTLogger.e(String.format(HexDecryptUtils.decrypt(new byte[]{}, 63), uptime, timeout, expired / (3600 * 1000), expired / (60 * 1000) % 60, expired / 1000 % 60));
            return true;
        }
        return false;
    }
    public static long getLoadTime(AdRequest request) {
        computeBaseTime(request);
        logLoad(request.getPosId(), request.getTarget(), request.getPlacementType());
        throw null;
    }
    /**
     * True when the type is 46; otherwise true when the subtype is 3. A null request gives false.
     */
    public static boolean shouldFallback(AdRequest request) {
        boolean condition = false;
        if (request == null) {
            return false;
        }
        if (request != null) {
            condition = isTypeFortySix(request);
        }
        if (!condition) {
            condition = isTypeThree(request);
        }
        return condition;
    }
    public static boolean isCodeFortySix(int value) {
        return value == 46;
    }

    public static boolean isTypeThree(AdRequest request) {
        return request != null && isCodeThree(request.getSubType());
    }
    public static boolean isTypeFortySix(AdRequest request) {
        return request != null && isCodeFortySix(request.getType());
    }

    public static boolean isCodeThree(int value) {
        return value == 3;
    }

    public static int getDefaultType() {
        return 1;
    }

    /**
     * Only app ads are checked, and an install status of 1 from AppInfoProvider counts as
     * installed. The request must not be null.
     */
    public static boolean isAppInstalled(Context context, AdRequest request) {
        if (request.isAppAd()) {
            String packageName = request.getAppInfo().getPackageName();
            if (AppInfoProvider.getInstance().getInstallStatus(context, packageName) == 1) {
                return true;
            }
        }
        return false;
    }
}
