/*
 * Measures time in whole seconds against the device's elapsed realtime clock, adding each interval
 * to total, session, daily and recent counters. In this class, time is added only by accumulate,
 * which does nothing until markTick has set lastTickMillis. accumulate writes the session, daily
 * and recent values to KvStore. The daily counter grows only while a stored date equals today, and
 * the recent counter only while a stored timestamp lies within the last 24 hours.
 */
package app.analytics;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.KvStore;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.rentatec.agh.xxy.wqe.xxx.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UsageTimer {
    public long totalSeconds;
    public long sessionSeconds;
    public long dailySeconds;
    public long lastTickMillis;
    public long recentSeconds;

    /**
     * Gives today's date as text using the CHINA locale; isToday compares it with a stored string.
     */
    public final String todayDate() {
        SimpleDateFormat sdf = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 93), Locale.CHINA);
        return sdf.format(new Date(System.currentTimeMillis()));
    }


    public void accumulate() {
        if (lastTickMillis > 0) {
            // Integer division drops partial seconds: 2500 ms gives a delta of 2. The baseline is
            // then reset even when the delta is 0, so the leftover 500 ms, or a whole sub-second
            // interval, is never counted.
            long delta = (Utils.getElapsedRealtime() - lastTickMillis) / 1000;
            if (delta > 0) {
                totalSeconds += delta;
                sessionSeconds += delta;
                KvStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 87), sessionSeconds);
                if (isToday()) {
                    dailySeconds += delta;
                    KvStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 48), dailySeconds);
                }
                if (isRecent()) {
                    recentSeconds += delta;
                    KvStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 162), recentSeconds);
                }
            }
            lastTickMillis = Utils.getElapsedRealtime();
        }
    }

    public void markTick() {
        lastTickMillis = Utils.getElapsedRealtime();
    }

    public boolean isToday() {
        return KvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 156), "").equals(todayDate());
    }


    /**
     * A missing timestamp reads as 0, which makes diff the whole epoch span and returns false. A
     * timestamp in the future gives a negative diff, which also returns false.
     */
    public boolean isRecent() {
        long lastUpdatedAt = KvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 121), 0L);
        long diff = System.currentTimeMillis() - lastUpdatedAt;
        // within the last 24 hours
        return diff > 0 && diff <= 86400000L;
    }




    public void onResume() {

    }

    public void onDestroy() {


    }

    public void onPause() {
        accumulate();
    }

}
