/*
 * Keeps a lazily created instance that tracks network time against the device's elapsed-realtime
 * clock. syncTime posts a background task that queries each listed server in turn. On the first
 * success it stores a base wall time and the matching elapsed-realtime stamp. getDate then adds
 * the elapsed time since that stamp to the base, so later changes to the system clock do not shift
 * the result.
 */
package OOoOOO0.OOooooo0.oOOo0O.oOOo.utils;

import android.os.SystemClock;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.rentatec.agh.xxy.wqe.SntpClient;

import java.util.Date;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.executor.TaskExecutor;

public class NtpTimeSync {
    public static NtpTimeSync instance;
    public String[] servers = {};
    
    public boolean synced = false;
    public long baseTime;
    public long baseElapsed;
    public static String TAG = "DNTimeUtils";
    
    public static NtpTimeSync getInstance() {
        if (instance == null) {
            instance = new NtpTimeSync();
        }
        return instance;
    }
    
    public Date getDate() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // A baseElapsed of 0 means no sync has succeeded yet, so the system clock is used.
        if (0L == baseElapsed) {
            long systemTime = System.currentTimeMillis();
            // Subtracting and re-adding elapsed realtime cancels out to approximately the current
            // system time.
            systemTime = systemTime - SystemClock.elapsedRealtime();
            return new Date(systemTime + elapsedRealtime);
        } else {
            // For example, with a base time of 1,000,000 ms stamped at elapsed 5,000, a call at
            // elapsed 8,000 returns 1,003,000.
            return new Date((elapsedRealtime - baseElapsed) + baseTime);
        }
    }
    
    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
    
    public void syncTime() {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                SntpClient client = new SntpClient();
                for (String ntpurl : servers) {
                    // Each query uses a 30000 ms timeout. The loop stops at the first server that
                    // answers, and an empty server list leaves the state unsynced.
                    if (client.queryServer(ntpurl, 30000)) {
                        long ntpTime = client.getNtpTime();
                        // This value is only logged, in seconds. The stored base comes from the
                        // clock offset below.
                        long time = ntpTime + SystemClock.elapsedRealtime() - client.getNtpTimeReference();
                        long rawtime = time / 1000L;
                        Log2.logDebug(
                            TAG,
                            Base64DecryptUtils.decrypt(new byte[]{}, 200) + rawtime
                        );
                        // Both base values are taken at the same moment so that getDate's
                        // difference stays consistent.
                        baseElapsed = SystemClock.elapsedRealtime();
                        baseTime = System.currentTimeMillis() + client.getClockOffset();
                        synced = true;
                        break;
                    }
                }
            }
        });
    }
}
