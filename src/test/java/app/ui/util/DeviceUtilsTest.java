/*
 * Checks that DeviceUtils.execCommand runs a shell command and returns only the first line of its
 * output.
 */
package app.ui.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    @Test
    public void execCommandAnswersTheFirstLineOfTheGivenCommand() {
        // The Java string holds a backslash and n, so printf prints first and second on separate
        // lines.
        assertEquals("first", DeviceUtils.execCommand("printf first\\nsecond"));
    }
}
