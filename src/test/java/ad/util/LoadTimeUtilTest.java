/*
 * Checks that computeBaseTime turns a wall-clock expiry one hour ahead into the elapsed-realtime
 * instant one hour ahead, allowing one second of slack between the two clock reads.
 */
package ad.util;

import static org.junit.Assert.assertEquals;

import ad.model.AdRequest;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadTimeUtilTest {

    @Test
    public void requestStillValidForAnHourExpiresAnHourFromNow() {
        AdRequest request = new AdRequest();
        request.expireTime = System.currentTimeMillis() + 3_600_000L;

        long expiresAt = LoadTimeUtil.computeBaseTime(request);

        assertEquals(SystemClock.elapsedRealtime() + 3_600_000L, expiresAt, 1_000L);
    }
}
