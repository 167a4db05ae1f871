/*
 * Checks that PriorityMapping turns every Priority into a level and back unchanged, and that
 * fromLevel rejects level 9 with IllegalArgumentException.
 */
package app.priority;

import static org.junit.Assert.assertEquals;

import com.google.android.datatransport.Priority;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PriorityMappingTest {

    @Test
    public void levelsMapBothWaysAndUnknownLevelsFail() {
        for (Priority priority : Priority.values()) {
            assertEquals(priority, PriorityMapping.fromLevel(PriorityMapping.toLevel(priority)));
        }
        try {
            PriorityMapping.fromLevel(9);
            // Reached only if fromLevel returns normally; the catch below lets the expected
            // IllegalArgumentException count as success.
            throw new AssertionError("no error for an unknown level");
        } catch (IllegalArgumentException expected) {
        }
    }
}
