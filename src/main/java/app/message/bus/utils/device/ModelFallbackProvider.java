/*
 * Returns a fixed decoded brand label and a model taken from one of two build properties, with its
 * first character dropped.
 */
package app.message.bus.utils.device;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.rentatec.agh.xxy.wqe.DeviceUtil;

public class ModelFallbackProvider extends DeviceInfoProvider {
    @Override
    public String getBrandName() {
        return Base64DecryptUtils.decrypt(new byte[] {}, 176);
    }

    @Override
    public String getModelName() {
        final String uiVer = HexDecryptUtils.decrypt(new byte[] {}, 176);
        final String buildVer = DeviceUtil.readBuildProperty(Base64DecryptUtils.decrypt(new byte[] {}, 151));
        // On a marker value the second key is read instead; either way substring(1) drops one
        // character and throws StringIndexOutOfBoundsException on an empty string.
        if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[] {}, 53), buildVer)) {
            return DeviceUtil.readBuildProperty(uiVer).substring(1);
        }
        return buildVer.substring(1);
    }
}
