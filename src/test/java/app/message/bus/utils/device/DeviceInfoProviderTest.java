/*
 * Checks that DeviceUtil's device serial is the build brand followed by the provider's model name,
 * with the model property reading as empty under Robolectric.
 */
package app.message.bus.utils.device;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import com.rentatec.agh.xxy.wqe.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoProviderTest {

    @Test
    public void serialIsBrandThenModel() {
        DeviceInfoProvider provider = DeviceInfoProvider.create();

        // The brand is Build.BRAND unchanged.
        assertEquals(Build.BRAND, provider.getBrandName());
        // the property reader's method name is hidden, so every property reads as its default
        assertEquals("", DeviceUtil.readBuildProperty("ro.product.model"));
        // With the model property empty, the serial is the brand joined directly to getModelName,
        // with no separator.
        assertEquals(Build.BRAND + provider.getModelName(), DeviceUtil.getDeviceSerial());
    }
}
