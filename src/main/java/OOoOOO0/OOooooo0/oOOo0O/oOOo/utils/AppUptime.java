/*
 * Records two timestamps in the shared key-value store: the first launch time, which is written
 * once and reused afterwards, and the time of the current init call. Call init before the elapsed
 * getters. Both fields start at zero, so before init the getters measure from the epoch.
 */
package OOoOOO0.OOooooo0.oOOo0O.oOOo.utils;

import app.singleton.Singleton;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AppUptime extends Singleton {
    
    public long firstLaunchTime = 0L;
    public long initTime = 0L;
    
    public static AppUptime getSharedInstance() {
        return (AppUptime) AppUptime.getInstance(AppUptime.class);
    }
    
    public void init() {
        long now = System.currentTimeMillis();
        firstLaunchTime = KvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 11), 0L);
        // A stored value of 0 means there was no earlier launch. The first run writes the current
        // time, and later runs keep the original value.
        if (0L == firstLaunchTime) {
            KvStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 176), now);
            firstLaunchTime = now;
        }
        long beforeTime = KvStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 209), 0L);
        int order = 0L < beforeTime ? -1 : 0L == beforeTime ? 0 : 1;
        KvStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 235), now);
        initTime = now;
    }
    
    public long getElapsedMillis() {
        long now = System.currentTimeMillis();
        // Returns 0 rather than a negative span when the wall clock has moved back before the
        // recorded time.
        return now > firstLaunchTime ? now - firstLaunchTime : 0L;
    }
    
    public int getElapsedSeconds() {
        long now = System.currentTimeMillis();
        // Integer division truncates, so 1999 ms since init reports 1 second.
        return (int) (now > initTime ? (now - initTime) / 1000L : 0);
    }
    
}
