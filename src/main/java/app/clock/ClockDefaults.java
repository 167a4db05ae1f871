package app.clock;

import android.os.SystemClock;

import com.google.android.gms.common.util.Clock;

public final class ClockDefaults
{
    public static long currentThreadTimeMillis(final Clock clock) {
        return SystemClock.currentThreadTimeMillis();
    }
}
