/*
 * Supplies a fixed decoded brand label and a model read from build properties, switching to a
 * second property key on a marker value.
 */
package app.message.bus.utils.device;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.rentatec.agh.xxy.wqe.DeviceUtil;

public class BrandFallbackProvider extends DeviceInfoProvider {
    @Override
    public String getBrandName() {
        return HexDecryptUtils.decrypt(new byte[] {}, 172);
    }

    @Override
    public String getModelName() {
        final String uiVer = Base64DecryptUtils.decrypt(new byte[] {}, 224);
        final String buildVer = DeviceUtil.readBuildProperty(Base64DecryptUtils.decrypt(new byte[] {}, 74));
        // On a match the marker is discarded and the other key is read instead; otherwise the
        // first property's value is the model.
        if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[] {}, 82), buildVer)) {
            return DeviceUtil.readBuildProperty(uiVer);
        }
        return buildVer;
    }
}
