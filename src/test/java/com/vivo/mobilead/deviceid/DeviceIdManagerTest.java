/*
 * Starts the SDK through GalbeTecManager with only a media id. It checks that DeviceIdManager then
 * has no OAID and reports an id status of 2.
 */
package com.vivo.mobilead.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.vivo.mobilead.manager.GalbeTecManager;
import com.vivo.mobilead.model.VAdConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {

    @Test
    public void withoutAnIdProviderTheIdsAreMissingAndTheStatusUnknown() {
        GalbeTecManager.getInstance().init(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-1").build(), null);

        assertNull(DeviceIdManager.getInstance().getOaid());
        assertEquals(2, DeviceIdManager.getInstance().getIdStatus());
    }
}
