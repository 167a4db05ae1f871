/*
 * Reads the brand and the model directly from build properties under two decoded keys, with no
 * fallback or cleanup, returning whatever DeviceUtil yields.
 */
package app.message.bus.utils.device;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.rentatec.agh.xxy.wqe.DeviceUtil;

public class SimpleModelProvider extends DeviceInfoProvider {
    @Override
    public String getBrandName() {
        return DeviceUtil.readBuildProperty(HexDecryptUtils.decrypt(new byte[] {}, 182));
    }

    @Override
    public String getModelName() {
        return DeviceUtil.readBuildProperty(HexDecryptUtils.decrypt(new byte[] {}, 83));
    }
}
