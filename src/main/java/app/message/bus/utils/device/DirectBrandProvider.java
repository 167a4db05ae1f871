/*
 * Default provider: the brand is Build.BRAND with its case unchanged, and the model is one build
 * property read under a decoded key.
 */
package app.message.bus.utils.device;

import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.rentatec.agh.xxy.wqe.DeviceUtil;

public class DirectBrandProvider extends DeviceInfoProvider {
    @Override
    public String getBrandName() {
        return Build.BRAND;
    }

    @Override
    public String getModelName() {
        return DeviceUtil.readBuildProperty(Base64DecryptUtils.decrypt(new byte[] {}, 41));
    }
}
