/*
 * Checks that ManifestValidator.verifyAll throws IllegalStateException for the Robolectric test
 * application, whose manifest fails the check for an SDK activity.
 */
package com.vivo.mobilead.util.manifest;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestValidatorTest {

    @Test
    public void anUndeclaredSdkActivityFailsTheCheck() {
        assertThrows(IllegalStateException.class,
                () -> ManifestValidator.getInstance().verifyAll(RuntimeEnvironment.getApplication()));
    }
}
