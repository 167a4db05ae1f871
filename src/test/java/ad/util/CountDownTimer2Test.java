/*
 * Checks that a CallbackCountDownTimer paused straight after start, then restarted, still runs its
 * full course on the Robolectric main looper. With 2000 ms in total and a 1000 ms interval, three
 * seconds of looper time must produce two ticks and then a finish.
 */
package ad.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CountDownTimer2Test {

    @Test
    public void timerRestartedAfterAPauseTicksAndFinishes() {
        final StringBuilder heard = new StringBuilder();
        CountDownTimer2.CallbackCountDownTimer timer = new CountDownTimer2.CallbackCountDownTimer(2000, 1000);
        timer.setListener(new CountDownTimer2.TickListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                heard.append("tick ");
            }

            @Override
            public void onFinish() {
                heard.append("finish");
            }
        });
        timer.start(2000);
        timer.pause();
        // Anything heard between start and pause is thrown away, so only the restarted run is
        // counted.
        heard.setLength(0);

        timer.restart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals("tick tick finish", heard.toString());
    }
}
